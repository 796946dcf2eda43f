/*
 * Fills each WorkDistribution row with company name, driver type, time span, amount with a unit
 * suffix, and workplace.
 */
package com.bririvik.ayd.adaptor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.WorkDistribution;

import java.util.List;

public class ComplaintAdapter extends BaseQuickAdapter<WorkDistribution, BaseViewHolder> {

    public ComplaintAdapter(int layoutResId, List<WorkDistribution> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkDistribution item) {
        helper.setText(R.id.comname,item.getCompanyname());
        // Only types A1 and A2 get a fixed suffix appended, so A1 gains the suffix while B2 shows
        // as B2.
        helper.setText(R.id.workname,(item.getDrivertype().equals("A1")||item.getDrivertype().equals("A2"))?item.getDrivertype()+"驾驶员":item.getDrivertype());
        // Start and end times join with a hyphen, so 8:00 and 17:00 give 8:00-17:00.
        helper.setText(R.id.times,item.getStarttime()+"-"+item.getEndtime());
        helper.setText(R.id.totalAmount,item.getMoney()+"元");
        helper.setText(R.id.areas,item.getWorkplace());
    }

}
