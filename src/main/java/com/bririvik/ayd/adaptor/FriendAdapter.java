/*
 * Fills each invited-friend row. The name falls back to the phone number when the nickname is null
 * or empty, and the head image loads as a circle through xUtils, with the default driver icon
 * shown while loading and on failure.
 */
package com.bririvik.ayd.adaptor;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.User;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 我邀请的好友：头像、昵称（没有时用手机号）、手机号、注册时间。
 */
public class FriendAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    public FriendAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        helper.setText(R.id.name, Strings.isNullOrEmpty(item.getNickname()) ? item.getPhone() : item.getNickname());
        helper.setText(R.id.phone, item.getPhone());
        helper.setText(R.id.date, item.getCreateTime());
        // Without a URL the icon is set directly, which also replaces a picture left in a recycled
        // row by another friend.
        if (!Strings.isNullOrEmpty(item.getHeadImgUrl())) {
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setLoadingDrawableId(R.mipmap.driver)
                    .setFailureDrawableId(R.mipmap.driver)
                    .setCircular(true)
                    .build();
            x.image().bind((ImageView) helper.getView(R.id.headimg), item.getHeadImgUrl(), imageOptions);
        } else {
            ((ImageView) helper.getView(R.id.headimg)).setImageResource(R.mipmap.driver);
        }
    }
}
