/*
 * Binds Forum items to rows showing a title, date, content and head image. A non-empty head image
 * address is loaded through the xUtils image loader, with the driver picture shown while loading
 * and on failure. Otherwise the driver picture is set directly, which also replaces any image left
 * on a recycled row.
 */
package com.bririvik.ayd.adaptor;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Forum;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ForumAdapter extends BaseQuickAdapter<Forum, BaseViewHolder> {

    public interface BtnClickListener{
        void onBtnClick(Forum forum);
    }

    BtnClickListener mBtnClickListener;
    public void setOnBtnClickListener(BtnClickListener btnClickListener){
        this.mBtnClickListener = btnClickListener;
    }
    public ForumAdapter(int layoutResId, List<Forum> data) {
        super(layoutResId, data);

    }


    @Override
    protected void convert(BaseViewHolder helper, Forum item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.date, item.getDate());
        helper.setText(R.id.content, item.getContent());

        if (!Strings.isNullOrEmpty(item.getHeadImg())) {
            // The options are rebuilt on each bind. They use the memory cache, keep GIFs and leave
            // the image uncropped rather than circular.
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setLoadingDrawableId(R.mipmap.driver)
                    .setUseMemCache(true)
                    .setIgnoreGif(false)
                    .setCircular(false)
                    .setFailureDrawableId(R.mipmap.driver)
                    .build();
            x.image().bind((ImageView) helper.getView(R.id.headimg), item.getHeadImg(), imageOptions);
        } else {
            ((ImageView) helper.getView(R.id.headimg)).setImageResource(R.mipmap.driver);
        }

    }
}
