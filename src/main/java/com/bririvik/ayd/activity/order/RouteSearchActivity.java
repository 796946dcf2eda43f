/*
 * Shows a driving route between two points on a 2D AMap map. onCreate reads start and end latitude
 * and longitude strings from the intent. Only when all four are non-empty does it place two
 * markers and start an asynchronous drive-route search; otherwise it shows a toast. The result
 * arrives in onDriveRouteSearched, which clears the map and draws the first returned path with a
 * DrivingRouteOverlay. The map view is driven through the activity lifecycle callbacks, and most
 * of the implemented listener methods do nothing.
 */
package com.bririvik.ayd.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.routepoisearch.RoutePOISearch;
import com.amap.api.services.routepoisearch.RoutePOISearchResult;
import com.google.common.base.Strings;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.overlay.DrivingRouteOverlay;
import com.bririvik.ayd.util.AMapUtil;
import com.bririvik.ayd.util.ToastUtil;

import java.util.List;

public class RouteSearchActivity extends BaseActivity implements AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,
        RouteSearch.OnRouteSearchListener, RoutePOISearch.OnRoutePOISearchListener {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mapviews)
    MapView mapviews;

    /**
     * Bound to the layout's backBtn. It finishes without the slide animation that the top bar's
     * back button uses.
     */
    @OnClick({R.id.backBtn})
    public void onClick(View v) {
        finish();
    }

    AMap aMap = null;
    /**
     * Holds the last successful result that had at least one path. It is set only in
     * onDriveRouteSearched.
     */
    private DriveRouteResult mDriveRouteResult;
    @BindView(R.id.backBtn)
    QMUIButton backBtn;

    /**
     * Raw intent extras. They are parsed to doubles only in addMark, which runs after the null and
     * empty check in onCreate.
     */
    String latStart;
    String lonStart;
    String latEnd;
    String longEnd;
    /**
     * Set by addMark and read by searchRoute, so addMark must run first.
     */
    LatLonPoint startPoint;
    LatLonPoint endPoint;
    Context context;
    List<LatLonPoint> polyline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_search);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        // The map view must receive onCreate with the saved state before getMap is used.
        mapviews.onCreate(savedInstanceState);
        aMap = mapviews.getMap();
        Intent intent =getIntent();
        latStart=intent.getStringExtra("latstart");
        lonStart=intent.getStringExtra("lonstart");
        latEnd=intent.getStringExtra("latend");
        longEnd=intent.getStringExtra("lonend");
        context = this;
        initTopBar();
        // All four coordinates must be non-empty, and Guava's isNullOrEmpty treats a missing extra
        // (null) the same as an empty one. If any one is missing, both the markers and the search
        // are skipped.
        if (!Strings.isNullOrEmpty(latStart)&&!Strings.isNullOrEmpty(lonStart)&&!Strings.isNullOrEmpty(latEnd)&&!Strings.isNullOrEmpty(longEnd)){
            addMark();
            searchRoute();
        }else{
            ToastUtils.showShortToast(context,"坐标位置不正确");
        }
        QMUIStatusBarHelper.translucent(this);

    }

    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                RouteSearchActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("行驶路线").setPadding(0, 80, 0, 0);
        topbar.setPadding(0,80,0,0);
    }

    private void addMark() {
        // Double.valueOf throws NumberFormatException for a non-numeric extra such as "abc", which
        // the emptiness check does not catch.
        startPoint = new LatLonPoint(Double.valueOf(latStart),Double.valueOf(lonStart));
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(startPoint)).icon(
                BitmapDescriptorFactory.fromResource(R.mipmap.marker)));
        endPoint = new LatLonPoint(Double.valueOf(latEnd),Double.valueOf(longEnd));
        aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(endPoint)).icon(
                BitmapDescriptorFactory.fromResource(R.mipmap.marker)));
    }

    private void searchRoute() {
        // The activity is registered as the listener, so the result arrives in
        // onDriveRouteSearched.
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint,endPoint);
        // No waypoints or avoid areas are passed; these are the two nulls.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                null, "");
        // This call returns at once. The markers from addMark stay alone on the map until the
        // callback clears them.
        routeSearch.calculateDriveRouteAsyn(query);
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state in the same bundle that onCreate later passes back
        // to mapviews.onCreate.
        mapviews.onSaveInstanceState(outState);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // Clearing first also removes the two markers placed by addMark, whatever the result turns
        // out to be.
        aMap.clear();// 清理地图上的所有覆盖物
        // Any other code leaves the map empty and shows nothing.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // A null result or a null path list shows a toast. A non-null but empty path list
            // falls through with nothing drawn and no message.
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first path is drawn, even when several are returned.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            context, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                }
            }
            else {
                ToastUtil.show(context, "出错了");
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {

    }

    @Override
    public void onRoutePoiSearched(RoutePOISearchResult result, int rCode) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Returning false leaves the map's default marker-click handling in place.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Returning null from both adapter methods lets the map fall back to its default info window.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
