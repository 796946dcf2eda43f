/*
 * Binds Position records into list rows; BaseQuickAdapter calls convert once per visible row with
 * a reusable view holder. A row shows an advertisement when the item's extend field equals "ad"
 * and a driver profile card otherwise. Both layouts live in one row, and convert switches between
 * them by toggling the visibility of the content and ad containers. Taps on an ad image go to the
 * listener set with setOnBtnClickListener.
 */
package com.bririvik.ayd.adaptor;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Position;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PositionAdapter extends BaseQuickAdapter<Position, BaseViewHolder> {
    /**
     * Callback for taps on an ad image; it receives the item bound to that row.
     */
    public interface BtnClickListener{
        public void onBtnClick(Position position);
    }
    BtnClickListener mBtnClickListener;
    int withTel=0;
    public void setOnBtnClickListener(BtnClickListener mBtnClickListener) {
        this.mBtnClickListener = mBtnClickListener;
    }

    public PositionAdapter(@LayoutRes int layoutResId, @Nullable List<Position> data, int mWithTel) {
        super(layoutResId, data);
        withTel=mWithTel;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Position item) {
        // isNullOrEmpty runs first, so equals is never called on a null extend; any value other
        // than exactly "ad" gives a profile card.
        if (!Strings.isNullOrEmpty(item.getExtend()) && item.getExtend().equals("ad")) {
            helper.getView(R.id.content).setVisibility(View.GONE);
            helper.getView(R.id.ad).setVisibility(View.VISIBLE);
            if (!Strings.isNullOrEmpty(item.getPhoto())) {
                x.image().bind((ImageView) helper.getView(R.id.adPic), item.getPhoto());
                // The listener is called without a null check, so setOnBtnClickListener must run
                // before an ad can be tapped.
                helper.getView(R.id.adPic).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mBtnClickListener.onBtnClick(item);
                    }
                });
            }
            Log.e("1111", "121");
        } else {
            // Both containers are set on every bind because the recycled holder may last have
            // shown an ad.
            helper.getView(R.id.content).setVisibility(View.VISIBLE);
            helper.getView(R.id.ad).setVisibility(View.GONE);

            // The update time is shown when present; otherwise the create time is used.
            if (!Strings.isNullOrEmpty(item.getUpdateTime())) {
                helper.setText(R.id.dateText, item.getUpdateTime());
            } else {
                helper.setText(R.id.dateText, item.getCreateTime());
            }
            if (!Strings.isNullOrEmpty(item.getPhoto())) {
                // The default head image is both the loading placeholder and the failure image, so
                // a broken photo URL still leaves a head image in place.
                ImageOptions imageOptions=new ImageOptions.Builder().setLoadingDrawableId(R.mipmap.medriver_head).setUseMemCache(true).setIgnoreGif(false).setCircular(false).setFailureDrawableId(R.mipmap.medriver_head).build();
                helper.getView(R.id.userheadpic).setBackgroundResource(0);
                x.image().bind((ImageView) helper.getView(R.id.userheadpic),item.getPhoto(),imageOptions);
            } else {
                ((ImageView) helper.getView(R.id.userheadpic)).setImageResource(R.mipmap.medriver_head);
            }
            if (!Strings.isNullOrEmpty(item.getAddressName())) {
                helper.setText(R.id.orderRoute, item.getAddressName());
            } else {
                // Without an address name the route is built from both ends; for example, start A
                // and end B give "A->B".
                helper.setText(R.id.orderRoute, item.getAddressStart() + "->" + item.getAddressEnd());
            }

            if (!Strings.isNullOrEmpty(item.getDriverYear())) {
                helper.setText(R.id.driverYear, "驾龄:" + item.getDriverYear());
            } else {
                helper.setText(R.id.driverYear, "");
            }

            // A null or zero age shows a fixed placeholder label instead of a number.
            if(item.getAge()==null||item.getAge()==0){
                helper.setText(R.id.age, "年龄:" + "保密");
            }else{
                helper.setText(R.id.age, "年龄:" + item.getAge());
            }

            if (!Strings.isNullOrEmpty(item.getLicenseType())) {
                helper.setText(R.id.driverType, "驾照类型:" + item.getLicenseType());
            } else {
                helper.setText(R.id.driverType, "");
            }
            helper.setText(R.id.orderMoney, "期望薪资:" + item.getSalary());
            helper.setText(R.id.name, item.getDriverName());
            // The hot marker shows only when infoMarker is null or empty.
            if (Strings.isNullOrEmpty(item.getInfoMarker())) {
                helper.getView(R.id.hot).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.hot).setVisibility(View.GONE);
            }

            // isJob 0 selects the first status label, and any other value selects the second.
            if(item.getIsJob() == 0){
                helper.setText(R.id.status, "求职中");
            } else {
                helper.setText(R.id.status, "已工作");
            }
        }
    }
}
