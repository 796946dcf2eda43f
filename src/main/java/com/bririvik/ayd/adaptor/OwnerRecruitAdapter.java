/*
 * Renders Recruit rows with a date, a title built from the licence type, salary, driving years,
 * remark, recruit status and a hot marker. Tapping a row's refresh button passes its Recruit to
 * the BtnClickListener set through setOnBtnClickListener.
 */
package com.bririvik.ayd.adaptor;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Recruit;

import java.util.List;

public class OwnerRecruitAdapter extends BaseQuickAdapter<Recruit, BaseViewHolder> {
    BtnClickListener mBtnClickListener;
    public OwnerRecruitAdapter(int layoutResId, List<Recruit> data) {
        super(layoutResId, data);
    }

    public void setOnBtnClickListener(BtnClickListener mBtnClickListener) {
        this.mBtnClickListener = mBtnClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Recruit item) {
        // updateTime is used when present; otherwise createTime is shown without a check.
        if(!Strings.isNullOrEmpty(item.getUpdateTime())){
            helper.setText(R.id.dateText, item.getUpdateTime());
        }else{
            helper.setText(R.id.dateText, item.getCreateTime());
        }

        if(!Strings.isNullOrEmpty(item.getLicenseType())){
            // A licence type "X" gives the title "招聘持X本货车驾驶员"; without one, a generic title is
            // used.
            helper.setText(R.id.title, "招聘持"+item.getLicenseType()+"本货车驾驶员");
        }else{
            helper.setText(R.id.title, "招聘货车驾驶员");
        }

        helper.setText(R.id.orderMoney, "薪资:"+item.getSalary());
        helper.setText(R.id.driveryear,item.getDriverYear());

        if(!Strings.isNullOrEmpty(item.getRemark())){
            helper.setText(R.id.remark, item.getRemark());
        }else{
            helper.setText(R.id.remark, "");
        }

        // The listener is rebound on each bind, so the click always delivers this row's current
        // Recruit.
        helper.getView(R.id.button_refresh).setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v) {
                mBtnClickListener.onBtnClick(item);
            }
        });

        // isRecruit 0 reads "招聘中"; any other value reads "已招满".
        if(item.getIsRecruit() == 0){
            helper.setText(R.id.status,"招聘中");
        }else{
            helper.setText(R.id.status,"已招满");
        }

        // The hot marker shows only when infoMarker is null or empty; any value hides it.
        if (!Strings.isNullOrEmpty(item.getInfoMarker())) {
            helper.getView(R.id.hot).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.hot).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Callback receiving the Recruit of the tapped refresh button.
     */
    public interface BtnClickListener {
        void onBtnClick(Recruit item);
    }
}
