package com.bririvik.ayd.adaptor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.InvoiceWorkPayed;

import java.util.List;

/**
 * Read-only variant of InvoiceWorkPayedAdapter. It formats rows the same way but has no checkbox
 * or selection map.
 */
public class InvoiceWorkPayedDetailAdapter extends BaseQuickAdapter<InvoiceWorkPayed, BaseViewHolder>{

    public InvoiceWorkPayedDetailAdapter(int layoutResId, List<InvoiceWorkPayed> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoiceWorkPayed item) {
        final  InvoiceWorkPayed  payed=item;
        helper.setText(R.id.times,payed.getStarttime()+"-"+payed.getEndtime());
        helper.setText(R.id.areas,payed.getWorkplace());
        // Types A1 and A2 get the 驾驶员 suffix. Other types are shown as they are. A null type
        // throws.
        helper.setText(R.id.workname,payed.getDrivertype().equals("A1")||payed.getDrivertype().equals("A2")?payed.getDrivertype()+"驾驶员":payed.getDrivertype());
        helper.setText(R.id.totalAmount,payed.getMoney()+"元");
    }
}
