/*
 * Binds Invoice items to rows that show the invoice date, amount and goods name.
 */
package com.bririvik.ayd.adaptor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Invoice;

import java.util.List;

public class InvoiceRecordAdapter extends BaseQuickAdapter<Invoice, BaseViewHolder>{

    public InvoiceRecordAdapter(int layoutResId, List<Invoice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Invoice item) {
        helper.setText(R.id.times,item.getInvoiceDate());
        // Appending "" turns the money value into text before it is set.
        helper.setText(R.id.totalAmount,item.getInvoiceMoney()+"");
        helper.setText(R.id.localicon,item.getGoodsName());

    }
}
