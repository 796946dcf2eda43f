/*
 * Registers a new account from a form of role, phone, SMS code, password, region and optional
 * inviter, then signs in and opens the main screen. On start it also tries to fill the region from
 * the device location: an AMap fix is reverse-geocoded once, and the province, city and district
 * names are matched against CityListLoader lists to get their ids. Submitting chains three POSTs
 * through NetUtil: register, then an OAuth password-grant token request, then a user-info request.
 * Each step runs only when the previous one returns resp_code 0. Tokens and profile JSON go into
 * AppPreferences, and the loading dialog created by register is dismissed at the end of the chain
 * or on failure.
 */
package com.bririvik.ayd.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.PerminissionEvent;
import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.me.PrivacyProtocolActivity;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.UserInfoModel;
import com.bririvik.ayd.model.UserLoginResultModel;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.service.TimerService;
import com.bririvik.ayd.util.CityListLoader;
import com.bririvik.ayd.util.CountDownTimerUtils;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;
import com.bririvik.ayd.util.ToastUtil;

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

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    QMUITopBar mTopBar;
    @BindView(R.id.roleLl)
    LinearLayout roleLl;
    @BindView(R.id.roletext)
    TextView roletext;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.verificationcode)
    EditText verificationcode;
    @BindView(R.id.getverificationcode)
    TextView getverificationcode;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.passwordeye)
    ToggleButton passwordeye;
    @BindView(R.id.area)
    EditText area;
    @BindView(R.id.invite_user)
    EditText inviteUser;
    @BindView(R.id.registerBtn)
    QMUIButton registerBtn;
    /**
     * Shared loading dialog; register creates it, and logIn and getUserInfo dismiss it later, so
     * those two rely on register having run first.
     */
    QMUITipDialog tipDialog;
    @BindView(R.id.yinsicheckbox)
    AppCompatCheckBox yinsicheckbox;
    @BindView(R.id.protocol)
    TextView protocol;
    @BindView(R.id.privaprotocol)
    TextView privaprotocol;
    /**
     * Region ids as strings, set either by the city picker or by reverse geocoding; register sends
     * them as integers only when non-empty.
     */
    String province_code = "";
    String city_code = "";
    String area_access = "";
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Updated on every successful location fix, while the address lookup runs only once.
     */
    LatLng mLatLng;
    Double latgpsnew;
    Double longpsnew;
    /**
     * Becomes true after the first location callback, success or error, so reverse geocoding is
     * requested at most once per activity.
     */
    boolean state = false;
    String province = "";
    String city = "";
    String district = "";
    String roldName = "";
    /**
     * Role id sent to the server: 4 for the first role in the sheet, 3 for the second, set by
     * showRoldName.
     */
    int roldId = 4;
    String protocolStr = "";
    /**
     * Location permissions checked on start; refreshPos compares an event's first permission
     * against the first entry here.
     */
    String[] perminissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Starts location at once if both permissions are already held, otherwise asks through
     * PerminissionHelper and waits for refreshPos. It then binds the views, builds the top bar and
     * registers for EventBus events.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        // 设置布局内容
        setContentView(R.layout.activity_register);
        boolean isHas = PerminissionHelper.isHasPermission(this, perminissions);
        AppPreferences appPreferences = new AppPreferences(this);
        if (isHas) {
            //gps定位
            getGpsInfo();
        } else {
            PerminissionHelper.requestPermissionStringBy48Hour(this, this, perminissions);
        }
        // 创建视图
        View view = LayoutInflater.from(this).inflate(R.layout.activity_register, null);
        // Views are bound to this inflated instance, which is then made the content view, so the
        // bound fields are the ones shown.
        ButterKnife.bind(this, view);
        QMUIStatusBarHelper.translucent(this); // 沉浸式状态栏
        // 初始化顶部导航栏
        initTopBar();
        setContentView(view);
        registerBtn.setOnClickListener(this);
        // Reads the stored "protocol" string, defaulting to empty when none is saved.
        protocolStr = appPreferences.getString("protocol", "");
        // The check avoids a double registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Back button closes the screen with a slide-out-right animation; both the title and the bar
     * get 80 px top padding to clear the translucent status bar.
     */
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("用户注册").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    /**
     * Validates the phone number, then POSTs it as the username in a JSON User body to request an
     * SMS code. On resp_code 0 the code button starts a 60-second countdown; any other code just
     * shows the server message.
     */
    public void getVerificationCode(View view) {
        //验证手机号
        if (phone.getText().toString().equals("")) {
            ToastUtil.show(this, "请输入手机号");
            return;
        }
        // Accepts 11 digits starting with 1, then a second digit from 3 to 9; for example
        // 13812345678 matches, while 12812345678 does not.
        String phoneReg = "^((13[0-9])|(14[0-9])|(15([0-9]))|(16([0-9]))|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        boolean istrue = phone.getText().toString().matches(phoneReg);
        if (phone.length() != 11 | !istrue) {
            ToastUtil.show(this, "请正确输入手机号");
            return;
        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        Gson gson = new Gson();
        RequestParams requestParams = new RequestParams("https://api.backend.example/api-auth/oauth/getVerificationCode");
        User user = new User();
        user.setUsername(phone.getText().toString());
        String userJson = gson.toJson(user);
        System.out.println("userJson" + userJson);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(userJson);
        // Each callback dismisses the dialog, and a null parse result shows nothing.
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tipDialog.dismiss();
                System.out.println("results==>" + s);
                Result results = gson.fromJson(s, Result.class);
                if (results != null) {
                    if (results.getResp_code() == 0) {
                        ToastUtil.show(RegisterActivity.this, results.getResp_msg());
                        // 60000 ms total with 1000 ms ticks, so the button counts down 60 steps of
                        // one second.
                        CountDownTimerUtils cd = new CountDownTimerUtils(getverificationcode, 60000, 1000);
                        cd.start();
                        Object resUser = results.getDatas();
                        System.out.println("resUser" + resUser);
                    } else {
                        ToastUtil.show(RegisterActivity.this, results.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tipDialog.dismiss();
                System.out.println("执行了onError");
                System.err.println(throwable);
                ToastUtil.show(RegisterActivity.this, "验证码发送异常");

            }

            @Override
            public void onCancelled(CancelledException e) {
                tipDialog.dismiss();
                System.out.println("执行了onCancelled");
                ToastUtil.show(RegisterActivity.this, "执行了onCancelled");

            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();

            }

        });
    }

    /**
     * Checked toggle shows the password as plain text; unchecked masks it again.
     */
    public void onEyeClicked(View view) {
        if (view.getId() == R.id.passwordeye) {
            if (passwordeye.isChecked()) {
                passwordeye.setChecked(true);
                password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordeye.setChecked(false);
                password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * Opens the three-level region picker; a selection overwrites both the visible area text and
     * all three region ids, replacing any values set by geocoding.
     */
    public void showPickerPop() {
        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.init(this);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Displayed as "province-city-district"; register checks only that this text is
                // non-empty.
                area.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
                Log.e("provinceID", "" + province.getId());
                Log.e("cityID", "" + city.getId());
                Log.e("districtID", "" + district.getId());
                province_code = province.getId();
                city_code = city.getId();
                area_access = district.getId();
            }

            @Override
            public void onCancel() {

            }
        });
        cityPicker.showCityPicker();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.registerBtn) {
            register();
        }
    }

    /**
     * Checks the form in this order and stops at the first failure: role text, phone present,
     * phone format, code, area, privacy checkbox. It then posts the JSON User to the register
     * endpoint. The password field is sent as typed.
     */
    public void register() {
        User user = new User();
        if (Strings.isNullOrEmpty(roletext.getText().toString())) {
            ToastUtils.showShortToast(this, "请选择注册身份");
            return;
        }
        if (phone.getText().toString().equals("")) {
            ToastUtils.showShortToast(this, "请输入手机号");
            return;
        }
        String phoneReg = "^((13[0-9])|(14[0-9])|(15([0-9]))|(16([0-9]))|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        boolean istrue = phone.getText().toString().matches(phoneReg);
        if (phone.length() != 11 | !istrue) {
            ToastUtils.showShortToast(this, "请正确输入手机号");
            return;
        }
        if (verificationcode.getText().toString().equals("")) {
            ToastUtils.showShortToast(this, "请输入验证码");
            return;
        }
        if (area.getText().toString().equals("")) {
            ToastUtils.showShortToast(this, "请选择所属区域");
            return;
        }
        if (!yinsicheckbox.isChecked()) {
            ToastUtils.showShortToast(this, "请先阅读同意并勾选示例出行用户隐私协议");
            return;
        }
        // Created here and left open on success, because logIn and getUserInfo continue the same
        // loading state.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        Gson gson = new Gson();
        RequestParams requestParams = new RequestParams("https://api.backend.example/api-auth/oauth/register");
        user.setUsername(phone.getText().toString());
        user.setPassword(password.getText().toString());
        user.setVerificationcode(verificationcode.getText().toString());
        // Integer.valueOf throws on a non-numeric id, so each code must be empty or all digits.
        if (!Strings.isNullOrEmpty(province_code)) {
            user.setProvince_code(Integer.valueOf(province_code));
        }
        if (!Strings.isNullOrEmpty(city_code)) {
            user.setCity_code(Integer.valueOf(city_code));
        }
        if (!Strings.isNullOrEmpty(area_access)) {
            user.setArea_access(Integer.valueOf(area_access));
        }
        // Sent as a string, "4" or "3", and getUserInfo later branches on the same two values.
        user.setRoleId(String.valueOf(roldId));
        if (!inviteUser.getText().toString().equals("")) {
            user.setInvite_user(inviteUser.getText().toString());
        }
        String userJson = gson.toJson(user);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(userJson);
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("result==>", String.valueOf(s));
                Result results = gson.fromJson(s, Result.class);
                if (results != null) {
                    // Success does not dismiss the dialog; logIn takes over with the same phone
                    // and password still in the fields.
                    if (results.getResp_code() == 0) {
                        logIn();
                    } else {
                        tipDialog.dismiss();
                        ToastUtils.showShortToast(RegisterActivity.this, results.getResp_msg());

                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println("执行了onError");
                Log.e("注册失败", String.valueOf(throwable));
                tipDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                System.out.println("执行了onFinished");
            }
        });
    }

    /**
     * Requests an OAuth token with the password grant, using the form's phone and password. On
     * resp_code 0 it saves the tokens and the computed expiry time, starts TimerService, then
     * fetches the profile. An empty response body does nothing and leaves the dialog open.
     */
    public void logIn() {
        RequestParams params = new RequestParams("https://api.backend.example/api-auth/oauth/user/token");
        params.addBodyParameter("username", phone.getText().toString());
        params.addBodyParameter("password", password.getText().toString());
        params.addBodyParameter("client_id", "YOUR_CLIENT_ID");
        params.addBodyParameter("client_secret", "YOUR_CLIENT_SECRET");
        params.addBodyParameter("grant_type", "password");
        params.addBodyParameter("scope", "app");
        params.addBodyParameter("login_type", "1");
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                if (s == null || s.equals("")) {
                } else {
                    Result results = gson.fromJson(s, Result.class);
                    if (results.getResp_code() == 0) {
                        // Datas arrives as a generic object, so it is written back to JSON and
                        // parsed again as UserLoginResultModel.
                        UserLoginResultModel loginResultModel = gson.fromJson(GsonUtils.obj2Str(results.getDatas()), UserLoginResultModel.class);
                        AppPreferences appPreferences = new AppPreferences(RegisterActivity.this);
                        appPreferences.put("username", phone.getText().toString());
                        appPreferences.put("access_token", loginResultModel.getAccess_token());
                        appPreferences.put("token_type", loginResultModel.getToken_type());
                        appPreferences.put("refresh_token", loginResultModel.getRefresh_token());
                        appPreferences.put("expires_in", loginResultModel.getExpires_in());
                        // Expiry is stored as epoch milliseconds; for example, with expires_in
                        // 7200 and now at 1,000,000 ms, the stored value is 1,000,000 + 7,200,000
                        // = 8,200,000.
                        appPreferences.put("expiretime", new Date().getTime() + loginResultModel.getExpires_in() * 1000L);
                        Intent intent = new Intent(RegisterActivity.this, TimerService.class);
                        // The service is started before the profile request, so it runs even if
                        // getUserInfo fails later.
                        startService(intent);
                        getUserInfo(loginResultModel.getAccess_token());

                    } else {
                        tipDialog.dismiss();
                        if (!Strings.isNullOrEmpty(results.getResp_msg())) {
                            ToastUtils.showShortToast(RegisterActivity.this, results.getResp_msg());

                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tipDialog.dismiss();
                Log.e("登录失败", throwable.toString());
                AppPreferences appPreferences = new AppPreferences(RegisterActivity.this);
                // Clears every stored preference, not only the keys written by this class.
                appPreferences.clear();
                ToastUtils.showShortToast(RegisterActivity.this, "登录失败");
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Posts the access token to fetch the profile. Role "4" stores the user and owner JSON, and
     * role "3" stores the user and driver JSON. Either branch then opens MainActivity and finishes
     * this screen. A non-zero resp_code clears all preferences and shows the server message.
     */
    public void getUserInfo(String token) {
        RequestParams requestParams = new RequestParams("https://api.backend.example/api-auth/oauth/getUserinfo");
        requestParams.addBodyParameter("access_token", token);
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("getUserInfoResult", String.valueOf(s));
                if (s == null || s.equals("")) {
                } else {
                    AppPreferences appPreferences = new AppPreferences(RegisterActivity.this);
                    Gson gson = new Gson();
                    Result returnResult = gson.fromJson(s, Result.class);
                    System.out.println("returnResult" + returnResult);
                    if (returnResult.getResp_code() == 0) {
                        // Same round-trip as in logIn: the generic datas object is serialised and
                        // re-parsed into the typed model.
                        UserInfoModel userInfoModel = gson.fromJson(gson.toJson(returnResult.getDatas()), UserInfoModel.class);
                        // Only roles "4" and "3" have a branch; for any other role nothing is
                        // stored and no screen is opened.
                        if (userInfoModel.getSysUser().getRoleId().equals("4")) {
                            // 页面跳转
                            User user = userInfoModel.getSysUser();
                            Owners owners = userInfoModel.getOwners();
                            String userObject = gson.toJson(user);
                            String ownersObject = gson.toJson(owners);
                            appPreferences.put("user_info", userObject);
                            appPreferences.put("owners_info", ownersObject);
                            tipDialog.dismiss();
                            Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (userInfoModel.getSysUser().getRoleId().equals("3")) {
                            //页面跳转
                            User user = userInfoModel.getSysUser();
                            PlatDrivers driver = userInfoModel.getDriver();
                            System.out.println("driver" + String.valueOf(driver));
                            String userObject = gson.toJson(user);
                            String driverObject = gson.toJson(driver);
                            appPreferences.put("user_info", userObject);
                            appPreferences.put("driver_info", driverObject);
                            System.out.println("driverObject" + driverObject);
                            tipDialog.dismiss();
                            Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // Clearing here also drops the tokens that logIn has just saved.
                        appPreferences.clear();
                        tipDialog.dismiss();
                        Log.e("获取用户信息失败", returnResult.getResp_msg());
                        ToastUtil.show(RegisterActivity.this, returnResult.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("获取用户信息失败", throwable.toString());
                tipDialog.dismiss();
                AppPreferences appPreferences = new AppPreferences(RegisterActivity.this);
                // Network failure takes the same path as a server-side failure: preferences wiped,
                // dialog closed, toast shown.
                appPreferences.clear();
                ToastUtils.showShortToast(RegisterActivity.this, "获取用户信息失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void showProtocol() {
        Intent intent = new Intent(this, PrivacyProtocolActivity.class);
        startActivity(intent);
    }

    public void showPrivaProtocol() {
        Intent intent = new Intent(this, PrivacyProtocolActivity.class);
        startActivity(intent);
    }

    /**
     * Only reverse geocoding is ever requested here, so this forward-geocoding callback has
     * nothing to handle.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Creates a high-accuracy AMap client that reports to a listener defined here. The client is
     * kept in mLocationClient so onDestroy can stop it. Every successful fix updates the
     * coordinates, but only the first callback can trigger getAddress.
     */
    private void getGpsInfo() {
        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (null != aMapLocation) {
                    if (aMapLocation.getErrorCode() == 0) {
                        latgpsnew = aMapLocation.getLatitude();
                        longpsnew = aMapLocation.getLongitude();
                        // The flag is set after the call, but getAddress only queues an
                        // asynchronous query, so a second fix cannot slip in between.
                        if (!state) {
                            getAddress(latgpsnew, longpsnew);
                            state = true;
                        }
                        mLatLng = new LatLng(latgpsnew, longpsnew);
                    } else {
                        // An error on the first callback also sets the flag, so later successful
                        // fixes never fill the address.
                        if (!state) {
                            state = true;
                        }
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        };
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks AMap to include address data with each fix; the region text still comes from the
        // separate reverse-geocode query.
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Runs an asynchronous reverse-geocode query whose result arrives in onRegeocodeSearched,
     * because this activity is the listener.
     */
    private void getAddress(double lat, double lon) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The guard reads the latgpsnew field rather than the lat parameter, and skips a latitude
        // of exactly 0.
        if (latgpsnew != null && latgpsnew != 0) {
            // Searches within a 200-metre radius using the AMap coordinate system.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lon), 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * On success, shows the geocoded names as "province-city-district", then looks up each name's
     * id in the CityListLoader lists. If any of the three names is empty, it returns before
     * setting the text or any id.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            province = result.getRegeocodeAddress().getProvince();
            city = result.getRegeocodeAddress().getCity();
            district = result.getRegeocodeAddress().getDistrict();
            if (Strings.isNullOrEmpty(province) || Strings.isNullOrEmpty(city) || Strings.isNullOrEmpty(district)) {
                return;
            } else {
                area.setText(province + "-" + city + "-" + district);
            }
            if (!Strings.isNullOrEmpty(city)) {
                List<CityInfoBean> cityList = CityListLoader.getInstance().getCityListData();
                if (cityList != null && cityList.size() > 0) {
                    for (int i = 0; i < cityList.size(); i++) {
                        // The loop does not break, so if several entries share the name, the id of
                        // the last one wins.
                        if (cityList.get(i) != null && cityList.get(i).getName().equals(city)) {
                            city_code = cityList.get(i).getId();
                        }
                    }
                }
            }
            if (!Strings.isNullOrEmpty(district)) {
                List<CityInfoBean> areaList = CityListLoader.getInstance().getAreaListData();
                if (areaList != null && areaList.size() > 0) {
                    for (int i = 0; i < areaList.size(); i++) {
                        if (areaList.get(i) != null && areaList.get(i).getName().equals(district)) {
                            area_access = areaList.get(i).getId();
                        }
                    }
                }
            }
            if (!Strings.isNullOrEmpty(province)) {
                List<CityInfoBean> proList = CityListLoader.getInstance().getProListData();
                if (proList != null && proList.size() > 0) {
                    for (int i = 0; i < proList.size(); i++) {
                        if (proList.get(i) != null) {
                            // Drops the last character of the geocoded province name before
                            // comparing. For example, a four-character name is matched on its
                            // first three characters, so list entries are expected to omit that
                            // final character.
                            if (proList.get(i).getName().equals(province.substring(0, province.length() - 1))) {
                                province_code = proList.get(i).getId();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * No-argument handler that opens the role sheet, separate from the View.OnClickListener method
     * used by the register button.
     */
    public void onClick() {
        showRoldName();
    }

    /**
     * 展示dialog
     */
    private void showRoldName() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setTitle("请选择身份");
        // Sheet position 0 maps to role id 4 and position 1 to role id 3, and roletext shows the
        // chosen label.
        List<String> dataList = new ArrayList<>(Arrays.asList("企业或车主", "司机"));
        for (int i = 0; i < dataList.size(); i++) {
            builder.addItem(dataList.get(i));
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                if (position == 0) {
                    roldId = 4;
                    roletext.setText("企业或车主");
                } else if (position == 1) {
                    roldId = 3;
                    roletext.setText("司机");
                }
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    /**
     * Runs on the main thread when a PerminissionEvent is posted, so location starts after
     * permission is granted and not only in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(PerminissionEvent perminissionEvent) {
        String permission[] = (String[]) perminissionEvent.getPermission();
        // Only the first permission in the event is compared, and it must equal coarse location;
        // an empty array would throw here.
        if (permission[0].equals(perminissions[0])) {
            //gps定位
            getGpsInfo();
        }
    }

    /**
     * Unregisters from EventBus and stops and destroys the location client, so no callbacks reach
     * the finished activity.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
