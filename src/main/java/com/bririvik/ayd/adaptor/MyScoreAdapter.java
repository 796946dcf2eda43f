/*
 * Binds each points record to a row showing its reason, its time added, current_score in the
 * changescore view and score in the score view.
 */
package com.bririvik.ayd.adaptor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.MyScore;

import java.util.List;

public class MyScoreAdapter extends BaseQuickAdapter<MyScore,BaseViewHolder> {
    public MyScoreAdapter(int layoutResId, List<MyScore> data){
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyScore item) {
        holder.setText(R.id.detail,item.getReason());
        holder.setText(R.id.date,item.getAdd_time());
        // The numbers are shown through String.valueOf, with no sign or unit added.
        holder.setText(R.id.changescore,String.valueOf(item.getCurrent_score()));
        holder.setText(R.id.score,String.valueOf(item.getScore()));
    }
}
