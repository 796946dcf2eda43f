/*
 * Fills rows for owner-side order lists with the same banner-or-card switch as the order adapter,
 * but without a distance and with the status label always hidden. Banner rows bind the portrait
 * image and forward taps to the listener. Card rows bind the car photo, start time, owner name,
 * both addresses split into city and area, goods type, short brand, model and conductor.
 */
package com.bririvik.ayd.adaptor;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.PlaceOrder;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MainOwnerAdapter extends BaseQuickAdapter<PlaceOrder,BaseViewHolder> {

    BtnClickListener mBtnClickListener;

    public void setOnBtnClickListener(BtnClickListener mBtnClickListener) {
        this.mBtnClickListener = mBtnClickListener;
    }
    public MainOwnerAdapter(int layoutResId, List<PlaceOrder> data){
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, final PlaceOrder item) {
        // Only the exact extend value "ad" makes a banner; null or other values give a card, and
        // the visibility of both containers is set each time because rows are recycled.
        if(!Strings.isNullOrEmpty(item.getExtend())&&item.getExtend().equals("ad")){
            holder.getView(R.id.content).setVisibility(View.GONE);
            holder.getView(R.id.ad).setVisibility(View.VISIBLE);
            if(!Strings.isNullOrEmpty(item.getPortraitImg())){
                x.image().bind((ImageView) holder.getView(R.id.adPic), item.getPortraitImg());
                // The listener is called without a check, so it must be set before a banner with
                // an image is tapped.
                holder.getView(R.id.adPic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBtnClickListener.onBtnClick(item);
                    }
                });
            }
        }else {
            holder.getView(R.id.content).setVisibility(View.VISIBLE);
            holder.getView(R.id.ad).setVisibility(View.GONE);
            String imgUrl=item.getCar_photo();
            if(!Strings.isNullOrEmpty(imgUrl)){
                ImageOptions options = new ImageOptions.Builder()
                        .setLoadingDrawableId(R.mipmap.medriver_head)
                        .setUseMemCache(true)
                        .setIgnoreGif(false)
                        .setCircular(false)
                        .setFailureDrawableId(R.mipmap.medriver_head)
                        .build();
                // The background is cleared so only the bound photo or its fallback drawable
                // shows.
                holder.getView(R.id.carpic).setBackgroundResource(0);
                x.image().bind((ImageView) holder.getView(R.id.carpic), imgUrl, options);
            }else{
                ((ImageView) holder.getView(R.id.carpic)).setImageResource(R.mipmap.medriver_head);
            }
            holder.setText(R.id.dateText,item.getStart_time());
            holder.setText(R.id.nametext,item.getOwnername());
            // Seeds the city text with the whole start address; when that address is empty this
            // value stays, since the else branch clears only the area text.
            holder.setText(R.id.startcitytext,item.getFull_address_start());
            if(!Strings.isNullOrEmpty(item.getFull_address_start())){
                // Expects at least one comma: the city is the text before the first comma and the
                // area is the text after the last, so "A,B,C" yields "A" and "C".
                holder.setText(R.id.startcitytext,item.getFull_address_start().substring(0,item.getFull_address_start().indexOf(",")));
                holder.setText(R.id.startareatext,item.getFull_address_start().substring(item.getFull_address_start().lastIndexOf(",")+1,item.getFull_address_start().length()));
            }else{
                holder.setText(R.id.startareatext,"");
            }
            if(!Strings.isNullOrEmpty(item.getFull_address_end())){
                holder.setText(R.id.endcitytext,item.getFull_address_end().substring(0,item.getFull_address_end().indexOf(",")));
                holder.setText(R.id.endareatext,item.getFull_address_end().substring(item.getFull_address_end().lastIndexOf(",")+1,item.getFull_address_end().length()));
            }else{
                holder.setText(R.id.endcitytext,"");
                holder.setText(R.id.endareatext,"");
            }
            // "1" shows general goods (普货) and anything else shows dangerous goods (危险品); the
            // goods type must not be null.
            holder.setText(R.id.goods_type,item.getGoods_type().equals("1")?"普货":"危险品");
            if(!Strings.isNullOrEmpty(item.getCar_brand_name())) {
                // Longer brand names keep their first two characters, so "ABCD" becomes "AB".
                if(item.getCar_brand_name().length()>2){
                    holder.setText(R.id.car_brand,item.getCar_brand_name().substring(0,2));
                }else{
                    holder.setText(R.id.car_brand,item.getCar_brand_name());
                }
            }else{
                holder.setText(R.id.car_brand,"");
            }
            holder.setText(R.id.models,item.getModels_name());
            holder.setText(R.id.conductor, item.getConductor_name());
            // Hidden on every card, so this list never shows an order state.
            holder.getView(R.id.orderstatus).setVisibility(View.GONE);
        }
    }
    public interface BtnClickListener {
        public void onBtnClick(PlaceOrder item);
    }
}
