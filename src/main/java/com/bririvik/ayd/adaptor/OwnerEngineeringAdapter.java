/*
 * Renders RecruitVehicle rows in one of two shapes: an ad row that shows only a picture, or a
 * recruitment row with update time, photo, title, salary, driving years, remark, refresh button
 * and recruit status. An extend value of "ad" picks the shape by toggling the content and ad
 * containers. Clicks on the ad picture and on the refresh button both pass the row's item to the
 * BtnClickListener from setOnBtnClickListener. The withTel value given to the constructor hides
 * the refresh area when it is 1.
 */
package com.bririvik.ayd.adaptor;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.RecruitVehicle;

import java.text.SimpleDateFormat;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class OwnerEngineeringAdapter extends BaseQuickAdapter<RecruitVehicle, BaseViewHolder> {
    BtnClickListener mBtnClickListener;
    /**
     * Adapter-wide flag set once in the constructor; 1 hides the ll_refresh container in
     * recruitment rows.
     */
    int withTel = 0;
    public OwnerEngineeringAdapter(int layoutResId, List<RecruitVehicle> data, int withTel) {
        super(layoutResId, data);
        this.withTel = withTel;
    }

    public void setOnBtnClickListener(BtnClickListener mBtnClickListener) {
        this.mBtnClickListener = mBtnClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecruitVehicle item) {
        // Only an extend value exactly equal to "ad" selects the ad shape; null or empty counts as
        // a recruitment row.
        boolean extend = !Strings.isNullOrEmpty(item.getExtend()) && item.getExtend().equals("ad");
        if(extend){
            helper.getView(R.id.content).setVisibility(View.GONE);
            helper.getView(R.id.ad).setVisibility(View.VISIBLE);
            // The ad picture is loaded and made clickable only when a photo URL exists.
            if (!Strings.isNullOrEmpty(item.getPhoto())) {
                x.image().bind((ImageView)helper.getView(R.id.adPic), item.getPhoto());
                helper.getView(R.id.adPic).setOnClickListener(new View.OnClickListener(){
                    @Override public void onClick(View v) {
                        mBtnClickListener.onBtnClick(item);
                    }
                });
            }

        }else{
            helper.getView(R.id.content).setVisibility(View.VISIBLE);
            helper.getView(R.id.ad).setVisibility(View.GONE);
            // If formatting throws, the exception is logged and dateText keeps its previous text,
            // while the rest of the row is still bound.
            try {
                helper.setText(R.id.dateText, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(item.getUpdate_time()));
            }catch (Exception e){
                Log.e("Exception==>",e.toString());
                e.printStackTrace();
            }
            if (!Strings.isNullOrEmpty(item.getPhoto())) {
                ImageOptions options = new ImageOptions.Builder()
                        .setLoadingDrawableId(R.mipmap.medriver_head)//加载中的图片
                        .setUseMemCache(true)
                        .setIgnoreGif(false)//如果是gif图是否忽略
                        .setCircular(false)//是否圆角
                        .setFailureDrawableId(R.mipmap.medriver_head)//加载失败的图片
                        .build();
                // Background resource 0 removes the view's background before the photo is bound,
                // and the placeholder covers both loading and failure.
                helper.getView(R.id.carpic).setBackgroundResource(0);
                x.image().bind((ImageView) helper.getView(R.id.carpic), item.getPhoto(), options);
            }else{
                ((ImageView) helper.getView(R.id.carpic)).setImageResource(R.mipmap.medriver_head);
            }

            if (!Strings.isNullOrEmpty(item.getVehicle_name())) {
                // A vehicle name "X" gives the title "招聘X司机"; without a name the title is cleared.
                helper.setText(R.id.title, "招聘" + item.getVehicle_name() + "司机");
            }else{
                helper.setText(R.id.title, "");
            }

            if (!Strings.isNullOrEmpty(item.getSalary())) {
                helper.setText(R.id.orderMoney, "薪资:" + item.getSalary());
            }else{
                helper.setText(R.id.orderMoney, "");
            }

            // The driving-years label and its value are shown or hidden together, so an empty
            // value leaves no orphan label.
            if (!Strings.isNullOrEmpty(item.getDriver_year())) {
                helper.setText(R.id.driveryear, item.getDriver_year());
                helper.getView(R.id.driveryeartext).setVisibility(View.VISIBLE);
                helper.getView(R.id.driveryear).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.driveryeartext).setVisibility(View.GONE);
                helper.getView(R.id.driveryear).setVisibility(View.GONE);
            }

            if(!Strings.isNullOrEmpty(item.getRemark())){
                helper.setText(R.id.remark, item.getRemark());
            }else{
                helper.setText(R.id.remark, "");
            }

            // The refresh click hands the item shown in this row to the listener, rebound on each
            // bind.
            helper.getView(R.id.button_refresh).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    mBtnClickListener.onBtnClick(item);
                }
            });

            // Nothing here shows ll_refresh again; that is consistent because withTel is only
            // assigned in the constructor.
            if(withTel == 1){
                helper.getView(R.id.ll_refresh).setVisibility(View.GONE);
            }

            // isRecruit 0 reads "招聘中"; any other value reads "已招满".
            if (item.getIsRecruit() == 0) {
                helper.setText(R.id.status, "招聘中");
            } else {
                helper.setText(R.id.status, "已招满");
            }
        }
    }

    /**
     * Callback receiving the RecruitVehicle behind a tapped ad picture or refresh button.
     */
    public interface BtnClickListener {
        void onBtnClick(RecruitVehicle item);
    }
}
