/*
 * Binds Goods items to rows with a thumbnail, name, points cost and exchange count. The status
 * given at construction picks the count format. A status of 0 shows the bare number, and any other
 * value wraps it in a sentence. A null order count shows as 0 in either format.
 */
package com.bririvik.ayd.adaptor;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Goods;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {

    public interface BtnClickListener {
        void onBtnClick(Goods goods);
    }

    BtnClickListener mBtnClickListener;

    public void setOnBtnClickListener(BtnClickListener btnClickListener) {
        this.mBtnClickListener = btnClickListener;
    }

    /**
     * Only the value 0 is checked, and it selects the bare-number format for the exchange count.
     */
    int status = 0;

    public GoodsAdapter(int layoutResId, List<Goods> data, int status) {
        super(layoutResId, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        if (!Strings.isNullOrEmpty(item.getThumbnailImage())) {
            // The image address is the text between the first and last double quote, so a stored
            // value of ["u"] gives u. The stored value needs at least two double quotes, or
            // substring throws.
            String url = item.getThumbnailImage().substring(item.getThumbnailImage().indexOf("\"") + 1, item.getThumbnailImage().lastIndexOf("\""));
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setLoadingDrawableId(R.mipmap.nopic)
                    .setUseMemCache(true)
                    .setIgnoreGif(false)
                    .setCircular(false)
                    .setFailureDrawableId(R.mipmap.nopic)
                    .build();
            // Resource id 0 removes any background on the image view before the loaded image is
            // bound.
            helper.getView(R.id.productimg).setBackgroundResource(0);
            x.image().bind((ImageView) helper.getView(R.id.productimg), url, imageOptions);
        } else {
            ((ImageView) helper.getView(R.id.productimg)).setImageResource(R.mipmap.nopic);
        }

        helper.setText(R.id.goodsname, item.getName());
        helper.setText(R.id.goodsscore, String.valueOf(item.getConsumptionIntegral()));
        // The order count can be null, so it is checked before use.
        if (item.getOrderCount() == null) {
            if (status == 0) {
                helper.setText(R.id.exchangeNums, "0");
            } else {
                helper.setText(R.id.exchangeNums, "已有0人兑换");
            }
        } else {
            if (status == 0) {
                helper.setText(R.id.exchangeNums, String.valueOf(item.getOrderCount()));
            } else {
                helper.setText(R.id.exchangeNums, "已有" + item.getOrderCount() + "人兑换");
            }
        }


    }
}
