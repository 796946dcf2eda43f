/*
 * Builds a three-level picker of provinces, cities and districts from CityListLoader data, and
 * reports the chosen places as an AreaEvent on EventBus. Tapping a province or city button fills
 * the next level's group and hides the current one, and nowclass tracks which level is shown so
 * the back control can step up. Ticking a district box or a 全国 or 不限 option adds a chip to
 * selectAreaGroup after clearing the chips it overlaps; confirm joins the chips' names and posts
 * them. Separately, the first AMap location fix is reverse-geocoded, and a city name that matches
 * the loader list fills nowarea and choosePos, which a tap on nowarea posts directly.
 */
package com.bririvik.ayd.activity.work;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.common.base.Strings;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.Event.AreaEvent;
import com.bririvik.ayd.Event.PerminissionEvent;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Myarea;
import com.bririvik.ayd.util.CityListLoader;
import com.bririvik.ayd.util.PerminissionHelper;
import com.bririvik.ayd.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the GeocodeSearch listener: getAddress registers this activity, so reverse-geocode
 * results arrive in onRegeocodeSearched.
 */
public class AreaActivity extends AppCompatActivity implements GeocodeSearch.OnGeocodeSearchListener {
    LinearLayout selectedAreaLayout;
    LinearLayout areaLayout;
    FlowRadioGroup selectAreaGroup;
    FlowRadioGroup areaGroup;
    FlowRadioGroup cityGroup;
    FlowRadioGroup provinceGroup;
    TextView clearArea;
    TextView backToPreClass;
    TextView nowarea;
    List<Myarea> ortList;
    List<Myarea> ortFromList;
    private CityInfoBean selectedAreas;
    private CityInfoBean selectedPro;
    private CityInfoBean selecedCity;

    String province_code;
    String city_code;
    String area_access;
    //1：显示“不限”选项且只能选择一个
    private int types = 1;
    private int nowclass;//1:使用省级，2：使用市级，3：使用区级

    QMUIButton cancelBtn;
    QMUIButton confirmBtn;
    /**
     * Text sent in AreaEvent. The geocode callback sets it to a matched city name and getArea
     * overwrites it with the chip names. It starts empty, so tapping nowarea before any match
     * posts an empty string.
     */
    String choosePos = "";
    /**
     * Filled from chip tags in getArea. Nothing clears it, so each getArea call appends to what
     * earlier calls added; confirm finishes the activity right after its one call.
     */
    ArrayList<CityInfoBean> posList;
    /**
     * Latest fix, replaced on every successful location update.
     */
    LatLng mLatLng;
    /**
     * Boxed so that null means no fix yet; getAddress checks latgpsnew for null and zero before it
     * sends a query.
     */
    Double latgpsnew, longpsnew;
    /**
     * Root inflated from area_layouts. initTopBar, initAreaData and initBtn look up their views in
     * it, so it must be set before they run.
     */
    View view;
    /**
     * City string from the last successful reverse geocode.
     */
    String mycity = "";
    /**
     * Becomes true after the first location callback, success or error, so only that first
     * callback can start a reverse geocode.
     */
    boolean state = false;

    /**
     * Null until getGpsInfo runs; startGps and onDestroy use that to tell whether location was
     * started.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Both location permissions are checked together and requested together.
     */
    String perminissions[] = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Creates and starts an AMap client in high-accuracy mode with address lookup. The listener
     * runs for every update until onDestroy stops the client.
     */
    private void getGpsInfo() {
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (null != location) {
                    // Error code 0 is a usable fix; any other code is only logged, together with
                    // its info text.
                    if (location.getErrorCode() == 0) {
                        latgpsnew = location.getLatitude();
                        longpsnew = location.getLongitude();
                        // Only the first callback geocodes; later fixes only refresh the
                        // coordinates and mLatLng.
                        if (!state) {
                            getAddress(latgpsnew, longpsnew);
                            state = true;
                        }
                        mLatLng = new LatLng(latgpsnew, longpsnew);
                    } else {
                        // An error on the first callback also sets state, so a later good fix will
                        // not trigger a reverse geocode and nowarea keeps its layout text.
                        if (!state) {
                            state = true;
                        }
                        Log.e("AmapError", "location Error, ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                    }
                }
            }
        };
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参
        mLocationOption = new AMapLocationClientOption();
        //设置定位模高精度模
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参
        mLocationClient.setLocationOption(mLocationOption);
        //启动定
        mLocationClient.startLocation();
    }

