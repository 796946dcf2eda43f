/*
 * Holds Position entries for a BaseQuickAdapter list built from the given layout, and convert sets
 * nothing on the row views.
 */
package com.bririvik.ayd.adaptor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvik.ayd.model.Position;

import java.util.List;

public class DriverPositionAdapter  extends BaseQuickAdapter<Position, BaseViewHolder> {
    public DriverPositionAdapter(int layoutResId, List<Position> data) {
        super(layoutResId, data);
    }
    BtnClickListener mBtnClickListener;
    /**
     * Callback shape that receives the Position of a clicked row.
     */
    public interface BtnClickListener{
        void onBtnClick(Position item);
    }

    public void setOnBtnClickListener(BtnClickListener mBtnClickListener){
        this.mBtnClickListener=mBtnClickListener;
    }
    @Override
    protected void convert(BaseViewHolder helper, final Position item) {
    }
}
