/*
 * Lists cart items on an order confirmation screen with image, name, quantity and points, and lets
 * the user change each quantity with add and remove buttons. A click reads the current count from
 * the row's number text, changes it, and writes it back to both the view and the item. It then
 * notifies the matching listener so the screen can react to the new quantities.
 */
package com.bririvik.ayd.adaptor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.ShoppingCart;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MallConfirmOrderAdapter extends BaseQuickAdapter<ShoppingCart,BaseViewHolder> {
    public MallConfirmOrderAdapter(int layoutResId, List<ShoppingCart> data) {
        super(layoutResId, data);
    }

    /**
     * Shared across all rows; it holds only the count from the most recent click.
     */
    int textNum;
    AddClickListener addClickListener;
    ReduceClickListener reduceClickListener;

    /**
     * Both listeners are called without a null check, so each must be registered before its button
     * is clicked.
     */
    public void setOnAddBtnClickListener(AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }
    public void setOnReduceBtnClickListener(ReduceClickListener reduceClickListener) {
        this.reduceClickListener = reduceClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShoppingCart item) {
        if(!Strings.isNullOrEmpty(item.getThumbnailImage())){
            // The thumbnail field holds a quoted value, and the URL is taken from between the
            // first and last double quote, so ["p.jpg"] gives p.jpg.
            String goodsImgUrl=item.getThumbnailImage().substring(item.getThumbnailImage().indexOf("\"")+1,item.getThumbnailImage().lastIndexOf("\""));
            ImageOptions options = new ImageOptions.Builder()
                    .setLoadingDrawableId(R.mipmap.nopic)
                    .setUseMemCache(true)
                    .setIgnoreGif(false)
                    .setCircular(false)
                    .setFailureDrawableId(R.mipmap.nopic)
                    .build();
            helper.getView(R.id.pic).setBackgroundResource(0);
            x.image().bind((ImageView) helper.getView(R.id.pic), goodsImgUrl, options);
        }else{
            ((ImageView) helper.getView(R.id.pic)).setImageResource(R.mipmap.nopic);
        }
        helper.setText(R.id.goodsname,item.getName());
        helper.setText(R.id.number,String.valueOf(item.getNum()));
        helper.getView(R.id.remove).setBackgroundResource(R.mipmap.remove_n);
        helper.setText(R.id.score,String.valueOf(item.getConsumptionIntegral()));
        helper.getView(R.id.remove).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView number=helper.getView(R.id.number);
                textNum=Integer.valueOf(number.getText().toString());
                textNum--;
                // A count that would reach zero is not applied, so the item keeps at least 1; the
                // reduce listener is still notified.
                if(textNum>0){
                    helper.setText(R.id.number,String.valueOf(textNum));
                    item.setNum(textNum);
                }
                reduceClickListener.onReduceBtnClick();
            }
        });
        helper.getView(R.id.add).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView number=helper.getView(R.id.number);
                textNum=Integer.valueOf(number.getText().toString());
                textNum++;
                // Add always writes the new count, then resets the remove button's normal image
                // and updates the item.
                helper.setText(R.id.number, String.valueOf(textNum));
                if(textNum>0){
                    helper.getView(R.id.remove).setBackgroundResource(R.mipmap.remove_n);
                    item.setNum(textNum);
                }
                addClickListener.onAddBtnClick();
            }
        });
    }

    public interface AddClickListener{
        public void onAddBtnClick();
    }
    public interface ReduceClickListener{
        public void onReduceBtnClick();
    }
}
