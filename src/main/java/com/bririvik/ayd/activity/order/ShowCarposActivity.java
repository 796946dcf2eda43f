/*
 * Displays a single vehicle position on an AMap map. onCreate reads "lat" and "lon" strings from
 * the intent. When both are non-empty, it drops a marker there and moves the camera onto it;
 * otherwise the map opens at its default view with no marker. The map view is driven through the
 * activity lifecycle, and both the top bar's back button and backBtn finish the activity.
 */
package com.bririvik.ayd.activity.order;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.google.common.base.Strings;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;

public class ShowCarposActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mapviews)
    MapView mapviews;
    @BindView(R.id.backBtn)
    QMUIButton backBtn;
    AMap aMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_carpos);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        // The map view's onCreate must come before getMap and the marker and camera calls below.
        mapviews.onCreate(savedInstanceState);
        aMap = mapviews.getMap();
        Intent intent = getIntent();
        String lat = intent.getStringExtra("lat");
        String lon = intent.getStringExtra("lon");
        if (!Strings.isNullOrEmpty(lat)&&!Strings.isNullOrEmpty(lon)){
            // Double.valueOf throws NumberFormatException on a non-numeric value. Empty or missing
            // values are filtered out just above.
            LatLng latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lon));
            addMarker(latLng, "车辆位置");
            // Centres on the marker at zoom level 18 with no tilt or bearing. moveCamera jumps
            // there without animation.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18,0,0));
            aMap.moveCamera(cameraUpdate);
        }
    }
    /**
     * The marker icon is decoded from the resource on each call. Because of "" + title, a null
     * title becomes the text "null".
     */
    private void addMarker(LatLng location, String title) {
        //在地图上添加marker
        aMap.addMarker(new MarkerOptions()
                .position(location)
                .title("" + title)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.marker)))
                .draggable(false)
                );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapviews.onDestroy()，销毁地图
        mapviews.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapviews.onPause ()，暂停地图的绘制
        mapviews.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapviews.onResume ()，重新绘制加载地图
        mapviews.onResume();
    }

    //在activity执行onSaveInstanceState时执行mapviews.onSaveInstanceState (outState)，保存地图当前的状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapviews.onSaveInstanceState(outState);
    }
    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ShowCarposActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("车辆位置").setPadding(0, 80, 0, 0);
        topbar.setPadding(0,80,0,0);
    }

    /**
     * Unlike the top bar's back button, this finishes without the slide animation.
     */
    @OnClick({R.id.backBtn})
    public void onViewClicked() {
        finish();
    }
}
