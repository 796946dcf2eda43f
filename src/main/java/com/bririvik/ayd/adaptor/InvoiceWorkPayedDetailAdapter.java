/*
 * Binds paid work records to read-only rows showing the time range, work place, driver type and
 * amount in yuan.
 */
package com.bririvik.ayd.adaptor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.InvoiceWorkPayed;

import java.util.List;

public class InvoiceWorkPayedDetailAdapter extends BaseQuickAdapter<InvoiceWorkPayed, BaseViewHolder>{

    public InvoiceWorkPayedDetailAdapter(int layoutResId, List<InvoiceWorkPayed> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceWorkPayed item) {
        helper.setText(R.id.times,item.getStarttime()+"-"+item.getEndtime());
        helper.setText(R.id.areas,item.getWorkplace());
        // The driver type must be non-null. Only "A1" and "A2" get the driver suffix.
        helper.setText(R.id.workname,item.getDrivertype().equals("A1")||item.getDrivertype().equals("A2")?item.getDrivertype()+"驾驶员":item.getDrivertype());
        helper.setText(R.id.totalAmount,item.getMoney()+"元");
    }
}
