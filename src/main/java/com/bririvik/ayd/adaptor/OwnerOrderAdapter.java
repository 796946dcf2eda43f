/*
 * Renders PlaceOrder rows: car photo, start time, main driver name, goods type, brand, model,
 * conductor, a button and label chosen by order state, and start and end addresses split at
 * commas. The status given to the constructor is applied last and overrides the state styling.
 * With status 1, every row shows a select-style button whose click hands the order to the
 * BtnClickListener from setOnBtnClickListener. Otherwise the button background is switched to the
 * execute drawable and no click handler is attached in this code.
 */
package com.bririvik.ayd.adaptor;

import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.util.GsonUtils;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.litepal.LitePalApplication;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class OwnerOrderAdapter extends BaseQuickAdapter<PlaceOrder, BaseViewHolder> {
    BtnClickListener mBtnClickListener;
    /**
     * Adapter-wide mode set once in the constructor; 1 turns every circleBtn into a selection
     * button.
     */
    int status = 0;
    public OwnerOrderAdapter(int layoutResId, List<PlaceOrder> data,int status) {
        super(layoutResId, data);
        this.status = status;
    }

    public void setOnBtnClickListener(BtnClickListener mBtnClickListener) {
        this.mBtnClickListener = mBtnClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PlaceOrder item) {
        if (!Strings.isNullOrEmpty(item.getCar_photo())) {
            ImageOptions options = new ImageOptions.Builder()
                    .setLoadingDrawableId(R.mipmap.medriver_head)//加载中的图片
                    .setUseMemCache(true)
                    .setIgnoreGif(false)//如果是gif图是否忽略
                    .setCircular(false)//是否圆角
                    .setFailureDrawableId(R.mipmap.medriver_head)//加载失败的图片
                    .build();
            // Background resource 0 removes the view's background before the photo is bound.
            helper.getView(R.id.carpic).setBackgroundResource(0);
            x.image().bind((ImageView) helper.getView(R.id.carpic), item.getCar_photo(), options);
        } else {
            ((ImageView) helper.getView(R.id.carpic)).setImageResource(R.mipmap.medriver_head);
        }
        helper.setText(R.id.dateText, item.getStart_time());
        // Reads and parses the stored "owners_info" JSON, with the empty string as the default
        // when nothing is stored.
        AppPreferences appPreferences = new AppPreferences(LitePalApplication.getContext());
        String ownerjson = appPreferences.getString("owners_info", "");
        Owners owners = GsonUtils.json2Obj(ownerjson, Owners.class);

        // Shows the main driver's name, or "师傅" when it is null or empty.
        if(!Strings.isNullOrEmpty(item.getDrivers_id_main_name())){
            helper.setText(R.id.nametext, item.getDrivers_id_main_name());
        }else{
            helper.setText(R.id.nametext, "师傅");
        }

        // Any goods_type other than "1" shows "危险品".
        helper.setText(R.id.goods_type, item.getGoods_type().equals("1") ? "普货" : "危险品");
        // The brand is shown whole here, without the two-character cut that OwnerBaseAdapter
        // applies.
        helper.setText(R.id.car_brand, item.getCar_brand_name());
        helper.setText(R.id.models, item.getModels_name());
        helper.setText(R.id.conductor, item.getConductor_name());

        // orderstatus is hidden and btntext shown first; the branches below only change circleBtn and btntext.
        helper.getView(R.id.orderstatus).setVisibility(View.GONE);
        helper.getView(R.id.btntext).setVisibility(View.VISIBLE);
        if (item.getOrder_state().equals("2")) {
            // State "2" shows the button as the layout gives it, with no label, also in a row
            // that another state's order had before.
            helper.getView(R.id.circleBtn).setVisibility(View.VISIBLE);
            helper.getView(R.id.circleBtn).setBackground(new AppCompatImageButton(helper.itemView.getContext()).getBackground());
            helper.setText(R.id.btntext, "");
        } else if (item.getOrder_state().equals("3")) {
            helper.getView(R.id.circleBtn).setVisibility(View.VISIBLE);
            helper.getView(R.id.circleBtn).setBackgroundResource(R.drawable.button_waitexecute);
            helper.setText(R.id.btntext, "待执行");
        } else if (item.getOrder_state().equals("4")) {
            helper.getView(R.id.circleBtn).setVisibility(View.VISIBLE);
            helper.getView(R.id.circleBtn).setBackgroundResource(R.drawable.button_execute);
            helper.setText(R.id.btntext, "执行中");
        } else if (item.getOrder_state().equals("6")) {
            helper.getView(R.id.circleBtn).setVisibility(View.VISIBLE);
            helper.getView(R.id.circleBtn).setBackgroundResource(R.drawable.button_pingjiabtn);
            if (!Strings.isNullOrEmpty(item.getIs_evaluation())) {
                if(item.getIs_evaluation().equals("0")){
                    helper.setText(R.id.btntext, "去评价");
                }else if(item.getIs_evaluation().equals("1")){
                    helper.setText(R.id.btntext, "已评价");
                }
            }
        } else if (item.getOrder_state().equals("0")) {
            helper.getView(R.id.circleBtn).setVisibility(View.GONE);
            helper.getView(R.id.btntext).setVisibility(View.GONE);
        } else if (item.getOrder_state().equals("1")) {
            helper.getView(R.id.circleBtn).setVisibility(View.GONE);
            helper.getView(R.id.btntext).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.orderstatus).setVisibility(View.GONE);
            helper.getView(R.id.circleBtn).setVisibility(View.GONE);
            helper.getView(R.id.btntext).setVisibility(View.GONE);
        }

        // The address splits at its first and last commas: "A,B,C" gives city "A" and area "C". A
        // missing address clears both fields.
        if(!Strings.isNullOrEmpty(item.getFull_address_start())){
            helper.setText(R.id.startcitytext, item.getFull_address_start().substring(0,item.getFull_address_start().indexOf(",")));
            helper.setText(R.id.startareatext, item.getFull_address_start().substring(item.getFull_address_start().lastIndexOf(",")+1, item.getFull_address_start().length()));
        }else{
            helper.setText(R.id.startcitytext, "");
            helper.setText(R.id.startareatext, "");
        }

        if(!Strings.isNullOrEmpty(item.getFull_address_end())){
            helper.setText(R.id.endcitytext, item.getFull_address_end().substring(0,item.getFull_address_end().indexOf(",")));
            helper.setText(R.id.endareatext, item.getFull_address_end().substring(item.getFull_address_end().lastIndexOf(",")+1, item.getFull_address_end().length()));
        }else{
            helper.setText(R.id.endcitytext, "");
            helper.setText(R.id.endareatext, "");
        }

        // This runs after the state branches, so in mode 1 it overrides their visibility,
        // background and label for every row.
        if(status == 1){
            helper.getView(R.id.circleBtn).setVisibility(View.VISIBLE);
            helper.getView(R.id.circleBtn).setBackgroundResource(R.drawable.button_select);
            helper.getView(R.id.btntext).setVisibility(View.GONE);
            helper.getView(R.id.orderstatus).setVisibility(View.GONE);
            helper.getView(R.id.circleBtn).setOnClickListener(new View.OnClickListener(){
                @Override public void onClick(View v) {
                    mBtnClickListener.onBtnClick(item);
                }
            });
        }else{
            // Outside mode 1, every row's button takes the button_execute background in place of
            // the state's drawable, while visibility and label stay as the state branches left
            // them.
            helper.getView(R.id.circleBtn).setBackgroundResource(R.drawable.button_execute);
        }
    }

    /**
     * Callback receiving the PlaceOrder of the tapped row in selection mode.
     */
    public interface BtnClickListener {
        void onBtnClick(PlaceOrder item);
    }
}
