/*
 * Renders WorkDistribution rows as text only: driver type, money with its unit, a start–end time
 * range, the workplace area, company name and headcount. No click listener is involved.
 */
package com.bririvik.ayd.adaptor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.WorkDistribution;

import java.util.List;

public class OwnerWorkAdapter extends BaseQuickAdapter<WorkDistribution, BaseViewHolder> {

    public OwnerWorkAdapter(int layoutResId, List<WorkDistribution> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkDistribution item) {
        helper.setText(R.id.jobname,item.getDrivertype());
        // Money and its type are joined with no separator, so "200" and "/day" give "200/day".
        helper.setText(R.id.money,item.getMoney()+item.getMoneytype());
        // Start and end times are joined with a hyphen, e.g. "8:00" and "17:00" give "8:00-17:00".
        helper.setText(R.id.time, item.getStarttime() + "-" + item.getEndtime());

        // areas is cleared first, so a recycled row does not keep an old area when the workplace
        // is empty or has no comma.
        helper.setText(R.id.areas, "");
        if(!Strings.isNullOrEmpty(item.getWorkplace())){
            // Area is the workplace up to its last comma, e.g. "A,B,C" gives "A,B"; without a
            // comma the area text is left empty.
            if(item.getWorkplace().lastIndexOf(",")!=-1){
                helper.setText(R.id.areas,item.getWorkplace().substring(0,item.getWorkplace().lastIndexOf(",")));
            }
        }

        helper.setText(R.id.companynames,item.getCompanyname());
        // The headcount sits between a fixed prefix and suffix, e.g. 5 gives "领活人数: 5人".
        helper.setText(R.id.votecount, "领活人数: " + item.getNum() + "人");
    }
}
