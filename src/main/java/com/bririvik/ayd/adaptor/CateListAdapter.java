/*
 * Shows GoodsCate entries with BaseQuickAdapter, filling each row's catename view with the
 * category's name, using the layout passed to the constructor.
 */
package com.bririvik.ayd.adaptor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.GoodsCate;

import java.util.List;

public class CateListAdapter extends BaseQuickAdapter<GoodsCate, BaseViewHolder> {


    public CateListAdapter(int layoutResId, List<GoodsCate> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCate item) {
        helper.setText(R.id.catename,item.getName());
    }
}
