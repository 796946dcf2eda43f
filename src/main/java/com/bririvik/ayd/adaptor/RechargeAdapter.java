/*
 * Binds MyRechargeRecord entries into list rows. Each row shows the record's name, its creation
 * time and its money string. A payment status label appears only for commission records.
 */
package com.bririvik.ayd.adaptor;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.MyRechargeRecord;

import java.util.List;

public class RechargeAdapter  extends BaseQuickAdapter<MyRechargeRecord, BaseViewHolder> {
    public RechargeAdapter(@LayoutRes int layoutResId, @Nullable List<MyRechargeRecord> data) {
        super(layoutResId, data);
    }

    /**
     * Each view is set on every call because the holder may be recycled from another record.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyRechargeRecord item) {
        helper.setText(R.id.type,item.getName());
        helper.setText(R.id.date,item.getCreate_time());
        // The string holds "+", "-" or neither, and in each case it is shown unchanged in red.
        if(!Strings.isNullOrEmpty(item.getMoney())){
            if(item.getMoney().indexOf("+")!=-1){
                helper.setText(R.id.changemoney,item.getMoney());
                helper.setTextColor(R.id.changemoney,Color.RED);
            }else if(item.getMoney().indexOf("-")!=-1){
                helper.setText(R.id.changemoney,item.getMoney());
                helper.setTextColor(R.id.changemoney,Color.RED);
            }else{
                helper.setText(R.id.changemoney,item.getMoney());
                helper.setTextColor(R.id.changemoney,Color.RED);
            }
        }
        // A null or empty name hides the status view, so equals below is never called on null.
        if(!Strings.isNullOrEmpty(item.getName())){
            // The status view is shown only for commission rows. Paystate 1, 0 and 2 each map to a
            // label. Any other value clears the text.
            if(item.getName().equals("佣金")){
                helper.getView(R.id.balance).setVisibility(View.VISIBLE);
                if(item.getPaystate()==1){
                    helper.setText(R.id.balance,"支付成功");
                }else if(item.getPaystate()==0){
                    helper.setText(R.id.balance,"支付失败");
                }else if(item.getPaystate()==2){
                    helper.setText(R.id.balance,"等待打款");
                }else{
                    helper.setText(R.id.balance,"");
                }
            }else{
                helper.getView(R.id.balance).setVisibility(View.GONE);
            }
        }else{
            helper.getView(R.id.balance).setVisibility(View.GONE);
        }
    }
}
