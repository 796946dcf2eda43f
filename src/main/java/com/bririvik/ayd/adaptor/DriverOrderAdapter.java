/*
 * Renders PlaceOrder entries as order cards showing car photo, start time, owner name, goods type,
 * vehicle details, start and end addresses, and a status label next to a round button whose look
 * depends on order_state. convert also computes the straight-line distance from the location given
 * to the four-argument constructor to the car's coordinates, and stores it on the order as text.
 * Clicking the round button hands the order to the listener set through setOnBtnClickListener.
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
import com.bririvik.ayd.fragment.MyOrderFragment;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.util.GsonUtils;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.litepal.LitePalApplication;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DriverOrderAdapter extends BaseQuickAdapter<PlaceOrder, BaseViewHolder> {
    /**
     * Typed with MainOrderAdapter's callback interface, and it must be set before any round button
     * is clicked because the click handler calls it directly.
     */
    MainOrderAdapter.BtnClickListener mBtnClickListener;
    public void setOnBtnClickListener(MainOrderAdapter.BtnClickListener mBtnClickListener) {
        this.mBtnClickListener = mBtnClickListener;
    }
    /**
     * Only the four-argument constructor sets mLatLng and orderState, and the other constructors
     * leave them at their defaults.
     */
    LatLng mLatLng;
    int orderState;

    public DriverOrderAdapter(int layoutResId, List<PlaceOrder> data, LatLng latLng,int orderState) {
        super(layoutResId, data);
        this.mLatLng=latLng;
        this.orderState=orderState;
    }

    public DriverOrderAdapter(List<PlaceOrder> data) {
        super(data);
    }

    public DriverOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
     protected void convert(BaseViewHolder helper, final PlaceOrder item) {
        if(!Strings.isNullOrEmpty(item.getCar_photo())) {
            // The loading placeholder differs from the failure one, and orders with no car photo
            // get the failure image directly.
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setLoadingDrawableId(R.mipmap.driver)
                    .setUseMemCache(true)
                    .setIgnoreGif(false)
                    .setCircular(false)
                    .setFailureDrawableId(R.mipmap.medriver_head)
                    .build();
            helper.getView(R.id.carpic).setBackgroundResource(0);
            x.image().bind((ImageView) helper.getView(R.id.carpic), item.getCar_photo(), imageOptions);
        }else{
            ((ImageView) helper.getView(R.id.carpic)).setImageResource(R.mipmap.medriver_head);
        }
        helper.setText(R.id.dateText,item.getStart_time());
        AppPreferences appPreferences = new AppPreferences(LitePalApplication.getContext());
        String driver_info=appPreferences.getString("driver_info",  "");
        PlatDrivers info= GsonUtils.json2Obj(driver_info,PlatDrivers.class);
        // Orders with no owner name show a fixed fallback label.
        if(!Strings.isNullOrEmpty(item.getOwnername())){
            helper.setText(R.id.nametext,item.getOwnername());
        }else {
            helper.setText(R.id.nametext,"老板");
        }

        // Goods type "1" picks one label, and any other value picks the other.
        helper.setText(R.id.goods_type,item.getGoods_type().equals("1")?"普货":"危险品");
        helper.setText(R.id.car_brand,item.getCar_brand_name());
        helper.setText(R.id.models,item.getModels_name());
        helper.setText(R.id.conductor,item.getConductor_name());
        // Each address is split on commas, with the text before the first comma going to the city
        // view and the text after the last comma to the area view, so A,B,C gives A and C.
        if(!Strings.isNullOrEmpty(item.getFull_address_start())){
            helper.setText(R.id.startcitytext,item.getFull_address_start().substring(0, item.getFull_address_start().indexOf(",")));
            helper.setText(R.id.startareatext,item.getFull_address_start().substring(item.getFull_address_start().lastIndexOf(",")+1, item.getFull_address_start().length()));
        }else{
            helper.setText(R.id.startcitytext,"");
            helper.setText(R.id.startareatext,"");
        }

        if(!Strings.isNullOrEmpty(item.getFull_address_end())){
            helper.setText(R.id.endcitytext,item.getFull_address_end().substring(0, item.getFull_address_end().indexOf(",")));
            helper.setText(R.id.endareatext,item.getFull_address_end().substring(item.getFull_address_end().lastIndexOf(",")+1, item.getFull_address_end().length()));
        }else{
            helper.setText(R.id.endcitytext,"");
            helper.setText(R.id.endareatext,"");
        }

        // Both views are made visible again first because the branches below only hide them, and
        // rows are reused for other orders.
        helper.getView(R.id.orderstatus).setVisibility(View.VISIBLE);
        helper.getView(R.id.btntext).setVisibility(View.VISIBLE);
        // States 3 and 4 share the same labels and differ only in the button background.
        if(item.getOrder_state().equals("3")){
            helper.setText(R.id.orderstatus,"已接单");
            helper.getView(R.id.circleBtn).setVisibility(View.VISIBLE);
            helper.getView(R.id.circleBtn).setBackgroundResource(R.drawable.button_waitexecute);
            helper.setText(R.id.btntext,"已接单");

        }else if(item.getOrder_state().equals("4")){
            helper.setText(R.id.orderstatus,"已接单");
            helper.getView(R.id.circleBtn).setVisibility(View.VISIBLE);
            helper.getView(R.id.circleBtn).setBackgroundResource(R.drawable.button_execute);
            helper.setText(R.id.btntext,"已接单");

        }else if(item.getOrder_state().equals("6")){

            helper.setText(R.id.orderstatus,"已完成");
            helper.getView(R.id.circleBtn).setVisibility(View.VISIBLE);
            helper.getView(R.id.circleBtn).setBackgroundResource(R.drawable.button_finish);
            // When the evaluation flag is null or empty, this branch does not set the button text.
            if(!Strings.isNullOrEmpty(item.getIs_owners_evaluation())){

                if(item.getIs_owners_evaluation().equals("0")) {
                    helper.setText(R.id.btntext, "未评价");
                }else{
                    helper.setText(R.id.btntext, "已评价");
                }
            }

        }else if(item.getOrder_state().equals("0")){
            // States 0 and 1 show the status label but hide the button and its text, and any other
            // state hides all three.
            helper.setText(R.id.orderstatus,"去接单");
            helper.getView(R.id.circleBtn).setVisibility(View.GONE);
            helper.getView(R.id.btntext).setVisibility(View.GONE);

        }else if(item.getOrder_state().equals("1")){
            helper.setText(R.id.orderstatus,"去接单");
            helper.getView(R.id.circleBtn).setVisibility(View.GONE);
            helper.getView(R.id.btntext).setVisibility(View.GONE);

        }else{
            helper.getView(R.id.orderstatus).setVisibility(View.GONE);
            helper.getView(R.id.circleBtn).setVisibility(View.GONE);
            helper.getView(R.id.btntext).setVisibility(View.GONE);
        }

        // If either coordinate string is null or empty, both coordinates become 0 instead of being
        // parsed.
        LatLng carLatLng=new LatLng(
                Strings.isNullOrEmpty(item.getCar_lat())||Strings.isNullOrEmpty(item.getCar_lng())?0:Double.valueOf(item.getCar_lat()),
                Strings.isNullOrEmpty(item.getCar_lat())||Strings.isNullOrEmpty(item.getCar_lng())?0:Double.valueOf(item.getCar_lng()));

        // The distance in metres is divided by 1000 to get kilometres and then passed to
        // MyOrderFragment.round with 2, so 12345 m gives 12.345 before rounding. The result is
        // stored on the order and is not written to a view here.
        item.setDistance("距您"+ MyOrderFragment.round(1.0f*AMapUtils.calculateLineDistance(mLatLng, carLatLng)/1000,2)+"km");

        helper.getView(R.id.circleBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnClickListener.onBtnClick(item);
            }
        });



    }

    /**
     * Callback taking the clicked PlaceOrder.
     */
    public interface BtnClickListener{
        void onBtnClick(PlaceOrder item);
    }

}
