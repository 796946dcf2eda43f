/*
 * Renders PositionVehicle entries as either advertisement rows or driver job-seeking rows, and
 * convert toggles the content and ad containers according to the entry's extend value. Driver rows
 * show photo, name, update time, vehicle, remark and a job state. Both row kinds pass the clicked
 * entry to the BtnClickListener registered with setOnBtnClickListener. The withtel constructor
 * flag applies to every row and hides the button area when it is 1.
 */
package com.bririvik.ayd.adaptor;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.PositionVehicle;

import java.text.SimpleDateFormat;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DriverEngineeringAdapter  extends BaseQuickAdapter<PositionVehicle, BaseViewHolder> {
    /**
     * Set by the constructor, and a value of 1 hides each driver row's button area.
     */
    int withTel=0;
    public DriverEngineeringAdapter(int layoutResId, List<PositionVehicle> data,int withtel) {
        super(layoutResId, data);
        this.withTel=withtel;
    }
    BtnClickListener mBtnClickListener;
    public interface BtnClickListener{
        void onBtnClick(PositionVehicle item);
    }

    public void setOnBtnClickListener(BtnClickListener mBtnClickListener){
        this.mBtnClickListener=mBtnClickListener;
    }
    @Override
    protected void convert(BaseViewHolder helper, final PositionVehicle item) {
        // An extend value of exactly "ad" selects the advertisement layout, and null, empty or any
        // other value falls through to the driver layout.
        if(!Strings.isNullOrEmpty(item.getExtend())&&item.getExtend().equals("ad")){
            helper.getView(R.id.content).setVisibility(View.GONE);
            helper.getView(R.id.ad).setVisibility(View.VISIBLE);
            // Without a photo, an ad row gets no image and no click handler from this bind.
            if(!Strings.isNullOrEmpty(item.getPhoto())){
                x.image().bind((ImageView)helper.getView(R.id.adPic), item.getPhoto());
                helper.getView(R.id.adPic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBtnClickListener.onBtnClick(item);
                    }
                });

            }

        }else {
            if(!Strings.isNullOrEmpty(item.getPhoto())){
                // The driver head image is both the loading and the failure placeholder, and it is
                // set directly when no photo exists.
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setLoadingDrawableId(R.mipmap.medriver_head)
                        .setUseMemCache(true)
                        .setIgnoreGif(false)
                        .setCircular(false)
                        .setFailureDrawableId(R.mipmap.medriver_head)
                        .build();
                helper.getView(R.id.carpic).setBackgroundResource(0);
                x.image().bind((ImageView)helper.getView(R.id.carpic), item.getPhoto(),imageOptions);
            }else{
                ((ImageView)helper.getView(R.id.carpic)).setImageResource(R.mipmap.medriver_head);
            }
            helper.getView(R.id.content).setVisibility(View.VISIBLE);
            helper.getView(R.id.ad).setVisibility(View.GONE);
            // Empty names and remarks are written as empty text rather than skipped, so a recycled
            // row never keeps another driver's text.
            if(!Strings.isNullOrEmpty( item.getDriver_name())){
                helper.setText(R.id.name, item.getDriver_name());
            }else{
                helper.setText(R.id.name, "");
            }
            // A format failure is only logged, and the date view keeps its previous text.
            try {
                SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                helper.setText(R.id.date, sdf.format(item.getUpdate_time()));
            }catch (Exception e){
                Log.e("Exception==>",e.toString());
                e.printStackTrace();
            }


            helper.setText(R.id.cartype, item.getVehicle_name()+"司机求职");

            if(!Strings.isNullOrEmpty(item.getRemark())){
                helper.setText(R.id.remark, item.getRemark());
            }else{
                helper.setText(R.id.remark, "");
            }

            if(withTel==1){
                helper.getView(R.id.btn_ll).setVisibility(View.GONE);
            }

            helper.getView(R.id.circleBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBtnClickListener.onBtnClick(item);
                }
            });

            // A job flag of 0 shows one state label, and any other value shows the other.
            if(item.getIsJob()==0){
                helper.setText(R.id.state,"求职中");
            }else{
                helper.setText(R.id.state,"已工作");
            }
        }

    }
}
