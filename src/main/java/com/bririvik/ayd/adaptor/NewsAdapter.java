/*
 * Binds News items into quick-adapter rows: title, source and click count go to text views, and
 * the image URL is loaded through xUtils into the newimg view. A BtnClickListener can be stored
 * through setOnBtnClickListener.
 */
package com.bririvik.ayd.adaptor;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.News;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class NewsAdapter extends BaseQuickAdapter<News, BaseViewHolder> {
    BtnClickListener mBtnClickListener;
    public NewsAdapter(int layoutResId, List<News> data) {
        super(layoutResId, data);
    }

    public void setOnBtnClickListener(BtnClickListener mBtnClickListener) {
        this.mBtnClickListener = mBtnClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final News item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.source, item.getSource());
        // The click value is joined directly to the suffix, so a value of 12 shows as "12次阅读".
        helper.setText(R.id.readcount,item.getClick()+"次阅读");


        // A null or empty image URL skips binding and shows the nopic image.
        if(!Strings.isNullOrEmpty(item.getImg())){

            // The nopic image is used both while loading and on failure, matching what the
            // empty-URL branch below shows.
            ImageOptions options = new ImageOptions.Builder()
                    .setLoadingDrawableId(R.mipmap.nopic)//加载中的图片
                    .setUseMemCache(true)
                    .setIgnoreGif(false)//如果是gif图是否忽略
                    .setCircular(false)//是否圆角
                    .setFailureDrawableId(R.mipmap.nopic)//加载失败的图片
                    .build();
            x.image().bind((ImageView) helper.getView(R.id.newimg),item.getImg(), options);
        }else{
            ((ImageView) helper.getView(R.id.newimg)).setImageResource(R.mipmap.nopic);
        }

    }




    /**
     * Callback that receives a row's News item; it is registered through setOnBtnClickListener.
     */
    public interface BtnClickListener {
        void onBtnClick(News item);
    }
}
