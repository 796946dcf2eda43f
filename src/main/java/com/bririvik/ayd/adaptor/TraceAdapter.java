/*
 * Binds GoodsOrderContent entries into list rows by copying each entry's time and description into
 * two text views.
 */
package com.bririvik.ayd.adaptor;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.GoodsOrderContent;

import java.util.List;

public class TraceAdapter extends BaseQuickAdapter<GoodsOrderContent, BaseViewHolder> {
    public TraceAdapter(@LayoutRes int layoutResId, @Nullable List<GoodsOrderContent> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsOrderContent item) {
        helper.setText(R.id.time,item.getTime());
        helper.setText(R.id.description,item.getDescription());
    }
}
