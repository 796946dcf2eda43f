/*
 * Binds Recruit postings into list rows; each row is an advertisement when extend equals "ad" and
 * a job card otherwise. A job card shows a title, salary, remark and status label. The status
 * value given to the constructor applies to every row: it decides whether the action button is
 * shown and whether the hot marker is updated. Taps on an ad image and taps on the action button
 * both go to the one listener set with setOnBtnClickListener, which receives the bound item.
 */
package com.bririvik.ayd.adaptor;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Recruit;

import java.util.List;

import org.xutils.x;

public class RecruitAdapter extends BaseQuickAdapter<Recruit, BaseViewHolder> {
    public interface BtnClickListener{
        public void onBtnClick(Recruit recruit);
    }
    BtnClickListener mBtnClickListener;
    /**
     * Mode flag from the constructor. A value of 0 hides the action button and applies the
     * hot-marker rule; any other value shows the button and leaves the hot marker as it was.
     */
    int status=0;

    public void setOnBtnClickListener(BtnClickListener mBtnClickListener) {
        this.mBtnClickListener = mBtnClickListener;
    }

    public RecruitAdapter(@LayoutRes int layoutResId, @Nullable List<Recruit> data, int mstatus) {
        super(layoutResId, data);
        status=mstatus;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Recruit item) {
        if (!Strings.isNullOrEmpty(item.getExtend()) && item.getExtend().equals("ad")){
            helper.getView(R.id.content).setVisibility(View.GONE);
            helper.getView(R.id.ad).setVisibility(View.VISIBLE);
            if (!Strings.isNullOrEmpty(item.getPhoto())) {
                x.image().bind((ImageView) helper.getView(R.id.adPic), item.getPhoto());
                helper.getView(R.id.adPic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBtnClickListener.onBtnClick(item);
                    }
                });
            }
        }else {
            helper.getView(R.id.content).setVisibility(View.VISIBLE);
            helper.getView( R.id.ad).setVisibility(View.GONE);

            if (!Strings.isNullOrEmpty(item.getUpdateTime())) {
                helper.setText(R.id.dateText, item.getUpdateTime());
            } else {
                helper.setText(R.id.dateText, item.getCreateTime());
            }
            if (!Strings.isNullOrEmpty(item.getLicenseType())) {
                // With a license type, the title places it between a fixed prefix and suffix, so
                // type A2 appears in the middle; without one, a fixed generic title is used.
                helper.setText(R.id.title, "招聘持"+item.getLicenseType()+"本货车驾驶员");
            } else {
                helper.setText(R.id.title, "招聘货车司机");
            }

            helper.setText(R.id.orderMoney, "薪资:" + item.getSalary());
            helper.setText(R.id.driveryear, item.getDriverYear());

            if (!Strings.isNullOrEmpty(item.getRemark())) {
                helper.setText(R.id.remark, item.getRemark());
            } else {
                helper.setText(R.id.remark, "");
            }
            // The click listener is attached on every bind and invoked without a null check, so
            // setOnBtnClickListener must be called before a visible button can be tapped.
            helper.getView(R.id.button_refresh).setBackgroundResource(R.drawable.button_phonebtn);
            helper.getView( R.id.button_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBtnClickListener.onBtnClick(item);
                }
            });
            ImageButton button_refresh=(ImageButton) helper.getView(R.id.button_refresh);
            if(status==0){
                button_refresh.setVisibility(View.GONE);
            }else{
                button_refresh.setVisibility(View.VISIBLE);
            }

            if(status==0){
                // The hot marker shows only when infoMarker is null or empty.
                if (Strings.isNullOrEmpty(item.getInfoMarker())) {
                    helper.getView(R.id.hot).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.hot).setVisibility(View.GONE);
                }
            }
            // isRecruit 0 selects the first status label, and any other value selects the second.
            if(item.getIsRecruit() == 0){
                helper.setText(R.id.status, "招聘中");
            } else {
                helper.setText(R.id.status, "已招满");
            }
        }
    }
}
