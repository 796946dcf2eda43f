/*
 * Renders PlaceOrder rows: car photo, start time, owner name, a button and label chosen by order
 * state, start and end addresses split at commas, goods type, car brand, model and conductor.
 * convert runs for every bound row, including recycled views, so the text and visibility it writes
 * replace whatever the previous order left. Each row's circleBtn click passes that row's order to
 * the BtnClickListener given to setOnBtnClickListener, so the listener has to be set before a
 * button can be tapped.
 */
package com.bririvik.ayd.adaptor;

import android.support.v7.widget.AppCompatImageButton;
import android.util.Log;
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

public class OwnerBaseAdapter extends BaseQuickAdapter<PlaceOrder, BaseViewHolder> {
    /**
     * Receives circleBtn clicks; it is set through setOnBtnClickListener.
     */
    BtnClickListener mBtnClickListener;

    public void setOnBtnClickListener(BtnClickListener mBtnClickListener) {
        this.mBtnClickListener = mBtnClickListener;
    }

    public OwnerBaseAdapter(int layoutResId, List<PlaceOrder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PlaceOrder item) {
        // Logs every bound order at error level, once per bind.
        Log.e("item-->", item.toString());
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
        // Reads the stored owner JSON under the "owners_info" key and parses it into Owners; when
        // the key is absent, the empty default string is what gets parsed.
        AppPreferences appPreferences = new AppPreferences(LitePalApplication.getContext());
        String ownerjson = appPreferences.getString("owners_info", "");
        Owners owners = GsonUtils.json2Obj(ownerjson, Owners.class);

        // A null or empty owner name falls back to the fixed label "师傅".
        if (!Strings.isNullOrEmpty(item.getOwnername())) {
            helper.setText(R.id.nametext, item.getOwnername());
        } else {
            helper.setText(R.id.nametext, "师傅");
        }
        // orderstatus is hidden up front for every state, so no branch below has to reset it.
        helper.getView(R.id.orderstatus).setVisibility(View.GONE);
        if (item.getOrder_state().equals("2")) {
            // State "2" shows the button as the layout gives it, with no label, also in a row
            // that another state's order had before.
            helper.getView(R.id.circleBtn).setVisibility(View.VISIBLE);
            // A freshly built AppCompatImageButton lends its default background, replacing any
            // state drawable this view held before.
            helper.getView(R.id.circleBtn).setBackground(new AppCompatImageButton(helper.itemView.getContext()).getBackground());
            helper.setText(R.id.btntext, "");
        } else if (item.getOrder_state().equals("3")) {
            helper.getView(R.id.circleBtn).setVisibility(View.VISIBLE);
            helper.getView(R.id.circleBtn).setBackgroundResource(R.drawable.button_waitexecute);
            helper.setText(R.id.btntext, "待执行");
            helper.getView(R.id.btntext).setVisibility(View.VISIBLE);
        } else if (item.getOrder_state().equals("4")) {
            helper.getView(R.id.circleBtn).setVisibility(View.VISIBLE);
            helper.getView(R.id.circleBtn).setBackgroundResource(R.drawable.button_execute);
            helper.setText(R.id.btntext, "执行中");
            helper.getView(R.id.btntext).setVisibility(View.VISIBLE);
        } else if (item.getOrder_state().equals("6")) {
            helper.getView(R.id.circleBtn).setVisibility(View.GONE);
            helper.getView(R.id.circleBtn).setBackgroundResource(R.drawable.button_pingjiabtn);
            if (!Strings.isNullOrEmpty(item.getIs_evaluation())) {
                if (item.getIs_evaluation().equals("0")) {
                    helper.setText(R.id.btntext, "去评价");
                } else {
                    helper.setText(R.id.btntext, "已评价");
                }
            }
            helper.getView(R.id.btntext).setVisibility(View.GONE);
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

        // When the address is present, the city text is overwritten with the part before the first
        // comma, and the area is the part after the last comma. For example, "A,B,C" gives city
        // "A" and area "C", so the middle part is dropped.
        helper.setText(R.id.startcitytext, item.getFull_address_start());
        if (!Strings.isNullOrEmpty(item.getFull_address_start())) {
            helper.setText(R.id.startcitytext, item.getFull_address_start().substring(0, item.getFull_address_start().indexOf(",")));
            helper.setText(R.id.startareatext, item.getFull_address_start().substring(item.getFull_address_start().lastIndexOf(",") + 1, item.getFull_address_start().length()));
        } else {
            helper.setText(R.id.startareatext, "");
        }
        // The end address is split the same way; when it is absent, both end fields are cleared.
        if (!Strings.isNullOrEmpty(item.getFull_address_end())) {
            helper.setText(R.id.endcitytext, item.getFull_address_end().substring(0, item.getFull_address_end().indexOf(",")));
            helper.setText(R.id.endareatext, item.getFull_address_end().substring(item.getFull_address_end().lastIndexOf(",") + 1, item.getFull_address_end().length()));
        } else {
            helper.setText(R.id.endcitytext, "");
            helper.setText(R.id.endareatext, "");
        }

        // Any goods_type other than "1" is labelled "危险品".
        helper.setText(R.id.goods_type, item.getGoods_type().equals("1") ? "普货" : "危险品");
        // Brand names longer than two characters are cut to their first two; "ABCD" shows "AB".
        if (!Strings.isNullOrEmpty(item.getCar_brand_name())) {
            if (item.getCar_brand_name().length() > 2) {
                helper.setText(R.id.car_brand, item.getCar_brand_name().substring(0, 2));
            } else {
                helper.setText(R.id.car_brand, item.getCar_brand_name());
            }
        } else {
            helper.setText(R.id.car_brand, "");
        }

        helper.setText(R.id.models, item.getModels_name());
        helper.setText(R.id.conductor, item.getConductor_name());

        // A new listener is attached on every bind, so a click always delivers the order currently
        // shown in this row, not the one the recycled view held before.
        helper.getView(R.id.circleBtn).setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v) {
                mBtnClickListener.onBtnClick(item);
            }
        });

    }

    /**
     * Callback receiving the PlaceOrder of the tapped row.
     */
    public interface BtnClickListener {
        void onBtnClick(PlaceOrder item);
    }

}
