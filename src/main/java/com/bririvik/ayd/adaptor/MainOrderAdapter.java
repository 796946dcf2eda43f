/*
 * Fills order rows that are either advertisement banners or order cards, switching on the item's
 * extend field. Banner rows load the portrait image and forward taps to the listener. Card rows
 * show the car photo, the order details, the city and area of both ends, the straight-line
 * distance from the constructor's location, and a status label. Rows are recycled, so each branch
 * sets the visibility of both containers and every text it owns.
 */
package com.bririvik.ayd.adaptor;

import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.fragment.MainFragment;
import com.bririvik.ayd.model.PlaceOrder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MainOrderAdapter extends BaseQuickAdapter<PlaceOrder,BaseViewHolder> {
    LatLng mLatLng;
    BtnClickListener mBtnClickListener;
    public void setOnBtnClickListener(BtnClickListener mBtnClickListener) {
        this.mBtnClickListener = mBtnClickListener;
    }
    public MainOrderAdapter(int layoutResId, List<PlaceOrder> data,LatLng mLatLng){
        super(layoutResId, data);
        this.mLatLng=mLatLng;
    }
    @Override
    protected void convert(BaseViewHolder holder, final PlaceOrder item) {
        // Only the exact extend value "ad" makes a banner; null or any other value gives an order
        // card.
        if(!Strings.isNullOrEmpty(item.getExtend())&&item.getExtend().equals("ad")){
            holder.getView(R.id.content).setVisibility(View.GONE);
            holder.getView(R.id.ad).setVisibility(View.VISIBLE);
            if(!Strings.isNullOrEmpty(item.getPortraitImg())){
                x.image().bind((ImageView) holder.getView(R.id.adPic), item.getPortraitImg());
                // The handler is attached only when an image URL exists, and it calls the listener
                // directly, so setOnBtnClickListener must have been called before a banner is
                // tapped.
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
                // Clearing the background keeps it from showing behind the photo; the placeholder
                // drawable stands in while loading and on failure.
                holder.getView(R.id.carpic).setBackgroundResource(0);
                x.image().bind((ImageView) holder.getView(R.id.carpic), imgUrl, options);
            }else{
                ((ImageView) holder.getView(R.id.carpic)).setImageResource(R.mipmap.medriver_head);
            }
            holder.setText(R.id.dateText,item.getStart_time());
            String createDate = item.getCreate_date();
            DateFormat time=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss") ;
            try {
                Date startDate = time.parse(createDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.setText(R.id.nametext,item.getOwnername());
            // Goods type "1" shows general goods (普货); any other value shows dangerous goods
            // (危险品). The goods type must not be null.
            holder.setText(R.id.goods_type,item.getGoods_type().equals("1")?"普货":"危险品");
            if(!Strings.isNullOrEmpty(item.getCar_brand_name())) {
                // Brand names longer than two characters are cut to their first two, so "ABCD"
                // shows "AB".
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

            if(!Strings.isNullOrEmpty(item.getFull_address_start())){
                // Expects at least one comma: the city is the text before the first comma and the
                // area is the text after the last, so "A,B,C" shows "A" and "C".
                holder.setText(R.id.startcitytext,item.getFull_address_start().substring(0,item.getFull_address_start().indexOf(",")));
                holder.setText(R.id.startareatext,item.getFull_address_start().substring(item.getFull_address_start().lastIndexOf(",")+1,item.getFull_address_start().length()));
            }else{
                holder.setText(R.id.startcitytext,"");
                holder.setText(R.id.startareatext,"");
            }
            if(!Strings.isNullOrEmpty(item.getFull_address_end())){
                holder.setText(R.id.endcitytext,item.getFull_address_end().substring(0,item.getFull_address_end().indexOf(",")));
                holder.setText(R.id.endareatext,item.getFull_address_end().substring(item.getFull_address_end().lastIndexOf(",")+1,item.getFull_address_end().length()));
            }else{
                holder.setText(R.id.endcitytext,"");
                holder.setText(R.id.endareatext,"");
            }
            // Replaces the full owner name set earlier with its first character plus "老板" (boss),
            // so a name starting with Z shows "Z老板".
            if(!Strings.isNullOrEmpty(item.getOwnername()))
            {
                holder.setText(R.id.nametext,item.getOwnername().substring(0,1)+"老板");
            }
            // Missing car coordinates fall back to latitude and longitude 0, so the distance is
            // measured to that point instead of being skipped.
            double car_lat =0,car_lng=0;
            if(!Strings.isNullOrEmpty(item.getCar_lat()) && !Strings.isNullOrEmpty(item.getCar_lng())) {
                car_lat=Double.valueOf(item.getCar_lat());
                car_lng=Double.valueOf(item.getCar_lng());
            }
            LatLng latlng = new LatLng(car_lat,car_lng);
            // calculateLineDistance returns metres, and dividing by 1000 gives kilometres, which
            // are passed to MainFragment.round with 2. For example, 12345 m becomes about 12.35
            // inside the "距您…公里" (km from you) text, which is also stored on the item.
            float distance = AMapUtils.calculateLineDistance(mLatLng, latlng);
            item.setDistance("距您"+ MainFragment.round(distance / 1000,2)+"公里");
            holder.setText(R.id.distance, item.getDistance());
            // Made visible first because a recycled row may have had the label hidden by state
            // "0".
            holder.getView(R.id.orderstatus).setVisibility(View.VISIBLE);
            // States other than "2", "0" and "6" show "accepted" (已接单); "6" shows "completed", "2"
            // shows "take the order" (去接单), and "0" hides the label. The order state must not be
            // null.
            if(!item.getOrder_state().equals("2")&&!item.getOrder_state().equals("0")&&!item.getOrder_state().equals("6")){
                holder.setText(R.id.orderstatus,"已接单");
            }else if(item.getOrder_state().equals("6")){
                holder.setText(R.id.orderstatus,"已完成");
            }else if(item.getOrder_state().equals("2")){
                holder.setText(R.id.orderstatus,"去接单");
            }else{
                holder.getView(R.id.orderstatus).setVisibility(View.GONE);
            }
        }


    }
    public interface BtnClickListener {
        public void onBtnClick(PlaceOrder item);
    }
}