    /**
     * Sends the query asynchronously and returns at once; the answer comes back in
     * onRegeocodeSearched. The guard reads the latgpsnew field, which the only caller also passes
     * as latitude, so a latitude of exactly 0 sends no query.
     */
    private void getAddress(double latitude, double longitude) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        if (latgpsnew != null && latgpsnew != 0) {
            LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
            // 200 is the search radius in metres, and GeocodeSearch.AMAP marks the point as being
            // in AMap coordinates, which is what AMapLocation returns.
            RegeocodeQuery mRegeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(mRegeocodeQuery);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the UI is built so that getArea always has a list to append to.
        posList = new ArrayList<CityInfoBean>();
        // Location starts when both location permissions are already held; otherwise they are
        // requested here and startGps starts it once they are granted. The area lists are built in
        // either case, so nowarea keeps its layout text until a geocode result matches.
        if (PerminissionHelper.isHasPermission(this, perminissions)) {
            getGpsInfo();
        } else {
            // Registration happens only in this branch, which is why onDestroy checks isRegistered
            // before it unregisters.
            EventBus.getDefault().register(this);
            PerminissionHelper.requestPermissionStringBy48Hour(this, this, perminissions);
        }
        showArea();
    }

    /**
     * Posted by PerminissionHelper once the permissions asked in onCreate are granted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startGps(PerminissionEvent event) {
        // The null test keeps a repeated or late event from creating a second client, and the
        // permission check is repeated before anything starts.
        if (mLocationClient == null && PerminissionHelper.isHasPermission(this, perminissions)) {
            getGpsInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // The client exists only if location was started, so this check covers the case where
        // permission was never granted.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initTopBar() {
        // view must already be inflated; showArea calls this after inflation and before
        // setContentView.
        QMUITopBar topBar = (QMUITopBar)view.findViewById(R.id.topbar);
        topBar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        // The back arrow closes the screen with the slide_out_right animation and, like cancel,
        // posts no event.
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                AreaActivity.this.finish();
                AreaActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // The 80 is in pixels. The first setPadding acts on the object that setTitle returns and
        // the second on the bar itself, pushing the bar content down under the translucent status
        // bar.
        topBar.setTitle("选择区域").setPadding(0, 80, 0, 0);
        topBar.setPadding(0, 80, 0, 0);
    }

    private void showArea() {

        view = LayoutInflater.from(this).inflate(
                R.layout.area_layouts, null);
        Display display = getWindowManager().getDefaultDisplay();
        // Grid width in dp after taking 100dp off the screen width. Example: a 1080px screen at
        // density 3 loses 300px, leaving 780px, which is 260dp.
        int dpwith = QMUIDisplayHelper.px2dp(this, display.getWidth() -QMUIDisplayHelper.dp2px(this,100));
        // Order matters: initBtn attaches a listener to nowarea, which initAreaData looks up, so
        // initAreaData must run first. Everything is wired before setContentView shows the view.
        initTopBar();
        initAreaData(view, dpwith);
        initBtn();
        setContentView(view);
    }

    private void initBtn() {
        cancelBtn = (QMUIButton)view.findViewById(R.id.cancle);
        confirmBtn = (QMUIButton)view.findViewById(R.id.confirm);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getArea posts only when at least one chip exists; with no chips the screen still
                // closes and nothing is posted.
                getArea();
                finish();
            }
        });
        // Posts the geocoded city held in choosePos without reading any chips.
        nowarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AreaEvent(choosePos));
                finish();
            }
        });
    }

    /**
     * Treats every child of selectAreaGroup as a CheckBox tagged with a CityInfoBean, which is how
     * every chip in this class is built.
     */
    private void getArea() {
        if (selectAreaGroup != null && selectAreaGroup.getChildCount() > 0) {
            for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                CheckBox checkBox = (CheckBox) selectAreaGroup.getChildAt(i);
                CityInfoBean areaInfo = (CityInfoBean) checkBox.getTag();
                posList.add(areaInfo);
            }
            if (posList != null && posList.size() > 0) {
                for (int i = 0; i < posList.size(); i++) {
                    // Joins the names with commas but no trailing comma. Example: chips A, B, C
                    // give "A," then "A,B," then "A,B,C"; a single chip gives "A". The reset at i
                    // == 0 drops any earlier value, such as a geocoded city.
                    choosePos = (i == 0 ? "" : choosePos) + posList.get(i).getName() + (i == posList.size() - 1 ? "" : ",");
                    if (!Strings.isNullOrEmpty(posList.get(i).getId())) {
                        Log.e("citys", posList.get(i).getName());
                    }

                }
                // Posted only when posList is non-empty.
                EventBus.getDefault().post(new AreaEvent(choosePos));
            }
        }
    }

    private void initAreaData(View view, int dpwith) {
        // The screen opens at province level.
        nowclass = 1;
        selectedAreaLayout = (LinearLayout) view.findViewById(R.id.selectedArea);
        areaLayout = (LinearLayout) view.findViewById(R.id.areaLayout);
        provinceGroup = (FlowRadioGroup) view.findViewById(R.id.provinceGroup);
        cityGroup = (FlowRadioGroup) view.findViewById(R.id.cityGroup);
        areaGroup = (FlowRadioGroup) view.findViewById(R.id.areaGroup);
        selectAreaGroup = (FlowRadioGroup) view.findViewById(R.id.selectAreaGroup);
        clearArea = (TextView) view.findViewById(R.id.clearArea);
        nowarea = (TextView) view.findViewById(R.id.nowarea);
        backToPreClass = (TextView) view.findViewById(R.id.backToPreClass);

        // Removes any chips already in the selection group before the lists are built.
        if (selectAreaGroup != null && selectAreaGroup.getChildCount() > 0) {
            Log.e("viewcount", selectAreaGroup.getChildCount() + "");
            selectAreaGroup.removeAllViews();
        }

        // Removes every chip at once; the buttons in the level groups are left as they are.
        clearArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAreaGroup.removeAllViews();
            }
        });
        // Steps up one level. Emptying the group being left lets the next province or city tap
        // refill it instead of adding a second set of buttons after the first.
        backToPreClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nowclass == 3) {
                    nowclass = 2;
                    areaGroup.setVisibility(View.GONE);
                    areaGroup.removeAllViews();
                    cityGroup.setVisibility(View.VISIBLE);
                } else if (nowclass == 2) {
                    nowclass = 1;
                    cityGroup.setVisibility(View.GONE);
                    cityGroup.removeAllViews();
                    provinceGroup.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShortToast(AreaActivity.this, "您已经在第一级了");
                }
            }
        });



        List<CityInfoBean> proListData = CityListLoader.getInstance().getProListData();
        List<CityInfoBean> cityListData = CityListLoader.getInstance().getCityListData();

        Log.e("prolist", proListData.toString());
        Log.e("citylist", cityListData.toString());
        // Four buttons per row after 20dp of margins. With dpwith 260: size = 240 / 4 = 60, so
        // buttons are 60dp wide and 30dp high. Both divisions are integer divisions (size 61 gives
        // height 30), and Math.round on an int returns the same value.
        int size = (dpwith - 20) / 4;
        int btnwithinit = Math.round(size);
        int btnheightinit = Math.round(size / 2);
        //添加省级信息
        if (proListData != null && proListData.size() > 0) {
            //添加一个全国
            if (types == 1) {
                addAllCountry(btnwithinit, btnheightinit);
            }
            for (int i = 0; i < proListData.size(); i++) {
                //批量创建省级的button
                RadioButton proBtn = new RadioButton(this);
                proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                proBtn.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(this, 5);
                proBtn.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams bandP = new RadioGroup.LayoutParams(
                        QMUIDisplayHelper.dp2px(this, btnwithinit), QMUIDisplayHelper.dp2px(this, btnheightinit));

                bandP.leftMargin = QMUIDisplayHelper.dp2px(this, 5);
                bandP.topMargin = QMUIDisplayHelper.dp2px(this, 10);
                CityInfoBean proInfo = proListData.get(i);
                // Pid "0" marks an entry with no parent; 全国 uses the same string as its id.
                proInfo.setPid("0");
                proInfo.setType("pro");
                proBtn.setTag(proInfo);
                // A click moves to level 2. The view passed on is the clicked button, and
                // initCityData does not read it.
                proBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPro = (CityInfoBean) proBtn.getTag();
                        provinceGroup.setVisibility(View.GONE);
                        cityGroup.setVisibility(View.VISIBLE);
                        initCityData(view, dpwith, (CityInfoBean) proBtn.getTag());
                    }
                });
                // Removing the radio circle leaves the checkbox_mstyle background as the only sign
                // of state.
                proBtn.setButtonDrawable(null);
                proBtn.setText(proListData.get(i).getName());
                proBtn.setLayoutParams(bandP);
                proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                provinceGroup.addView(proBtn);
            }
        }
    }

    //设置市级视图
    private void initCityData(View view, int dpwith, CityInfoBean province) {
        // Level 2 is now shown, so the back control empties cityGroup when it leaves.
        nowclass = 2;
        int size = (dpwith - 20) / 4;
        int btnwithinit = Math.round(size);
        int btnheightinit = Math.round(size / 2);
        // A province's getCityList holds its cities, and each city's own getCityList holds its
        // districts, which getAreaData reads.
        List<CityInfoBean> citydata = province.getCityList();
        //添加省级不限
        if (types == 1) {
            // 不限 is added first, so it leads the city grid.
            addAllProvince(btnwithinit, btnheightinit, province);
        }
        if (citydata != null && citydata.size() > 0) {
            for (int i = 0; i < citydata.size(); i++) {
                //批量创建市级的button

                RadioButton cityBtn = new RadioButton(this);
                cityBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                cityBtn.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(this, 5);
                cityBtn.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams bandP = new RadioGroup.LayoutParams(
                        QMUIDisplayHelper.dp2px(this, btnwithinit), QMUIDisplayHelper.dp2px(this, btnheightinit));

                bandP.leftMargin = QMUIDisplayHelper.dp2px(this, 5);
                bandP.topMargin = QMUIDisplayHelper.dp2px(this, 10);
                CityInfoBean cityInfo = citydata.get(i);
                cityInfo.setType("city");
                // Cities record their province id as pid.
                cityInfo.setPid(province.getId());
                cityBtn.setTag(cityInfo);
                // A click moves to level 3 for this city, passing the province along so that
                // districts can record both parents.
                cityBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selecedCity = (CityInfoBean) cityBtn.getTag();
                        cityGroup.setVisibility(View.GONE);
                        areaGroup.setVisibility(View.VISIBLE);
                        getAreaData(view, dpwith, (CityInfoBean) cityBtn.getTag(), province);
                    }
                });
                cityBtn.setButtonDrawable(null);
                cityBtn.setText(citydata.get(i).getName());
                cityBtn.setLayoutParams(bandP);
                cityBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                cityGroup.addView(cityBtn);
            }
        }
    }

    //设置区级信息
    private void getAreaData(View view, int dpwith, CityInfoBean citys, CityInfoBean provinces) {
        // Level 3 is now shown, so the back control empties areaGroup when it leaves.
        nowclass = 3;
        int size = (dpwith - 20) / 4;
        int btnwithinit = Math.round(size);
        int btnheightinit = Math.round(size / 2);
        List<CityInfoBean> districts = citys.getCityList();
        //添加市级不限

        if (types == 1) {
            // The city-wide 不限 box goes first in areaGroup, ahead of the districts.
            addAllCity(btnwithinit, btnheightinit, citys, provinces);
        }


        if (districts != null && districts.size() > 0) {
            for (int i = 0; i < districts.size(); i++) {
                //批量创建区级的button
                CheckBox districtBtn = new CheckBox(this);
                districtBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                districtBtn.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(this, 5);
                districtBtn.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams bandP = new RadioGroup.LayoutParams(
                        QMUIDisplayHelper.dp2px(this, btnwithinit), QMUIDisplayHelper.dp2px(this, btnheightinit));

                bandP.leftMargin = QMUIDisplayHelper.dp2px(this, 5);
                bandP.topMargin = QMUIDisplayHelper.dp2px(this, 10);
                CityInfoBean districtInfo = districts.get(i);
                // Districts record both parents: pid is the city id and ppid is the province id.
                districtInfo.setType("area");
                districtBtn.setTag(districtInfo);
                districtInfo.setPid(citys.getId());
                districtInfo.setPpid(provinces.getId());
                districtBtn.setButtonDrawable(null);
                districtBtn.setText(districts.get(i).getName());
                districtBtn.setLayoutParams(bandP);
                districtBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                districtBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // In single mode (types == 1), any tick made while a chip is already
                        // shown is refused. The box is forced back to unchecked and the handler
                        // returns before the chip list is touched, so at most one chip can come
                        // from a district box.
                        if (types == 1) {
                            if (b && selectAreaGroup.getChildCount() >= 1) {
                                ToastUtils.showShortToast(AreaActivity.this, "始发地只能选择一个");
                                // This setChecked(false) re-enters the listener with b false. That
                                // pass looks for a chip with this district's id, finds none
                                // because none was added, and removes nothing.
                                districtBtn.setChecked(false);
                                return;
                            }
                        }
                        if (b) {
                            // Before the district chip is added, the city's chip is removed and
                            // its 不限 box is unchecked, so a city-wide choice and one of its
                            // districts never stand together.
                            deleteTopLevel(citys);
                            final CheckBox checkBox = new CheckBox(AreaActivity.this);
                            checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                            checkBox.setGravity(Gravity.CENTER);
                            // The chip carries the same bean as the district box, which lets the
                            // chip and the box find each other by id.
                            checkBox.setTag(districtBtn.getTag());
                            if (types == 0) {
                                selectedAreas = (CityInfoBean) checkBox.getTag();
                            }
                            int padding = QMUIDisplayHelper.dp2px(AreaActivity.this, 5);
                            checkBox.setPadding(padding, padding, padding, padding);
                            RadioGroup.LayoutParams bandP = new RadioGroup.LayoutParams(
                                    QMUIDisplayHelper.dp2px(AreaActivity.this, btnwithinit), QMUIDisplayHelper.dp2px(AreaActivity.this, btnheightinit));

                            bandP.leftMargin = QMUIDisplayHelper.dp2px(AreaActivity.this, 5);
                            bandP.topMargin = QMUIDisplayHelper.dp2px(AreaActivity.this, 10);
                            checkBox.setLayoutParams(bandP);
                            checkBox.setButtonDrawable(null);
                            checkBox.setText(districtBtn.getText().toString());
                            checkBox.setLayoutParams(bandP);
                            checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            checkBox.setChecked(true);
                            selectAreaGroup.addView(checkBox);
                            // The chip is removed and the box unchecked only when areaGroup
                            // currently holds a box with the same id; otherwise the chip stays.
                            // Unchecking re-enters the box listener, whose removal search then
                            // finds nothing left.
                            checkBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //选中删除事件
                                    CityInfoBean dangqianflag = (CityInfoBean) checkBox.getTag();
                                    if (areaGroup.getChildCount() > 0) {
                                        for (int j = 0; j < areaGroup.getChildCount(); j++) {
                                            CheckBox radio = (CheckBox) areaGroup.getChildAt(j);
                                            CityInfoBean radioTag = (CityInfoBean) radio.getTag();
                                            if (radioTag.getId().equals(dangqianflag.getId())) {
                                                selectAreaGroup.removeView(checkBox);
                                                radio.setChecked(false);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            // Unticking a district removes the chip that has the same id.
                            CityInfoBean curTag = (CityInfoBean) districtBtn.getTag();
                            for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                                View tmpView = selectAreaGroup.getChildAt(i);
                                CityInfoBean tag = (CityInfoBean) tmpView.getTag();
                                if (tag.getId().equals(curTag.getId())) {
                                    selectAreaGroup.removeViewAt(i);
                                }
                            }
                        }
                    }
                });
                areaGroup.addView(districtBtn);
            }
        }
    }

    //添加全国
    private void addAllCountry(int btnwithinit, int btnheightinit) {
        // The 全国 option at level 1: a bean with id "0" and an empty city list stands for the whole
        // country.
        RadioButton proBtn = new RadioButton(this);
        proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
        proBtn.setGravity(Gravity.CENTER);
        int padding = QMUIDisplayHelper.dp2px(this, 5);
        proBtn.setPadding(padding, padding, padding, padding);
        RadioGroup.LayoutParams bandP = new RadioGroup.LayoutParams(
                QMUIDisplayHelper.dp2px(this, btnwithinit), QMUIDisplayHelper.dp2px(this, btnheightinit));

        bandP.leftMargin = QMUIDisplayHelper.dp2px(this, 5);
        bandP.topMargin = QMUIDisplayHelper.dp2px(this, 10);
        CityInfoBean tmp = new CityInfoBean();
        tmp.setCityList(new ArrayList<CityInfoBean>());
        tmp.setId("0");
        tmp.setName("全国");
        tmp.setType("all");
        proBtn.setTag(tmp);
        proBtn.setButtonDrawable(null);
        proBtn.setText("全国");
        proBtn.setLayoutParams(bandP);
        proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        provinceGroup.addView(proBtn);
        // The chip is built on every change, checked or not, and is added only when b is true.
        proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                final CheckBox checkBox = new CheckBox(AreaActivity.this);
                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setTag(proBtn.getTag());
                int padding = QMUIDisplayHelper.dp2px(AreaActivity.this, 5);
                checkBox.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams bandP = new RadioGroup.LayoutParams(
                        QMUIDisplayHelper.dp2px(AreaActivity.this, btnwithinit), QMUIDisplayHelper.dp2px(AreaActivity.this, btnheightinit));

                bandP.leftMargin = QMUIDisplayHelper.dp2px(AreaActivity.this, 5);
                bandP.topMargin = QMUIDisplayHelper.dp2px(AreaActivity.this, 10);
                checkBox.setLayoutParams(bandP);
                checkBox.setButtonDrawable(null);
                checkBox.setText(proBtn.getText().toString());
                checkBox.setLayoutParams(bandP);
                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox.setChecked(true);
                // Tapping the 全国 chip clears every chip and unchecks 全国.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectAreaGroup.removeAllViews();
                        proBtn.setChecked(false);
                    }
                });
                // 全国 replaces every existing chip, so it always stands alone.
                if (b) {
                    if (selectAreaGroup.getChildCount() > 0) {
                        selectAreaGroup.removeAllViews();
                        selectAreaGroup.addView(checkBox);
                    } else {
                        selectAreaGroup.addView(checkBox);
                    }

                } else {
                    // Unchecking 全国 removes only the chip with id "0".
                    removeChipById(((CityInfoBean) proBtn.getTag()).getId());
                }
            }
        });
    }

    //添加省级不限


    private void addAllProvince(int btnwithinit, int btnheightinit, CityInfoBean cityInfoBean) {
        // The 不限 option at level 2. Its tag is the province bean itself, so the chip it adds
        // carries the province's id and name.
        RadioButton proBtn = new RadioButton(this);
        proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
        proBtn.setGravity(Gravity.CENTER);
        int padding = QMUIDisplayHelper.dp2px(this, 5);
        proBtn.setPadding(padding, padding, padding, padding);
        RadioGroup.LayoutParams bandP = new RadioGroup.LayoutParams(
                QMUIDisplayHelper.dp2px(this, btnwithinit), QMUIDisplayHelper.dp2px(this, btnheightinit));

        bandP.leftMargin = QMUIDisplayHelper.dp2px(this, 5);
        bandP.topMargin = QMUIDisplayHelper.dp2px(this, 10);
        cityInfoBean.setType("pro");
        proBtn.setTag(cityInfoBean);
        proBtn.setButtonDrawable(null);
        proBtn.setText("不限");
        proBtn.setLayoutParams(bandP);
        proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        cityGroup.addView(proBtn);
        proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                final CheckBox checkBox = new CheckBox(AreaActivity.this);
                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setTag(proBtn.getTag());
                int padding = QMUIDisplayHelper.dp2px(AreaActivity.this, 5);
                checkBox.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams bandP = new RadioGroup.LayoutParams(
                        QMUIDisplayHelper.dp2px(AreaActivity.this, btnwithinit), QMUIDisplayHelper.dp2px(AreaActivity.this, btnheightinit));

                bandP.leftMargin = QMUIDisplayHelper.dp2px(AreaActivity.this, 5);
                bandP.topMargin = QMUIDisplayHelper.dp2px(AreaActivity.this, 10);
                checkBox.setLayoutParams(bandP);
                checkBox.setButtonDrawable(null);
                // The chip shows the province name, not the button's 不限 text.
                checkBox.setText(cityInfoBean.getName());
                checkBox.setLayoutParams(bandP);
                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox.setChecked(true);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectAreaGroup.removeView(checkBox);
                        proBtn.setChecked(false);
                    }
                });
                // Clears the chips this province covers: the province chip itself, the chip of
                // each of its cities and the chips of those cities' districts, then adds the
                // province chip. Chips from other provinces stay. A province with no cities clears
                // nothing before adding.
                if (b) {
                    if (selectAreaGroup.getChildCount() > 0) {
                        if (cityInfoBean.getCityList() != null && cityInfoBean.getCityList().size() > 0) {
                            for (int i = 0; i < cityInfoBean.getCityList().size(); i++) {
                                CityInfoBean districitem = cityInfoBean.getCityList().get(i);
                                for (int j = 0; j < selectAreaGroup.getChildCount(); j++) {
                                    CheckBox districttab = (CheckBox) selectAreaGroup.getChildAt(j);
                                    CityInfoBean pprobtn = (CityInfoBean) districttab.getTag();
                                    if (cityInfoBean.getId().equals(pprobtn.getId()))
                                        selectAreaGroup.removeView(districttab);
                                    if (cityInfoBean.getCityList().get(i).getId().equals(pprobtn.getId()))
                                        selectAreaGroup.removeView(districttab);

                                }
                                // Each city's district list is read here without a null check.
                                for (int j = 0; j < districitem.getCityList().size(); j++) {
                                    for (int k = 0; k < selectAreaGroup.getChildCount(); k++) {
                                        CheckBox seletbtn = (CheckBox) selectAreaGroup.getChildAt(k);
                                        CityInfoBean selettag = (CityInfoBean) seletbtn.getTag();
                                        if (districitem.getCityList().get(j).getId().equals(selettag.getId()))
                                            selectAreaGroup.removeView(seletbtn);
                                    }
                                }

                            }
                        }
                        selectAreaGroup.addView(checkBox);
                    } else {
                        selectAreaGroup.addView(checkBox);
                    }
                } else {
                    // Removes the province chip. The button is already unchecked at this point, so
                    // setChecked(false) changes nothing and fires no second callback.
                    removeChipById(cityInfoBean.getId());
                    proBtn.setChecked(false);
                }
            }
        });
    }

    //添加市级不限
    private void addAllCity(int btnwithinit, int btnheightinit, CityInfoBean city, CityInfoBean prov) {
        // The 不限 option at level 3 is a CheckBox in areaGroup tagged with the city bean. Because
        // of this, deleteTopLevel and the district chip tap, which scan areaGroup by id, also
        // reach it.
        CheckBox proBtn = new CheckBox(this);
        proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
        proBtn.setGravity(Gravity.CENTER);
        int padding = QMUIDisplayHelper.dp2px(this, 5);
        proBtn.setPadding(padding, padding, padding, padding);
        RadioGroup.LayoutParams bandP = new RadioGroup.LayoutParams(
                QMUIDisplayHelper.dp2px(this, btnwithinit), QMUIDisplayHelper.dp2px(this, btnheightinit));

        bandP.leftMargin = QMUIDisplayHelper.dp2px(this, 5);
        bandP.topMargin = QMUIDisplayHelper.dp2px(this, 10);
        city.setType("city");
        proBtn.setTag(city);
        proBtn.setButtonDrawable(null);
        proBtn.setText("不限");
        proBtn.setLayoutParams(bandP);
        proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        areaGroup.addView(proBtn);
        proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                final CheckBox checkBox = new CheckBox(AreaActivity.this);
                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setTag(proBtn.getTag());
                int padding = QMUIDisplayHelper.dp2px(AreaActivity.this, 5);
                checkBox.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams bandP = new RadioGroup.LayoutParams(
                        QMUIDisplayHelper.dp2px(AreaActivity.this, btnwithinit), QMUIDisplayHelper.dp2px(AreaActivity.this, btnheightinit));

                bandP.leftMargin = QMUIDisplayHelper.dp2px(AreaActivity.this, 5);
                bandP.topMargin = QMUIDisplayHelper.dp2px(AreaActivity.this, 10);
                checkBox.setLayoutParams(bandP);
                checkBox.setButtonDrawable(null);
                checkBox.setText(city.getName());
                checkBox.setLayoutParams(bandP);
                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox.setChecked(true);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectAreaGroup.removeView(checkBox);
                        proBtn.setChecked(false);
                    }
                });
                // Order: remove the province chip, remove the city's own chip and its districts'
                // chips, uncheck the district boxes, then add the city chip.
                if (b) {
                    if (selectAreaGroup.getChildCount() > 0) {
                        for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                            CheckBox pprovget = (CheckBox) selectAreaGroup.getChildAt(i);
                            CityInfoBean tagobj = (CityInfoBean) pprovget.getTag();
                            if (tagobj.getId().equals(prov.getId())) {
                                selectAreaGroup.removeView(pprovget);
                            }

                        }
                        if (city.getCityList() != null && city.getCityList().size() > 0) {
                            for (int i = 0; i < city.getCityList().size(); i++) {
                                CityInfoBean districitem = city.getCityList().get(i);
                                for (int j = 0; j < selectAreaGroup.getChildCount(); j++) {
                                    CheckBox districttab = (CheckBox) selectAreaGroup.getChildAt(j);
                                    CityInfoBean pprobtn = (CityInfoBean) districttab.getTag();
                                    if (city.getId().equals(pprobtn.getId()))
                                        selectAreaGroup.removeView(districttab);
                                    if (city.getCityList().get(i).getId().equals(pprobtn.getId()))
                                        selectAreaGroup.removeView(districttab);
                                }
                                if (areaGroup.getChildCount() > 0) {
                                    for (int j = 0; j < areaGroup.getChildCount(); j++) {
                                        CheckBox areabtn = (CheckBox) areaGroup.getChildAt(j);
                                        CityInfoBean aretga = (CityInfoBean) areabtn.getTag();
                                        if (districitem.getId().equals(aretga.getId())) {
                                            // Unchecking a district box runs its listener's else
                                            // branch, which removes that district's chip if one is
                                            // still shown.
                                            areabtn.setChecked(false);
                                        }
                                    }
                                }
                            }
                        }
                        selectAreaGroup.addView(checkBox);
                    } else {
                        selectAreaGroup.addView(checkBox);
                    }
                } else {
                    // Unticking the city 不限 removes only the chip with the city's id.
                    removeChipById(city.getId());
                    proBtn.setChecked(false);
                }
            }
        });

    }

    /**
     * Undoes a city-wide choice. It removes chips whose id equals the given bean's id and unchecks
     * any areaGroup box with that id; for a city, that box is its 不限, whose uncheck then runs
     * removeChipById for the same id.
     */
    private void deleteTopLevel(CityInfoBean cityInfoBean) {
        if (selectAreaGroup.getChildCount() > 0) {
            for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                CheckBox pprovget = (CheckBox) selectAreaGroup.getChildAt(i);
                CityInfoBean tagobj = (CityInfoBean) pprovget.getTag();
                if (tagobj.getId().equals(cityInfoBean.getId())) {
                    selectAreaGroup.removeView(pprovget);
                }

            }
        }


        if (areaGroup.getChildCount() > 0) {
            for (int j = 0; j < areaGroup.getChildCount(); j++) {
                CheckBox areabtn = (CheckBox) areaGroup.getChildAt(j);
                CityInfoBean aretga = (CityInfoBean) areabtn.getTag();
                if (cityInfoBean.getId().equals(aretga.getId())) {
                    areabtn.setChecked(false);
                }
            }
        }
    }



    /**
     * Walks backward so that removing at i never shifts a child not yet visited. Example: chips
     * [X, Y, X] with id X: i = 2 removes, giving [X, Y]; i = 1 keeps Y; i = 0 removes, giving [Y].
     * Every duplicate is removed.
     */
    private void removeChipById(String id) {
        for (int i = selectAreaGroup.getChildCount() - 1; i >= 0; i--) {
            CityInfoBean tag = (CityInfoBean) selectAreaGroup.getChildAt(i).getTag();
            if (tag.getId().equals(id)) {
                selectAreaGroup.removeViewAt(i);
            }
        }
    }

    /**
     * Only reverse geocoding is requested here, so forward results need no handling.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Any other code leaves nowarea and choosePos
        // unchanged. The city name must equal a loader entry exactly, and if several entries
        // match, the last one wins.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            // The city field of the reverse-geocoded address; an empty or null value stops the
            // lookup.
            mycity = regeocodeResult.getRegeocodeAddress().getCity();
            if (!Strings.isNullOrEmpty(mycity)) {
                List<CityInfoBean> cityListData = CityListLoader.getInstance().getCityListData();
                if (cityListData != null && cityListData.size() > 0) {
                    for (int j = 0; j < cityListData.size(); j++) {
                        if (cityListData.get(j) != null) {
                            // Exact string equality with the loader's name. Example: a returned
                            // city matches only if a loader entry carries the same text character
                            // for character.
                            if (cityListData.get(j).getName().equals(mycity)) {
                                choosePos = cityListData.get(j).getName();
                                // Showing the match in nowarea also makes it the value a tap on
                                // nowarea will post.
                                nowarea.setText(choosePos);
                            }
                        }
                    }
                }
            }

        }
    }
}
