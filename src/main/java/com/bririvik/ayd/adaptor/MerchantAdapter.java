/*
 * Adapter over users whose convert binds nothing, so each row shows its layout as inflated.
 */
package com.bririvik.ayd.adaptor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bririvik.ayd.model.User;

import java.util.List;

public class MerchantAdapter extends BaseQuickAdapter<User,BaseViewHolder> {
    BtnClickListener mBtnClickListener;
    public MerchantAdapter(int layoutResId, List<User> data){
        super(layoutResId, data);
    }
    public void setOnBtnClickListener(BtnClickListener mBtnClickListener) {
        this.mBtnClickListener = mBtnClickListener;
    }
    @Override
    protected void convert(BaseViewHolder holder, final User item) {
    }

    /**
     * Callback carrying a User, registered through setOnBtnClickListener.
     */
    public interface BtnClickListener {
        public void onBtnClick(User item);
    }
}
