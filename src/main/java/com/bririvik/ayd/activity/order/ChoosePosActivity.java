/*
 * Keeps one chosen point on an AMap map and turns it into an address. When location permission is
 * present, a high-accuracy location client moves the camera to the first good fix and sets
 * latgpsnew, which getAddress requires before it will reverse-geocode. A map tap or a picked
 * search tip replaces the marker, sets mLatLng and starts an async reverse geocode, and its
 * callback fills mycity and addressStr. Typed text fetches search tips within mycity, or within
 * DEFAULT_CITY before any city is known, and the returned tips fill the ListView. The back button
 * passes mLatLng and addressStr on.
 */
package com.bririvik.ayd.activity.order;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.google.common.base.Strings;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.Event.ModifyOwnerWorkEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.adaptor.InputTipsAdapter;
import com.bririvik.ayd.util.PerminissionHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lets the user pick a work site by tapping the map or choosing a search tip. The back button then
 * posts the point and its reverse-geocoded address in a ModifyOwnerWorkEvent, and returns them as
 * result 111 to a screen that started it for a result.
 */
public class ChoosePosActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener,
        SearchView.OnQueryTextListener, Inputtips.InputtipsListener, AdapterView.OnItemClickListener {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.backBtn)
    QMUIButton backBtn;
    @BindView(R.id.keyWord)
    SearchView searchView;
    @BindView(R.id.inputtip_list)
    ListView mInputListView;
    private MapView mapView;
    AMap aMap = null;
    public AMapLocationClient mLocationClient = null;
    private String latitudes = "0.0";
    private String longitudes = "0.0";
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Set after the first successful fix so that later fixes no longer move the camera away from
     * where the user has panned or searched.
     */
    boolean state = false;
    Double latgpsnew;
    Double longpsnew;
    String addressStr;
    /**
     * The chosen point: null until a map tap or a usable tip sets it, and it is what the back
     * button returns.
     */
    LatLng mLatLng;
    /**
     * Filled by reverse geocoding; while it is empty, tip searches fall back to DEFAULT_CITY.
     */
    String mycity = "";
    /**
     * Both permissions must be granted for getGpsInfo to run; otherwise mLocationClient stays null
     * and the camera is never moved to the device.
     */
    String[] perminissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private InputTipsAdapter mIntipAdapter;
    private List<Tip> mCurrentTipList;
    public static final int RESULT_CODE_INPUTTIPS = 101;
    public static final int REQUEST_SUC = 1000;
    LatLng nowLatLon;
    public static String DEFAULT_CITY = "北京";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pos);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();

        initSearchView();
        mInputListView.setOnItemClickListener(this);

        mapView = (MapView) findViewById(R.id.mapviews);
        // The MapView must get onCreate before getMap is called, and the lifecycle overrides below
        // forward each later callback to it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        if (PerminissionHelper.isHasPermission(this, perminissions)) {
            getGpsInfo();
        } else {
            Toast.makeText(this, "位置权限已被拒绝，请前往系统设置进行授权", Toast.LENGTH_LONG).show();
        }
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Clearing first keeps a single marker on the map, so after two taps only the
                // second point is shown.
                aMap.clear();
                mLatLng = latLng;
                addMarker(latLng, "");
                getAddress(latLng.latitude, latLng.longitude);
            }
        });
    }

    private void initSearchView() {
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false);
    }

    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without calling setResult, so a caller that started this screen for a
                // result gets the default cancelled result and no point.
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("选择位置").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    private void getGpsInfo() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        // Stopping and then starting makes the client run with the options just set.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means a usable fix; other codes are only logged, and latgpsnew
                // keeps its old value.
                if (amapLocation.getErrorCode() == 0) {
                    latgpsnew = amapLocation.getLatitude();
                    longpsnew = amapLocation.getLongitude();
                    LatLng nowlatlng = new LatLng(latgpsnew, longpsnew);
                    if (!state) {
                        // Zoom 18 with no tilt or bearing; the same camera is used when a search
                        // tip is picked.
                        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(nowlatlng, 18, 0, 0));
                        aMap.moveCamera(update);
                        state = true;
                    }
                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };


    private void getAddress(double lat, double lon) {
        GeocodeSearch search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(this);
        // Skipped until a fix has set latgpsnew to a non-zero value, so without permission or
        // before the first fix, addressStr is not updated for the new point.
        if (latgpsnew != null && latgpsnew != 0) {
            LatLonPoint lp = new LatLonPoint(lat, lon);
            RegeocodeQuery query = new RegeocodeQuery(lp, 200, GeocodeSearch.AMAP);
            search.getFromLocationAsyn(query);
        }
    }


    /**
     * cityname becomes the marker title; map taps pass an empty string and tips pass the tip name.
     */
    private void addMarker(LatLng latlng, String cityname) {
        aMap.addMarker(new MarkerOptions()
                .position(latlng)
                .title("" + cityname)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.marker)))
                .draggable(false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client exists only if permission was granted in onCreate, hence the null check.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // On any other code mycity and addressStr stay unchanged.
        if (rCode == REQUEST_SUC) {
            //城市
            mycity = regeocodeResult.getRegeocodeAddress().getCity();
            //省份
            String province = regeocodeResult.getRegeocodeAddress().getProvince();
            //区
            String district = regeocodeResult.getRegeocodeAddress().getDistrict();
            // The parts are joined with no separator, for example province A, city B and district
            // C give ABC; a null part is appended as the text null.
            addressStr = province + mycity + district;
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /******
     * 输入提示******************************
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView; tips are fetched as the text
        // changes instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each non-empty change starts a new async tips request, and its results arrive in
        // onGetInputtips.
        if (!TextUtils.isEmpty(newText)) {
            InputtipsQuery inputQuery = new InputtipsQuery(newText, Strings.isNullOrEmpty(mycity) ? DEFAULT_CITY : mycity);
            Inputtips inputTips = new Inputtips(this, inputQuery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        } else {
            // Empty text clears the current list in place so the ListView shows no rows; before
            // the first tips response both are null and nothing happens.
            if (mIntipAdapter != null && mCurrentTipList != null) {
                mCurrentTipList.clear();
                mIntipAdapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    /*************************点击*************************************************/
    @OnClick(R.id.backBtn)
    public void onViewClicked() {
        // Both null and a latitude of exactly 0 count as no choice and only show a toast.
        if (mLatLng != null) {
            if (mLatLng.latitude != 0) {
                ModifyOwnerWorkEvent event = new ModifyOwnerWorkEvent();
                // addressStr holds whatever the last successful reverse geocode set, which may be
                // null if none has finished.
                event.address = addressStr;
                event.lat = mLatLng.latitude;
                event.lon = mLatLng.longitude;
                // The event is posted before setResult, so subscribers and a caller waiting for a
                // result receive the same latitude, longitude and address.
                EventBus.getDefault().post(event);
                setResult(111, new Intent().putExtra("lat", event.lat).putExtra("lon", event.lon).putExtra("address", event.address));
                finish();
            } else {
                ToastUtils.showShortToast(ChoosePosActivity.this, "请先点选派工地点!");
                return;
            }
        } else {
            ToastUtils.showShortToast(ChoosePosActivity.this, "请先点选派工地点!");
            return;
        }
    }

    /**********************************
     * 移动地图到搜索的poi上*************
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mCurrentTipList is only set together with mIntipAdapter in onGetInputtips, so a non-null
        // list means the adapter is non-null too.
        if (mCurrentTipList != null) {
            // The tip is read before mCurrentTipList is cleared below.
            Tip tip = (Tip) parent.getItemAtPosition(position);
            if (tip != null) {
                // The map is cleared even when the tip turns out unusable, so the old marker
                // disappears while mLatLng keeps the earlier point.
                aMap.clear();
                mCurrentTipList.clear();
                mIntipAdapter.notifyDataSetChanged();

                // Only tips with both a POI id and a point can be placed; any other tip shows a
                // toast and changes no point.
                if (!Strings.isNullOrEmpty(tip.getPoiID()) && tip.getPoint() != null) {
                    LatLonPoint llp = tip.getPoint();
                    double lat = llp.getLatitude();
                    double lon = llp.getLongitude();
                    mLatLng = new LatLng(lat, lon);
                    addMarker(mLatLng, tip.getName());
                    getAddress(mLatLng.latitude, mLatLng.longitude);
                    CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(mLatLng, 18, 0, 0));
                    aMap.moveCamera(update);
                } else {
                    ToastUtils.showShortToast(this, "请输入更精确的位置");
                }
            }
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // On success a new adapter is built over the returned list, replacing the one that the
        // clearing code in onQueryTextChange and onItemClick uses; on any other code the code is
        // shown in a toast and the previous list stays.
        if (rCode == REQUEST_SUC) {// 正确返回
            mCurrentTipList = tipList;
            mIntipAdapter = new InputTipsAdapter(this, mCurrentTipList);
            mInputListView.setAdapter(mIntipAdapter);
            mIntipAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShortToast(this, "错误码 :" + rCode);
        }
    }

}
