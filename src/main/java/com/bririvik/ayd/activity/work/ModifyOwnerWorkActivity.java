/*
 * Lets a vehicle owner publish a new work dispatch or edit an existing one; the "type" intent
 * extra chooses the mode, where "pub" publishes and any other value edits the WorkDistribution
 * passed in. onCreate reads the extras, fills the form from that record (or today's date), starts
 * location directly or once a PerminissionEvent reports the grant, and registers on EventBus.
 * Pickers and bottom sheets write both into the views and into fields such as driverTypes,
 * moneyType and the start/end coordinate strings. The first location fix is reverse-geocoded into
 * startaddress, and a ModifyOwnerWorkEvent sets the destination. The order button validates the
 * form, posts the fields as a WorkDistribution JSON body, and on success closes the screen and
 * posts events for other screens.
 */
package com.bririvik.ayd.activity.work;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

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
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.CloseWorkDetailForOwnerEvent;
import com.bririvik.ayd.Event.ModifyOwnerWorkEvent;
import com.bririvik.ayd.Event.PerminissionEvent;
import com.bririvik.ayd.Event.RefreshMyworkEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.order.ChoosePosActivity;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.WorkDistribution;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;
import com.bririvik.ayd.util.TagAliasOperatorHelper;
import com.bririvik.ayd.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class ModifyOwnerWorkActivity  extends AppCompatActivity  implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Assigned in onCreate before anything that uses it runs; toasts, the geocoder and push
     * registration all take it.
     */
    Context context;
    /**
     * Created anew in onViewClicked and initJpush; it supplies access_token, user_info and
     * tongzhi_state.
     */
    AppPreferences appPreferences;
    @BindView(R.id.workdetail)
    EditText workdetail;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.drivetype)
    TextView drivetype;
    @BindView(R.id.starttime)
    TextView starttime;
    @BindView(R.id.endtime)
    TextView endtime;
    @BindView(R.id.chooseMoneyUnit)
    TextView chooseMoneyUnit;
    @BindView(R.id.workernum)
    EditText workernum;
    /**
     * Sent as drivertype; empty until a sheet item is picked or an edited record is loaded. Submit
     * validation checks the drivetype view text, not this field.
     */
    String driverTypes = "";
    @BindView(R.id.orderBtn)
    QMUIButton orderBtn;
    @BindView(R.id.tips)
    TextView tips;


    /**
     * Checked directly by onViewClicked, so an empty value blocks submission even if the unit view
     * shows text.
     */
    String moneyType = "";
    /**
     * Read in onCreate before initTopBar, which branches on it. In edit mode the submitted id is
     * taken from workDistribution, so a record must have been passed.
     */
    String type;

    /**
     * Passed back in RefreshMyworkEvent after a successful edit.
     */
    int tabindex;


    /**
     * Record being edited; when it is null, loadView fills both date views with today's date
     * instead.
     */
    WorkDistribution workDistribution;

    // 定位相关
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Makes only the first location callback able to start reverse geocoding. An error callback
     * also sets it, so if the first callback fails, later successful fixes never fill
     * startaddress.
     */
    boolean state = false;
    LatLng mLatLng;
    /**
     * Latest fix; getAddress also checks latgpsnew before querying.
     */
    Double latgpsnew, longpsnew;

    /**
     * Submitted as start and end of the dispatch. Start values come from the edited record and are
     * overwritten by each successful fix; end values come from the record or from refreshPos.
     */
    String startaddress = "", startlng = "", startlat = "", endlng = "", endlat = "", endaddress = "";

    /**
     * Only showPickerPop with type 0 sets this and the ids below.
     */
    private String placeCode;

    private String province_start, city_start, coordinate_star, placeText;

    /**
     * Style used to build the notification prompt in initJpush.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * 开始定位
     */
    private void getGpsInfo() {
        // Every successful callback overwrites the start coordinates, so once a fix arrives it
        // replaces any start point loaded from the record.
        AMapLocationListener locationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation == null) {
                    return;
                }
                // An error code of 0 means the fix succeeded.
                if (aMapLocation.getErrorCode() == 0) {
                    // 定位成功回调信息，设置相关消息
                    latgpsnew = aMapLocation.getLatitude();
                    longpsnew = aMapLocation.getLongitude();
                    if (!state) {
                        // Called before state is set, so the geocode request goes out only on this
                        // first pass.
                        getAddress(latgpsnew, longpsnew);
                        state = true;
                    }
                    mLatLng = new LatLng(latgpsnew, longpsnew);
                    startlat = String.valueOf(latgpsnew);
                    startlng = String.valueOf(longpsnew);

                } else {
                    // 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    if (!state) {
                        state = true;
                    }
                    // Failed fixes leave the previous start coordinates untouched.
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        };
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(locationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // The client is kept in mLocationClient so onDestroy can stop it and startGps can tell
        // that one already exists.
        mLocationClient.startLocation();

    }

    /**
     * Shared by the permission check and request in onCreate and the recheck in startGps.
     */
    String[] perminissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Issues an asynchronous reverse-geocode query with a 200-metre radius in AMap coordinates;
     * the answer arrives in onRegeocodeSearched.
     */
    private void getAddress(double lat, double lon) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        if (latgpsnew != null && latgpsnew != 0) {
            // The guard reads the field, not the parameter; the only caller passes that field, so
            // both hold the same value.
            LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_owner_work);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        tabindex = getIntent().getIntExtra("tabindex", 0);
        workDistribution = (WorkDistribution) getIntent().getSerializableExtra("workDistribution");
        // Set before getGpsInfo and getAddress, which build the geocoder from it.
        context = this;
        initTopBar();
        {
            loadView();
        }

        // Location starts when both location permissions are already held. Otherwise the
        // permission request is made here, and startGps starts location once they are granted.
        if (PerminissionHelper.isHasPermission(ModifyOwnerWorkActivity.this, perminissions)) {
            getGpsInfo();
        } else {
            PerminissionHelper.requestPermissionStringBy48Hour(ModifyOwnerWorkActivity.this, this, perminissions);
        }

        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
        }
        workernum.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is allowed while typing. A value such as "0" or "-3" shows a toast
                // and clears the field; the cleared text re-enters this method empty and stops
                // there.
                if (!Strings.isNullOrEmpty(s.toString())) {
                    int num = Integer.valueOf(s.toString());
                    if (num <= 0) {
                        ToastUtils.showShortToast(context, "请输入有效的领活人数");
                        workernum.setText("");
                    }
                }
            }
        });
        // The notification prompt is offered only when publishing.
        if (type.equals("pub")) {
            //发布一个车主的工作信息的时候  就应该去 判断是否 开启通知
            initJpush();
        }
    }

    void loadView() {
        if (workDistribution != null) {
            starttime.setText(workDistribution.getStarttime());
            endtime.setText(workDistribution.getEndtime());
            area.setText(workDistribution.getWorkplace());
            drivetype.setText(workDistribution.getDrivertype());
            driverTypes = workDistribution.getDrivertype();
            // Money and count are numbers on the record and are shown through String.valueOf.
            money.setText(String.valueOf(workDistribution.getMoney()));
            chooseMoneyUnit.setText(workDistribution.getMoneytype());
            moneyType = workDistribution.getMoneytype();
            workernum.setText(String.valueOf(workDistribution.getNum()));
            workdetail.setText(workDistribution.getDetail());
            // The stored places are sent back unless a location fix or a new pick replaces them.
            startaddress = workDistribution.getStartaddress();
            startlat = workDistribution.getStartlat();
            startlng = workDistribution.getStartlng();
            endaddress = workDistribution.getEndaddress();
            endlat = workDistribution.getEndlat();
            endlng = workDistribution.getEndlng();
        } else {
            // Both dates default to today in year-month-day form, the same form the date picker
            // writes.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            String curtimeStr = simpleDateFormat.format(date);
            starttime.setText(curtimeStr);
            endtime.setText(curtimeStr);
        }
    }

    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        // Back closes the screen with a slide-out animation and sends nothing.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // Publish and edit differ in title and button text; edit mode also hides the tips view.
        if (type.equals("pub")) {
            topbar.setTitle("发布派工").setPadding(0, 80, 0, 0);
            orderBtn.setText("确认发布");
        } else {
            topbar.setTitle("修改派工").setPadding(0, 80, 0, 0);
            tips.setVisibility(View.GONE);
            orderBtn.setText("确认修改");

        }
        topbar.setPadding(0, 80, 0, 0);


        starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimePicker(starttime);
            }
        });
        endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateTimePicker(endtime);
            }
        });

        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the place chooser with request code 1; refreshPos is what updates the area
                // text and end coordinates here.
                startActivityForResult(new Intent().setClass(ModifyOwnerWorkActivity.this, ChoosePosActivity.class), 1);
            }
        });
        drivetype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDriverType();

            }
        });
        chooseMoneyUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoneyType();
            }
        });


    }

    /**
     * Offers two fixed settlement units in a bottom sheet.
     */
    private void showMoneyType() {
        //构建一个 代替居底部弹出的dialog
        QMUIBottomSheet.BottomListSheetBuilder itemBuilder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        itemBuilder.setTitle("结算类型");
        List<String> moneyTypeList = new ArrayList<>(Arrays.asList("元/趟/人", "元/天/人"));
        for (int i = 0; i < moneyTypeList.size(); i++) {
            itemBuilder.addItem(moneyTypeList.get(i));
        }
        itemBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // The clicked position indexes the same list the items were added from, so item
                // order and list order must stay identical.
                moneyType = moneyTypeList.get(position);
                chooseMoneyUnit.setText(moneyType);
                dialog.dismiss();
            }
        });
        itemBuilder.build().show();
    }

    private void showDriverType() {
        //构建一个 代替居底部弹出的dialog
        QMUIBottomSheet.BottomListSheetBuilder itemBuilder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        itemBuilder.setTitle("派工类型");
        // Offers six fixed driver types; the click handler indexes this list by position, as in
        // showMoneyType.
        List<String> drivingTypeList = new ArrayList<>(Arrays.asList("A1驾驶员", "A2驾驶员", "B1驾驶员", "B2驾驶员", "C1驾驶员", "押运员"));
        for (int i = 0; i < drivingTypeList.size(); i++) {
            itemBuilder.addItem(drivingTypeList.get(i));
        }
        itemBuilder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                driverTypes = drivingTypeList.get(position);
                drivetype.setText(driverTypes);
                dialog.dismiss();
            }
        });
        itemBuilder.build().show();
    }

    /**
     * Shows a province/city/district picker and writes "province,city,district" names into the
     * given view and placeText.
     */
    private void showPickerPop(final int type, final TextView textView) {
        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.init(this);

        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                textView.setText(province.getName() + "," + city.getName() + "," + district.getName());
                placeText = province.getName() + "," + city.getName() + "," + district.getName();

                // With type 0 the three region ids are also kept and joined with commas, e.g. ids
                // "11", "1101" and "110101" give placeCode "11,1101,110101".
                if (type == 0) {
                    province_start = province.getId();
                    city_start = city.getId();
                    coordinate_star = district.getId();
                    placeCode = province_start + "," + city_start + "," + coordinate_star;
                }
            }


            @Override
            public void onCancel() {
            }
        });
        cityPicker.showCityPicker();
    }

    /**
     * Runs the checks in order and stops at the first empty value with a toast, so no request is
     * sent and no dialog is shown until all pass.
     */
    @OnClick({R.id.orderBtn})
    public void onViewClicked() {
        if (Strings.isNullOrEmpty(starttime.getText().toString()) || Strings.isNullOrEmpty(endtime.getText().toString())) {
            ToastUtils.showShortToast(context, "请输入派工时间");
            return;
        }
        if (Strings.isNullOrEmpty(area.getText().toString())) {
            ToastUtils.showShortToast(context, "请选择派工地点");
            return;
        }
        if (Strings.isNullOrEmpty(drivetype.getText().toString())) {
            ToastUtils.showShortToast(context, "请选择派工类型");
            return;
        }
        if (Strings.isNullOrEmpty(money.getText().toString())) {
            ToastUtils.showShortToast(context, "请输入派工佣金");
            return;
        }
        if (Strings.isNullOrEmpty(moneyType)) {
            ToastUtils.showShortToast(context, "请选择佣金单位");
            return;
        }
        if (Strings.isNullOrEmpty(workernum.getText().toString())) {
            ToastUtils.showShortToast(context, "请输入领活人数");
            return;
        }
        // Dismissed in onSuccess, onError and onCancelled; onFinished leaves it alone.
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(ModifyOwnerWorkActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        appPreferences = new AppPreferences(context);
        RequestParams requestParams;
        //发布派工
        if (type.equals("pub")) {
            // Publish and edit post the same body shape to different endpoints.
            requestParams = new RequestParams("https://api.service.example/api-order/appWork/saveWorkDistribution");
        } else {
            //修改派工
            requestParams = new RequestParams("https://api.service.example/api-order/appWork/updateWorkDistribution");
        }
        // Uses the stored access token; if none is stored the header carries only the "bearer "
        // prefix.
        requestParams.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        requestParams.setAsJsonContent(true);
        // This local shadows the field; the edited record's id is read through
        // this.workDistribution below.
        WorkDistribution workDistribution = new WorkDistribution();
        // Money and count are parsed from the raw field text before sending.
        workDistribution.setMoney(Double.valueOf(money.getText().toString()));
        workDistribution.setDrivertype(driverTypes);
        workDistribution.setMoneytype(moneyType);
        workDistribution.setStarttime(starttime.getText().toString());
        workDistribution.setEndtime(endtime.getText().toString());
        workDistribution.setDetail(workdetail.getText().toString());
        workDistribution.setNum(Integer.parseInt(workernum.getText().toString()));
        workDistribution.setStartlat(startlat);
        workDistribution.setStartlng(startlng);
        workDistribution.setStartaddress(startaddress);
        workDistribution.setEndlat(endlat);
        workDistribution.setEndlng(endlng);
        workDistribution.setEndaddress(endaddress);
        //如果是修改
        if (!type.equals("pub")) {
            workDistribution.setId(this.workDistribution.getId());
        }
        // The whole object is serialized by GsonUtils as the JSON request body.
        requestParams.setBodyContent(GsonUtils.obj2Str(workDistribution));


        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                // An empty or unparsable response only dismisses the dialog, leaving the form open
                // for another try.
                if (!Strings.isNullOrEmpty(result)) {
                    Gson gson = new Gson();
                    Result data = gson.fromJson(result, Result.class);
                    if (data != null) {
                        // A resp_code of 0 means success; the server's message is shown either
                        // way.
                        if (data.getResp_code() == 0) {
                            ToastUtil.show(context, data.getResp_msg());
                            // Posted on every success so an open detail screen can close. Edit
                            // mode also refreshes the list tab given by tabindex and opens the
                            // owner's work list before finishing.
                            EventBus.getDefault().post(new CloseWorkDetailForOwnerEvent());
                            if (!type.equals("pub")) {
                                EventBus.getDefault().post(new RefreshMyworkEvent(tabindex));
                                startActivity(new Intent(ModifyOwnerWorkActivity.this, MyWorkOwnerActivity.class));
                            }
                            finish();
                        } else {
                            ToastUtil.show(context, data.getResp_msg());
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                // Network or server errors keep the form so the user can resubmit.
                ToastUtil.show(context, "提交失败，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
            }

        });


    }

    //选择时间的对话框
    private void showDateTimePicker(final TextView editText) {
        // Lets the user pick a date from today up to December 31 a hundred years on, and writes it
        // into the given view.
        DatePicker picker = new DatePicker(this);
        java.util.Date date = new java.util.Date();
        SimpleDateFormat simpleMonthDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String curStr = simpleMonthDateFormat.format(date);
        // The year, month and day are cut from the formatted current time around the first '-',
        // the last '-' and the space. For "YYYY-MM-DD HH:mm" these are the text before the first
        // dash, the text between the dashes, and the text between the last dash and the space.
        String start_year = curStr.substring(0, curStr.indexOf("-"));
        String start_month = curStr.substring(curStr.indexOf("-") + 1, curStr.lastIndexOf("-"));
        String start_day = curStr.substring(curStr.lastIndexOf("-") + 1, curStr.indexOf(" "));

        picker.setRangeStart(Integer.valueOf(start_year), Integer.valueOf(start_month), Integer.valueOf(start_day));//开始年月日


        picker.setRangeEnd(Integer.valueOf(start_year) + 100, 12, 31);//结束年、月、日
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Replaces the view text with year-month-day joined by dashes, the format that is
                // submitted.
                editText.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // On any other code startaddress is left as it was.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Province, city and district are joined with no separator into the start address.
            String cityname = result.getRegeocodeAddress().getCity();
            String areaName = result.getRegeocodeAddress().getDistrict();
            String province = result.getRegeocodeAddress().getProvince();
            startaddress = province + cityname + areaName;
        }
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * PerminissionHelper posts this once the permissions asked in onCreate are granted; the answer
     * goes to its own fragment, not to this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startGps(PerminissionEvent event) {
        // The null check keeps an existing client from being replaced when the event arrives after
        // location has already started.
        if (mLocationClient == null && PerminissionHelper.isHasPermission(ModifyOwnerWorkActivity.this, perminissions)) {
            getGpsInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Location is stopped and the client released before the field is cleared, so no callback
        // keeps using a finished activity.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // Unregistering stops further position and permission events from reaching this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(ModifyOwnerWorkEvent event) {
        // Events with an empty address are ignored; otherwise the area text and all three end
        // values are replaced together.
        if (event != null && !Strings.isNullOrEmpty(event.address)) {
            area.setText(event.address);
            endaddress = event.address;
            // Coordinates are kept as strings because the request fields are strings.
            endlat = String.valueOf(event.lat);
            endlng = String.valueOf(event.lon);
        }
    }

    /**
     * Asks once whether to enable notifications while no tongzhi_state is stored; agreeing stores
     * "1" and refusing stores "0", so the prompt does not return.
     */
    private void initJpush() {
        appPreferences = new AppPreferences(this);
        if (Strings.isNullOrEmpty(appPreferences.getString("tongzhi_state", ""))) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
            //第一次 判断 是否开启通知
            builder.setTitle("开启通知消息")
                    .setMessage(this.getResources().getString(R.string.tongzhi_tips))
                    .addAction("同意", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // Registers for push first, then sets this user's alias.
                            MyApplication.getInstance().JPushRegister(context);
                            //注册 设置 别名
                            Gson gson = new Gson();
                            String userinfoStr = appPreferences.getString("user_info", "");
                            // Gson returns null for an empty stored string, so with no saved user
                            // the alias step is skipped.
                            User user = gson.fromJson(userinfoStr, User.class);
                            if (user != null) {
                                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                                tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
                                // The alias is the user id followed by a fixed suffix.
                                tagAliasBean.alias = user.getUserid() + "_车@";
                                tagAliasBean.isAliasAction = true;
                                TagAliasOperatorHelper.getInstance()
                                        .handleAction(getApplicationContext(), 1, tagAliasBean);
                            }
                            // The agreed state is stored even when no alias could be set.
                            appPreferences.put("tongzhi_state", "1");
                        }
                    })
                    .addAction(0, "拒绝", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                            new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    appPreferences.put("tongzhi_state", "0");
                                }
                            })
                    .create(mCurrentDialogStyle).show();
        }

    }

}
