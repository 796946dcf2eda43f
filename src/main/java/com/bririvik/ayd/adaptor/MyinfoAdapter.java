/*
 * Binds each message to a row showing its creation time and text as given, with no formatting or
 * click handling.
 */
package com.bririvik.ayd.adaptor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.ChatMsgModel;

import java.util.List;

public class MyinfoAdapter extends BaseQuickAdapter<ChatMsgModel,BaseViewHolder> {
    public MyinfoAdapter(int layoutResId, List<ChatMsgModel> data){
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, final ChatMsgModel item) {
        holder.setText(R.id.datetime,item.getCreate_time());
        holder.setText(R.id.description,item.getMsg());
    }
}
