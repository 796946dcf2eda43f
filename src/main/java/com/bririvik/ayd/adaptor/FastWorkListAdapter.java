/*
 * Binds WorkDistribution items to rows that show the driver type, start and end times, pay, work
 * place and a state label. The isOwner value given at construction decides which field drives the
 * label. A value of 3 reads the driver state. Any other value reads the job state and, for jobs in
 * state 3, swaps the location area for a pay button whose taps go to the listener set with
 * setOnBtnClickListener.
 */
package com.bririvik.ayd.adaptor;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.WorkDistribution;

import java.util.List;

public class FastWorkListAdapter extends BaseQuickAdapter<WorkDistribution, BaseViewHolder> {

    /**
     * Starts at 4, but the constructor always replaces it. Only the value 3 is checked when
     * binding.
     */
    int isOwner=4;

    public interface BtnClickListener {
        void onBtnClick(WorkDistribution workDistribution);
    }

    BtnClickListener mBtnClickListener;

    public void setOnBtnClickListener(BtnClickListener btnClickListener) {
        this.mBtnClickListener = btnClickListener;
    }

    public FastWorkListAdapter(int layoutResId, List<WorkDistribution> data, int isOwner) {
        super(layoutResId, data);
        this.isOwner = isOwner;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkDistribution item) {
        helper.setText(R.id.worktype, item.getDrivertype());


        // A null or empty time is set to an empty string instead of being skipped, so a recycled
        // row does not keep the previous item's time.
        if (!Strings.isNullOrEmpty(item.getStarttime())) {
            helper.setText(R.id.starttimes, item.getStarttime());
        }else{
            helper.setText(R.id.starttimes, "");
        }

        if (!Strings.isNullOrEmpty(item.getEndtime())) {
            helper.setText(R.id.endtimes, item.getEndtime());
        }else{
            helper.setText(R.id.endtimes, "");
        }
        // The money value and its unit text are joined with no separator, so 200 with unit U reads
        // "200U".
        helper.setText(R.id.money, item.getMoney()+item.getMoneytype());
        if(!Strings.isNullOrEmpty(item.getWorkplace())){
            // Only the text after the last comma is shown. "A,B,C" gives "C", and with no comma
            // lastIndexOf returns -1, so the whole string is shown.
            helper.setText(R.id.locatext, item.getWorkplace().substring(item.getWorkplace().lastIndexOf(",")+1));
        }else{
            helper.setText(R.id.locatext, "");
        }
        helper.setText(R.id.moneytype, "按" + item.getMoneytype() + "计算");

        if(isOwner==3){
            if(item.getDriverstate()!=null){
                helper.getView(R.id.state).setVisibility(View.VISIBLE);
                // Driver states 1 to 6 each have a label. Any other non-null value hides the
                // label.
                if(item.getDriverstate() == 1){
                    helper.setText(R.id.state, "待开工");
                }else if(item.getDriverstate() == 2){
                    helper.setText(R.id.state, "执行中");
                }else if(item.getDriverstate() == 3){
                    helper.setText(R.id.state, "待结算");
                }else if(item.getDriverstate() == 4){
                    helper.setText(R.id.state, "已完成");
                }else if(item.getDriverstate() == 5){
                    helper.setText(R.id.state, "取消领活");
                }else if(item.getDriverstate()==6){
                    helper.setText(R.id.state, "被拒绝");
                }else{
                    helper.getView(R.id.state).setVisibility(View.GONE);
                }
            }
        }else{
            // The label is made visible again first, because a recycled row may have had it
            // hidden.
            helper.getView(R.id.state).setVisibility(View.VISIBLE);
            // Job states 1 to 5 each have a label. Any other value hides it.
            if(item.getState() == 1){
                helper.setText(R.id.state, "待接单");
            }else if(item.getState() == 2){
                helper.setText(R.id.state, "待开工");
            }else if(item.getState() == 3){
                helper.setText(R.id.state, "执行中");
            }else if(item.getState() == 4){
                helper.setText(R.id.state, "已完成");
            }else if(item.getState() == 5){
                helper.setText(R.id.state, "车主取消");
            }else{
                helper.getView(R.id.state).setVisibility(View.GONE);
            }


            // In state 3 the location is replaced by the pay button. If at least one driver has
            // finished, the pay background is shown and taps go to mBtnClickListener, which must
            // be set. With zero finished, the no_fukuan image is shown and the click listener is
            // cleared.
            if(item.getState() == 3 && item.getCountdriverfinish()>0){
                helper.getView(R.id.localicon).setVisibility(View.GONE);
                helper.getView(R.id.locatext).setVisibility(View.GONE);
                helper.getView(R.id.pgBtn).setVisibility(View.VISIBLE);
                helper.getView(R.id.pgBtn).setBackgroundResource(R.drawable.button_fukuanbtn);
                helper.getView(R.id.goPayText).setVisibility(View.VISIBLE);
                helper.getView(R.id.pgBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBtnClickListener.onBtnClick(item);
                    }
                });
            }else if(item.getState() == 3 && item.getCountdriverfinish() ==0){

                helper.getView(R.id.localicon).setVisibility(View.GONE);
                helper.getView(R.id.locatext).setVisibility(View.GONE);
                helper.getView(R.id.pgBtn).setBackgroundResource(R.mipmap.no_fukuan);
                helper.getView(R.id.pgBtn).setVisibility(View.VISIBLE);
                helper.getView(R.id.goPayText).setVisibility(View.VISIBLE);
                // The click listener is cleared so a recycled row does not keep the pay action of
                // an earlier item.
                helper.getView(R.id.pgBtn).setOnClickListener(null);
            }else{
                // Outside state 3 the location is restored and the pay controls are hidden, which
                // undoes what a recycled state-3 row left behind.
                helper.getView(R.id.localicon).setVisibility(View.VISIBLE);
                helper.getView(R.id.locatext).setVisibility(View.VISIBLE);
                helper.getView(R.id.pgBtn).setVisibility(View.GONE);
                helper.getView(R.id.goPayText).setVisibility(View.GONE);
            }
        }
    }

}
