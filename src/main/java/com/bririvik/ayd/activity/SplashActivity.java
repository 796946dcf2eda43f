/*
 * Shows a splash screen that posts a request for ads, splits the returned ads between a background
 * banner and a foreground banner, and then runs a short countdown that leads to LoginActivity.
 * onCreate calls initData, whose callback fills the banners through processLogic on success and
 * starts the countdown in onFinished. Tapping a background ad sets status to "false" and opens
 * SplashAdTetailActivity with that Ad; after that the countdown only closes this screen. A
 * reverse-geocode result maps the city and district names to ids in citycode and districtCode,
 * then sends the ad request again with them.
 */
package com.bririvik.ayd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.BGALocalImageSize;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.bumptech.glide.Glide;
import com.google.common.base.Strings;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Ad;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CityListLoader;
import com.bririvik.ayd.util.GsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class SplashActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    BGABanner mBackgroundBanner;
    BGABanner mForegroundBanner;
    Button btnGuideEnter;
    /**
     * City id sent as the ad address. It stays "0" until a reverse-geocode result matches a city
     * name, and initData needs it to parse as an int.
     */
    private String  citycode = "0";
    BootstrapButton tvGuideSkip;
    Button tvGuideDeteil;
    private CountDownTimer mTimer;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    boolean state=false;
    Double latgpsnew,longpsnew;
    LatLng mLatLng;
    String mycity = "";
    /**
     * Decides whether the countdown opens LoginActivity when it ends. A background ad tap sets it
     * to "false", and the timer then only finishes the screen.
     */
    private String status = "true";
    String myDistrict = "";
    /**
     * District id sent as the ad area. It starts at "0" and, like citycode, must be numeric for
     * Integer.parseInt.
     */
    String districtCode = "0";


    /**
     * Starts an asynchronous reverse-geocode whose result arrives in onRegeocodeSearched. The
     * query is sent only when latgpsnew is set and not zero, but the point is built from the
     * passed latitude and longitude.
     */
    private void getAddress(double latitude,double longitude ) {
        // 获得GeocodeSearch对象
        GeocodeSearch search = new GeocodeSearch(this);
        // 设置回调
        search.setOnGeocodeSearchListener(this);
        if (latgpsnew != null) {
            if (latgpsnew != 0d) {
                // 200 is the search radius in metres, and GeocodeSearch.AMAP names the coordinate
                // system of the point.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude),
                        200, GeocodeSearch.AMAP);
                search.getFromLocationAsyn(query);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding must come first, because initData, setListener and the line below all use the
        // banner and skip-button fields.
        ButterKnife.bind(this);
        initData();
        setListener();
        // The skip button stays hidden until initCountDown shows it, after the ad request has
        // finished.
        tvGuideSkip.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further ticks and onFinish from this screen's timer.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void initCountDown() {
        tvGuideSkip.setVisibility(View.VISIBLE);
        // The timer is built only once. initData runs again after each reverse-geocode result, and
        // this guard keeps that later onFinished from starting a second countdown.
        if (mTimer == null) {
            // Six seconds with one-second ticks. remainTime is the whole seconds left by integer
            // division, so 5400 ms shows 5 and 800 ms shows 0.
            mTimer = new CountDownTimer(6000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                        if (!isFinishing()) {
                            int remainTime = (int) (millisUntilFinished / 1000);
                            tvGuideSkip.setText("跳过 " + remainTime);
                            // The screen is left from a tick that reports 0 whole seconds, or
                            // from onFinish.
                            if (remainTime == 0) {
                                if (status.equals("true")) {
                                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                    finish();
                                }else{
                                    finish();
                                }
                            }
                            Log.e("splash", "======remainTime=====" + remainTime);
                        }
                }
                @Override
                public void onFinish() {
                        Log.e("splash", "======onFinish=====");
                        // isFinishing is checked again here because a zero tick may already have
                        // called finish.
                        if (!isFinishing()) {
                            if (status.equals("true")) {
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            }
                            finish();
                        }
                }
            };
            mTimer.start();
        }
    }

    /**
     * list feeds the background banner and list2 the foreground one. adList holds the background
     * banner's ads, used for click lookup.
     */
    private void processLogic(final ArrayList<String> list, ArrayList<String> list2, final List<Ad> adList) {
        // Both banners share these three blank titles.
        List<String> titles = Arrays.asList("", "", "");
        BGALocalImageSize localImageSize = new BGALocalImageSize(720, 1280, 320, 640);
        mBackgroundBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(SplashActivity.this)
                        .load(model)
                        .into(itemView);
            }
        });
        mBackgroundBanner.setData(list, titles);
        mBackgroundBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                // Clearing status before leaving keeps a timer that is still running from also
                // opening LoginActivity.
                status = "false";
                // position indexes adList directly. This lines up with list because initData fills
                // both from the same state-0 ads in the same order.
                startActivity(new Intent(SplashActivity.this, SplashAdTetailActivity.class)
                        .putExtra("Ad", adList.get(position)));
                finish();
            }
        });
        mForegroundBanner.setData(list2, titles);

    }

    private void initData() {
        RequestParams requestparam = new RequestParams("https://api.appserver.example/api-apps/appAd/getAppadListNew");
        // Serialised to JSON as the request body, carrying the city id, the district id and type
        // 0.
        Ad ad = new Ad();
        // Blank codes are skipped. Any other code must be a numeric string, or parseInt throws
        // NumberFormatException.
        if (!Strings.isNullOrEmpty(citycode))
            ad.setAddress(Integer.parseInt(citycode));
        if (!Strings.isNullOrEmpty(districtCode))
            ad.setArea(Integer.parseInt(districtCode));
        ad.setType(0);
        requestparam.setAsJsonContent(true);
        requestparam.setBodyContent(GsonUtils.obj2Str(ad));
        NetUtil.postData(requestparam, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!Strings.isNullOrEmpty(result)) {
                    Log.e("backresult", result);
                    Result re = GsonUtils.json2Obj(result, Result.class);
                    if (re.getDatas() != null) {
                        String obj = GsonUtils.obj2Str(re.getDatas());
                        if (!Strings.isNullOrEmpty(obj)) {
                            List<Ad> adList = GsonUtils.json2ListObj(obj, Ad.class);
                            ArrayList<String> mainImgList = new ArrayList<String>();
                            ArrayList<String> forwordImgList = new ArrayList<String>();
                            List<Ad> mainAdList = new ArrayList<Ad>();
                            // A null or empty list still reaches processLogic, with two empty
                            // image lists.
                            if (adList != null && adList.size() > 0) {
                                Log.e("adlist", adList.toString());
                                for (int i = 0; i < adList.size(); i++) {
                                    // State-0 ads go to the background banner and are also kept in
                                    // mainAdList for click lookup. Ads with any other state only
                                    // add their image to the foreground banner.
                                    if (adList.get(i).getState() == 0) {
                                        mainImgList.add(adList.get(i).getPicture_url());
                                        mainAdList.add(adList.get(i));
                                    } else {
                                        forwordImgList.add(adList.get(i).getPicture_url());
                                    }
                                }
                            }

                            Log.e("backlist", mainImgList.toString());
                            Log.e("forlist", forwordImgList.toString());
                            processLogic(mainImgList, forwordImgList, mainAdList);

                        }
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException ex) {

            }

            @Override
            public void onError(java.lang.Throwable ex, boolean isOnCallback) {
                Log.e("ex==>",ex.toString());
            }

            @Override
            public void onFinished() {
                // Runs after success or error, so the countdown starts even when no ads arrive.
                initCountDown();
            }
        });
    }

    private void setListener() {
        // The foreground banner's enter and skip buttons go straight to LoginActivity, whatever
        // the countdown or status.
        mForegroundBanner.setEnterSkipViewIdAndDelegate(R.id.btn_guide_enter, R.id.tv_guide_skip,
                new BGABanner.GuideDelegate() {
                    @Override
                    public void onClickEnterOrSkip() {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
            // Sets the background banner's fallback image each time the screen resumes.
            mBackgroundBanner.setBackgroundResource(R.mipmap.splash);
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // On any other code, the earlier city and district codes are kept.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            mycity = result.getRegeocodeAddress().getCity();
            myDistrict = result.getRegeocodeAddress().getDistrict();
            Log.e("mycity", mycity);
            if (!Strings.isNullOrEmpty(mycity)) {
                // The last entry whose name equals the city name wins. With no match, citycode
                // keeps its earlier value.
                List<CityInfoBean> dataAll = CityListLoader.getInstance().getCityListData();
                if (dataAll != null && dataAll.size() > 0) {
                    for (int i = 0; i < dataAll.size(); i++) {
                        if (dataAll.get(i) != null) {
                            if (dataAll.get(i).getName().equals(mycity)) {
                                citycode = dataAll.get(i).getId();
                            }
                        }
                    }
                }
            }
            if (!Strings.isNullOrEmpty(myDistrict)) {
                // Runs the same lookup against the area list, so a matching district name sets
                // districtCode.
                List<CityInfoBean> dataAll2 = CityListLoader.getInstance().getAreaListData();
                if (dataAll2 != null && dataAll2.size() > 0) {
                    for (int i = 0; i < dataAll2.size(); i++) {
                        if (dataAll2.get(i) != null) {
                            if (dataAll2.get(i).getName().equals(myDistrict)) {
                                districtCode = dataAll2.get(i).getId();
                            }
                        }
                    }
                }
            }
        }
        // Sends the ad request again even when geocoding failed; in that case it uses the earlier
        // codes.
        initData();
    }


    @Override
    public void onGeocodeSearched(final GeocodeResult result, int rCode) {

    }

}
