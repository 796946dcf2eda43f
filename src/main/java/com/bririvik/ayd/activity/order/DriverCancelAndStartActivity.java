/*
 * Shows one recruitment order to a driver and lets the driver start it, cancel it with a reason,
 * view the route, call the owner or share the order to WeChat; the order arrives as a serialized
 * PlaceOrder in the launching intent. On creation it fills the views from the order, geocodes the
 * end address to show a straight-line distance and keep the end point for the route screen, and
 * asks the server for the owner's rating. Starting and cancelling each post the whole order as
 * JSON with the stored bearer token. On success they push a chat message to the owner over the
 * websocket and post MyOrderEvent on EventBus, and a successful start also offers to geocode the
 * destination and open AMap navigation. The start, cancel and owner-info calls share one loading
 * dialog field, and in each of them an "Unauthorized" error clears stored preferences, opens login
 * and exits the app.
 */
package com.bririvik.ayd.activity.order;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.dhh.websocket.RxWebSocket;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.MyOrderEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.enums.MsgActionEnum;
import com.bririvik.ayd.model.ChatMsgs;
import com.bririvik.ayd.model.DataContent;
import com.bririvik.ayd.model.EvaluateOwnerInfo;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;
import com.bririvik.ayd.util.WxShareUtils;

import java.math.BigDecimal;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class DriverCancelAndStartActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener,AMapLocationListener  {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.btn_cancle)
    QMUIButton cancleBtn;
    @BindView(R.id.btn_start)
    QMUIButton startBtn;
    @BindView(R.id.datetime)
    TextView dateText;
    @BindView(R.id.startplace)
    TextView startPlace;
    @BindView(R.id.targetplace)
    TextView targetPlace;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.fee)
    TextView fee;
    @BindView(R.id.roadtype)
    TextView roadtype;
    @BindView(R.id.driving)
    TextView driving;
    @BindView(R.id.goodstype)
    TextView goodsType;
    @BindView(R.id.ownerphone)
    TextView ownerphone;
    @BindView(R.id.callphone)
    ImageButton callphone;
    @BindView(R.id.mainevaluate) TextView mainEvaluate;
    @BindView(R.id.conductor)
    TextView conductor;
    @BindView(R.id.carbrand)TextView carBrand;
    @BindView(R.id.models)TextView models;
    @BindView(R.id.ownername)TextView ownername;
    @BindView(R.id.licensetype)TextView licensetype;
    @BindView(R.id.distance) TextView distance;
    @BindView(R.id.iv_header) ImageView header;
    /**
     * The order being shown, read once in onCreate from the "order" extra. Every request body is
     * this object serialized with Gson, so setters called on it (cancel reason, track ids) change
     * what later requests send.
     */
    PlaceOrder order;
    /**
     * Channel id used by createNotification when it registers its channel on Android O and later.
     */
    private static final String CHANNEL_ID_SERVICE_RUNNING = "CHANNEL_ID_SERVICE_RUNNING";
    private boolean isServiceRunning;
    private boolean isGatherRunning;
    /**
     * Track ids copied onto the order by updateOrder. As Java long fields they hold zero until
     * assigned, and updateOrder posts nothing unless all three are positive.
     */
    long trackId;
    long serviceId;
    long terminalId;
    Double latgpsnew;
    Double longpsnew;
    String terminalName;
    /**
     * Destination coordinates written by onGeocodeSearched for the navigation flow; they are kept
     * apart from latend and lonend, which getLatlon fills.
     */
    double latitude;
    double longititude;
    TextView seeMapdetail;
    LatLng mLatLng;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Dialog theme passed to every QMUIDialog built here.
     */
    private int mCurrentDialogStyle = com.bririvik.ayd.R.style.QMUI_Dialog;
    private boolean uploadToTrack=true;
    Context context;
    /**
     * One loading dialog shared by getOwnerSInfo, onstartBtnClicked and submitCancleRequest. Each
     * call replaces the field with a new dialog, so a callback dismisses whichever dialog was
     * assigned last.
     */
    QMUITipDialog tipDialog;
    /**
     * End-point coordinates filled asynchronously by getLatlon. They stay 0 until its geocode
     * succeeds, and onseeMapClicked passes them as they are at the moment of the tap.
     */
    private double latend = 0;
    private double lonend = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before loadData and getLatlon's callback, because both write
        // to the bound views. The order must be read from the intent before any of the four calls
        // that follow, since all of them use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cancle);
        MyApplication.getInstance().addActivity(this);
        context=this;
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        order = (PlaceOrder) getIntent().getSerializableExtra("order");
        getLatlon();
        loadData();
        initTopBar();
       getOwnerSInfo();
    }

    /**
     * Copies order fields into the views; nothing is shown when the order is null. Coded fields
     * with an unknown value leave their view's text unchanged.
     */
    private void loadData() {
        if (order != null) {
            dateText.setText(order.getStart_time());
            // Drops everything up to and including the first comma. For "Province,City Street 8"
            // the view shows "City Street 8". With no comma, indexOf gives -1, so the substring
            // starts at 0 and the whole address is shown.
            startPlace.setText(order.getFull_address_start().substring(order.getFull_address_start().indexOf(",")+1,order.getFull_address_start().length()));
            targetPlace.setText(order.getFull_address_end().substring(order.getFull_address_end().indexOf(",")+1,order.getFull_address_end().length()));
            // Charging type 1 is shown as yuan per person per day, 2 as yuan per hour, and 3 as
            // yuan per person per trip; any other type leaves the fee text empty.
            if (order.getCharging_type() == 1) {
                fee.setText(order.getCharging_money() + "元/人/天");
            } else if (order.getCharging_type() == 2) {
                fee.setText(order.getCharging_money() + "元/小时");
            } else if (order.getCharging_type() == 3) {
                fee.setText(order.getCharging_money() + "元/人/趟");
            }
            remark.setText(order.getRemark());
            // Goods type "1" is general cargo; every other value, including unexpected ones, is
            // shown as hazardous goods.
            goodsType.setText(order.getGoods_type().equals("1")?"普货":"危险品");
            // Driving role codes: "1" single driver, "2" double drivers, "3" main driver, "4"
            // co-driver, "5" escort.
            if (order.getDriving().equals("1")) {
                driving.setText("单驾");
            } else if (order.getDriving().equals("3")) {
                driving.setText("主驾");
            } else if (order.getDriving().equals("4")) {
                driving.setText("副驾");
            }
            else if (order.getDriving().equals("5")) {
                driving.setText("押运员");
            } else if (order.getDriving().equals("2")) {
                driving.setText("双驾");
            }
            ownerphone.setText(order.getOwnerphone());
            // The dial button is only shown when there is a phone number to dial.
            if (!Strings.isNullOrEmpty(order.getOwnerphone())){
                callphone.setVisibility(View.VISIBLE);
            } else {
                callphone.setVisibility(View.GONE);
            }
            // Highway flag 1 means prefer expressways and 2 means prefer national roads.
            if (order.getIs_highway() == 1) {
                roadtype.setText("高速优先");
            } else if (order.getIs_highway() == 2) {
                roadtype.setText("国道优先");
            }
            // The vehicle fields are filled only as a set: if any of conductor, brand or model is
            // empty, none of the three views is updated.
            if (!Strings.isNullOrEmpty(order.getConductor_name()) && !Strings.isNullOrEmpty(order.getCar_brand_name()) && !Strings.isNullOrEmpty(order.getModels_name())) {
                conductor.setText(order.getConductor_name());
                carBrand.setText(order.getCar_brand_name());
                models.setText(order.getModels_name());
            }
            if (!Strings.isNullOrEmpty(order.getOwnername())) {
               ownername.setText(order.getOwnername());
            }
            licensetype.setText(order.getLicense_type());
        }
    }
    /**
     * The back button finishes with a slide-out-right animation, and the right-hand button opens
     * the WeChat share sheet.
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
        mTopBar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSimpleBottomSheetGrid();
            }
        });
        mTopBar.setTitle("替班招聘详情").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    @OnClick(R.id.btn_cancle)
    public void oncancleBtnClicked(){
        showReasonDialog();
    }
    @OnClick(R.id.btn_start)
    public void onstartBtnClicked(){
        // The dialog is dismissed in onSuccess, onError, onCancelled and onFinished, so it closes
        // whichever path the request takes.
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
        tipDialog.show();
        Gson gson = new Gson();
        RequestParams params = new RequestParams("https://api.drivehire.example/api-order/appOrder/initiateOrder");
        AppPreferences appPreferences = new AppPreferences(this);
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        // The whole order object is the request body, so the server receives every field this
        // screen has loaded or changed.
        params.setBodyContent(gson.toJson(this.order));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String netresult) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(netresult)) {
                    Result result = gson.fromJson(netresult, Result.class);
                    if (result != null) {
                        if (result.getResp_code() == 0) {
                            // On resp_code 0 the owner is messaged first with state "2" (started).
                            // The navigation prompt is then shown, updateOrder runs, and
                            // MyOrderEvent lets other screens refresh their order lists. A null or
                            // empty response body does nothing beyond closing the dialog.
                            sendToOwner("2");
                            naviToTarget();
                            updateOrder();
                            EventBus.getDefault().post(new MyOrderEvent());
                            //发起订单成功后，并更新订单信息以及终端信息
                        } else {
                            ToastUtils.showShortToast(DriverCancelAndStartActivity.this, result.getResp_msg());
                        }
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                // Only an error whose message is exactly "Unauthorized" logs the user out; any
                // other failure just shows a start-failed toast.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(DriverCancelAndStartActivity.this, "用户权限已失效，请重新登录");
                    appPreferences.clear();
                    startActivity(new Intent(DriverCancelAndStartActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    ToastUtils.showShortToast(DriverCancelAndStartActivity.this, "发起失败");
                }
            }
            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }
            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }
    //导航到订单终点
    private void naviToTarget() {
        // Asks whether to navigate. Cancel closes this screen. Confirm takes the text between the
        // first and second commas of the end address, for example "City" from
        // "Province,City,Street 8", and uses it as both the place name and the city of the geocode
        // query. The result arrives in this activity's onGeocodeSearched, which opens navigation.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("标题")
                .setMessage("确定要导航吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        String addresses = order.getFull_address_end();
                        Log.e("addresses", addresses);
                        if (!Strings.isNullOrEmpty(addresses)) {
                            String[] s = addresses.split(",");
                            if (s != null && s.length > 1) {
                                String address = s[1];
                                GeocodeSearch geocoderSearch = new GeocodeSearch(DriverCancelAndStartActivity.this);
                                geocoderSearch.setOnGeocodeSearchListener(DriverCancelAndStartActivity.this);
                                GeocodeQuery query = new GeocodeQuery(address, address);
                                geocoderSearch.getFromLocationNameAsyn(query);
                            } else {
                                // An end address without a comma yields a one-element array and
                                // only shows an address-parse-error toast. An empty address skips
                                // both branches silently.
                                ToastUtils.showShortToast(DriverCancelAndStartActivity.this, "地址解析错误");
                            }
                        }
                    }
                })
                .create(mCurrentDialogStyle).show();
    }


    /**
     * Sets serviceId to a fixed value and takes terminalName from the user id in the stored
     * "user_info" JSON. The name is left unchanged when that preference is empty or fails to
     * parse.
     */
    private void trace() {
        serviceId = 35536;
        Log.e("serviceId", serviceId + "");
        AppPreferences mPreferences = new AppPreferences(this);
        String user = mPreferences.getString("user_info", "");
        if (!Strings.isNullOrEmpty(user)) {
            User userinfo = new Gson().fromJson(user, User.class);
            if (userinfo != null) {
                terminalName = userinfo.getUserid();
            }
        }
    }

    private void addTrace() {
    }
    /**
     * On Android O and later a low-importance channel must be registered before the builder can
     * use its id; older versions build without a channel. Tapping the notification reopens this
     * activity with CLEAR_TOP and SINGLE_TOP, which reuses an existing instance at the top of the
     * task instead of stacking a new one.
     */
    private Notification createNotification() {
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_SERVICE_RUNNING,
                    "app service",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID_SERVICE_RUNNING);
        } else {
            builder = new Notification.Builder(getApplicationContext()); //获取一个Notification构造器
        }
        Intent nfIntent = new Intent(this, DriverCancelAndStartActivity.class); //点击后跳转的界面，可以设置跳转数据
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0)) // 设置PendingIntent
                .setSmallIcon(R.mipmap.shares_logo)  //设置状态栏内的小图标
                .setContentTitle("猎鹰sdk运行中")//设置通知内容的标题
                .setContentText("猎鹰sdk运行中"); //设置通知内容
        return builder.build(); // 获取构建好的Notification
    }

    /**
     * Attaches the three track ids to the order and posts it to the track-update endpoint. The
     * response is only logged, and errors are ignored.
     */
    private void updateOrder(){
        if (serviceId>0&&terminalId>0&&trackId>0) {
            RequestParams params1 = new RequestParams("https://api.drivehire.example/api-order/appOrder/updateOrderTrack");
            Gson gson = new Gson();
            order.setServiceId(serviceId);
            order.setTerminalId(terminalId);
            order.setTrackId(trackId);
            params1.addHeader("Authorization", "bearer " + new AppPreferences(this).getString("access_token", ""));
            params1.setAsJsonContent(true);
            params1.setBodyContent(gson.toJson(order));
            NetUtil.postData(params1, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                        Log.e("trackresult",result);
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }
                @Override
                public void onCancelled(CancelledException cex) {
                }
                @Override
                public void onFinished() {
                }
            });
        }
    }

    /**
     * Opens AMap's route page for driving to the given point, passing no start point and no
     * waypoints, with built-in voice guidance. Every navigation callback below is empty and the
     * custom-view getters return null, so nothing from the navigation session flows back into this
     * activity.
     */
    private void nave(double lat, double longit) {
        Poi end = new Poi("", new LatLng(lat, longit), "");
        AmapNaviParams params = new AmapNaviParams(null, null, end, AmapNaviType.DRIVER);
        params.setUseInnerVoice(true);
        AmapNaviPage.getInstance().showRouteActivity(this, params, new INaviInfoCallback() {
            /**
             * 导航引导信息回调的文字播报。
             *
             * @param s 引导播报文字
             */
            @Override
            public void onGetNavigationText(String s) {
            }

            /**
             * 当GPS位置有更新时回调的方法。
             *
             * @param aMapNaviLocation 用于导航过程中的传感器定位。
             */
            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
            }

            /**
             * 在发生路线重新计算时回调此方法。
             *
             * @param i 重新规划的类别，包括：{@link AMapNavi.ReCalculateReasonGPSBack},
             *          {@link AMapNavi.ReCalculateReasonRouteFar}, {@link AMapNavi.ReCalculateReasonRouteDiverged},
             *          {@link AMapNavi.ReCalculateReasonManual}.
             */
            @Override
            public void onReCalculateRoute(int i) {
            }

            /**
             * SDK初始化失败时调用此方法，可能由于key信息错误，初始化时网络连接受限等问题。
             */
            @Override
            public void onInitNaviFailure() {
            }

            /**
             * 在开始导航时回调该方法。
             *
             * @param i 当前导航状态，包括：{@link AMapNavi.NaviGPSModel},
             *          {@link AMapNavi.NaviEmulatorModel}.
             */
            @Override
            public void onStartNavi(int i) {
            }

            /**
             * 在导航过程中，收到语音播报通知时调用此方法。
             */
            @Override
            public void onStopSpeaking() {
            }

            /**
             * 算路结束时调用此方法，若算路失败，会返回错误码。
             *
             * @param i 参考 {@link com.amap.api.navi.model.AMapCalcRouteResult#ERROR_CODE_FAILURE_NETWORK},
             *          {@link com.amap.api.navi.model.AMapCalcRouteResult#ERROR_CODE_FAILURE_AUTH},
             *          {@link com.amap.api.navi.model.AMapCalcRouteResult#ERROR_CODE_FAILURE_ROUTE_ANALYZE},
             *          {@link com.amap.api.navi.model.AMapCalcRouteResult#ERROR_CODE_START_POINT_ERROR},
             *          {@link com.amap.api.navi.model.AMapCalcRouteResult#ERROR_CODE_END_POINT_ERROR},
             *          {@link com.amap.api.navi.model.AMapCalcRouteResult#ERROR_CODE_NO_ROUTE_NAERBY},
             *          {@link com.amap.api.navi.model.AMapCalcRouteResult#ERROR_CODE_START_POINT_NOT_MATCH_WITH_VEHICLE_TYPE},
             *          {@link com.amap.api.navi.model.AMapCalcRouteResult#ERROR_CODE_END_POINT_NOT_MATCH_WITH_VEHICLE_TYPE},
             *          {@link com.amap.api.navi.model.AMapCalcRouteResult#ERROR_CODE_NO_ROUTE_BETWEEN_START_AND_END},
             *          {@link com.amap.api.navi.model.AMapCalcRouteResult#ERROR_CODE_CALCULATED_TIMEOUT},
             *          {@link com.amap.api.navi.model.AMapCalcRouteResult#ERROR_CODE_ROUTE_CALCULATION_FAIL},
             *          {@link com.amap.api.navi.model.AMapCalcRouteResult#ERROR_CODE_PASSED_BY_CALC_YAW},
             *          {@link com.amap.api.navi.model.AMapCalcRouteResult#ERROR_CODE_PASSED_BY_CALC_YAW}
             */
            @Override
            public void onCalculateRouteFailure(int i) {
            }

            /**
             * 算路成功回调。
             *
             * @param ints 算路结果id，可通过id设置路线偏好，参考
             *             {@link com.amap.api.navi.enums.PathPlanningStrategy}.
             */
            @Override
            public void onCalculateRouteSuccess(int[] ints) {
            }

            /**
             * 到达目的地后回调函数。
             *
             * @param b
             */
            @Override
            public void onArriveDestination(boolean b) {
            }

            /**
             * 到达途经点后回调函数。
             *
             * @param i 第几个途经点(0-2)。
             */
            @Override
            public void onArrivedWayPoint(int i) {
            }

            /**
             * 停止导航时回调该方法。
             *
             * @param i 离开导航页面的方式，包括：{@link AmapPageType#ROUTE_PAGE},
             *          {@link AmapPageType#NAVI_PAGE}.
             */
            @Override
            public void onExitPage(int i) {
            }

            /**
             * 自定义设置中间导航View。
             */
            @Override
            public View getCustomMiddleView() {
                return null;
            }

            /**
             * 自定义设置导航底部View。
             */
            @Override
            public View getCustomNaviBottomView() {
                return null;
            }

            /**
             * 自定义设置导航中View。
             */
            @Override
            public View getCustomNaviView() {
                return null;
            }

            /**
             * 地图需要的view的返回数字，目前返回0或1 ，0代表全程展示模式，1代表更多展示模式，view的展示位置可设。
             *
             * @param i
             */
            @Override
            public void onMapTypeChanged(int i) {
            }

            /**
             * 自车位置由初始化没有方向，到有方向的回调
             *
             * @param i 自车方向
             */
            @Override
            public void onNaviDirectionChanged(int i) {
            }

            @Override
            public void onDayAndNightModeChanged(int i) {
            }

            @Override
            public void onBroadcastModeChanged(int i) {
            }

            @Override
            public void onScaleAutoChanged(boolean b) {
            }

            @Override
            public void onStrategyChanged(int i) {
            }
        });
    }

    /**
     * The confirm action only proceeds when the input has at least one character; an empty box
     * keeps the dialog open and shows a toast. Whitespace-only text counts as a reason.
     */
    private void showReasonDialog() {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("标题")
                .setPlaceholder("请输入取消原因")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();
                        if (text != null && text.length() > 0) {
                            submitCancleRequest(text.toString(),dialog);
                            dialog.dismiss();
                        } else {
                            ToastUtils.showShortToast(DriverCancelAndStartActivity.this, "请填入取消原因");
                        }
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Stores the reason on the order before serializing it, so the cancel request carries it in
     * the cancel_reason field. Both server outcomes close the dialogs, toast the server's message
     * and finish the activity. Only resp_code 0 also messages the owner with state "4" and posts
     * MyOrderEvent.
     */
    private void submitCancleRequest(String reason,QMUIDialog dialog){
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
        tipDialog.show();
        Gson gson = new Gson();
        order.setCancel_reason(reason);
        RequestParams params1 = new RequestParams("https://api.drivehire.example/api-order/appOrder/cancelOrder");
        params1.addHeader("Authorization", "bearer " + new AppPreferences(this).getString("access_token", ""));
        params1.setAsJsonContent(true);
        params1.setBodyContent(gson.toJson(order));
        NetUtil.postData(params1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String netresult) {
                if (!Strings.isNullOrEmpty(netresult)) {
                    Result result = gson.fromJson(netresult, Result.class);
                    if (result != null) {
                        System.out.println("取消了==》"+result);
                        if (result.getResp_code() == 0) {
                            sendToOwner("4");
                            tipDialog.dismiss();
                            dialog.dismiss();
                            ToastUtils.showShortToast(DriverCancelAndStartActivity.this, result.getResp_msg());
                            //取消订单后，发送消息
                            EventBus.getDefault().post(new MyOrderEvent());
                            finish();
                        } else {
                            tipDialog.dismiss();
                            dialog.dismiss();
                            ToastUtils.showShortToast(DriverCancelAndStartActivity.this, result.getResp_msg());
                            finish();
                        }
                    }
                }
            }
            // Every error first shows a cancel-failed toast; an "Unauthorized" message then also
            // clears preferences and sends the user to login.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.showShortToast(DriverCancelAndStartActivity.this, "取消失败");
                tipDialog.dismiss();
                dialog.dismiss();
                if ("Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(DriverCancelAndStartActivity.this, "用户权限已失效,请重新登录");
                    new AppPreferences(DriverCancelAndStartActivity.this).clear();
                    startActivity(new Intent(DriverCancelAndStartActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }
            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
                dialog.dismiss();
            }
            @Override
            public void onFinished() {
                tipDialog.dismiss();
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a CHAT action message from the logged-in user to the order's owner
     * (order.getUser_id()) and sends it over the websocket. The state string is also used as the
     * message id. "2" produces an order-started text and any other value an order-cancelled text,
     * each prefixed with the driver's phone from the stored user info.
     */
    private void sendToOwner(String state){
        Gson gson = new Gson();
        if (order != null) {
            AppPreferences mPreferences = new AppPreferences(this);
            String user = mPreferences.getString("user_info", "");
            User userinfo=gson.fromJson(user, User.class);
            DataContent content = new DataContent();
            content.setAction(MsgActionEnum.CHAT.type);
            ChatMsgs chatMsgs = new ChatMsgs();
            chatMsgs.setSenderId(userinfo.getUserid());
            if (state.equals("2")){
                content.setExtand(userinfo.getPhone()+"已经发起订单");
                chatMsgs.setMsg(userinfo.getPhone()+"已经发起订单");
            } else {
                content.setExtand(userinfo.getPhone()+"已经取消订单");
                chatMsgs.setMsg(userinfo.getPhone()+"已经取消订单");
            }
            chatMsgs.setReceiverId(order.getUser_id());
            chatMsgs.setMsgId(state);
            content.setChatMsg(chatMsgs);
            // A failure thrown while sending is caught and shown as a send-failed toast instead of
            // propagating into the caller's success handler.
            try {
                RxWebSocket.send("wss://socket.appserver.example/ws", gson.toJson(content));
            } catch(Exception e){
                ToastUtils.showShortToast(DriverCancelAndStartActivity.this,"消息发送失败");
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) { }
    /**
     * Receives the geocode started from naviToTarget's confirm action. It uses the first match
     * only, and navigation starts only when a non-zero latitude came back. A failed code or an
     * empty list does nothing and shows no message.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // 地理编码成功后回调
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                latitude = address.getLatLonPoint().getLatitude();
                longititude = address.getLatLonPoint().getLongitude();
                String adcode = address.getAdcode();
                Log.e("地理编码", adcode + "");
                Log.e("纬度latitude", latitude + "");
                Log.e("经度longititude", longititude + "");
                if (latitude != 0) {
                    nave(latitude, longititude);
                }
            }
        }
    }

    /**
     * Passes the car position from the order as the route start and the geocoded end point as
     * strings. If getLatlon's search has not finished yet, the end is sent as "0.0", "0.0".
     * Without a car latitude the route screen is not opened.
     */
    @OnClick(R.id.btn_seemap)
    public void onseeMapClicked() {
        if (order!=null) {
            Intent intent = new Intent();
            intent.setClass(this, RouteSearchActivity.class);
            if (!Strings.isNullOrEmpty(order.getCar_lat())) {
                intent.putExtra("latstart", order.getCar_lat());
                intent.putExtra("lonstart", order.getCar_lng());
                intent.putExtra("latend", String.valueOf(latend));
                intent.putExtra("lonend", String.valueOf(lonend));
                startActivity(intent);
            } else {
                ToastUtils.showShortToast(this, "未获取坐标信息");
            }
        }
    }
    /**
     * Without CALL_PHONE permission this only requests it, so the user has to tap again after
     * granting. With permission, ACTION_DIAL opens the dialer with the owner's number filled in.
     */
    @OnClick(R.id.callphone)
    public void callPhone() {
        if (!PerminissionHelper.isHasPermission(context, Manifest.permission.CALL_PHONE)) {
            PerminissionHelper.requestPermissionStringBy48Hour(this, context, Manifest.permission.CALL_PHONE);
        } else {
            if (order != null && !Strings.isNullOrEmpty(order.getOwnerphone())) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + order.getOwnerphone()));
                startActivity(intent);
            }
        }
    }
    /**
     * A confirmation step before starting: it asks whether the driver has reached the departure
     * point, and confirm runs the same start request as the btn_start button.
     */
    @OnClick(R.id.startbtn)
    public void showMessagePositiveDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("您是否已经到达发车位置？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        onstartBtnClicked();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }
    /**
     * The sheet only opens when the order has an id and a start address, since both go into the
     * shared link and title.
     */
    private void showSimpleBottomSheetGrid() {
        if (order != null && order.getOrder_id() != null && !Strings.isNullOrEmpty(order.getFull_address_start())) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.shares_zhao);
            new QMUIBottomSheet.BottomGridSheetBuilder(this)
                    .addItem(R.mipmap.icon_more_operation_share_friend, "微信好友", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView) {
                            dialog.dismiss();
                            // Tags come from the addItem calls: 0 for WeChat friends and 1 for
                            // Moments. The tag is passed as the last argument of shareWeb.
                            int tag = (int) itemView.getTag();
                            String start = order.getFull_address_start();
                            // The title keeps the start address up to its last comma. For
                            // "Province,City,Street 8" it is "Province,City" plus the
                            // recruiting-drivers suffix; an address with no comma is used whole.
                            String title = (start.lastIndexOf(",") < 0 ? start : start.substring(0, start.lastIndexOf(","))) + " 招聘司机 点击查看";
                            switch (tag) {
                                case 0:
                                    WxShareUtils.shareWeb(DriverCancelAndStartActivity.this, "YOUR_WX_APP_ID", "http://vip.drivehire.example/pages/share/order.html?id=" + order.getOrder_id(), title, "每日更新车主招聘信息在线询价+接单，找工作就上好驾途APP！", bmp, 0);
                                    break;
                                case 1:
                                    WxShareUtils.shareWeb(DriverCancelAndStartActivity.this, "YOUR_WX_APP_ID", "http://vip.drivehire.example/pages/share/order.html?id=" + order.getOrder_id(), title, "每日更新车主招聘信息在线询价+接单，找工作就上好驾途APP！", bmp, 1);
                                    break;
                            }
                        }
                    })
                    .build().show();
        }
    }
    /**
     * Geocodes the end address once on creation. The place name is the text after the last comma
     * and the city is the text between the first and last commas. For "Province,City,Street 8"
     * that gives name "Street 8" and city "City". Math.max keeps the city range from running
     * backwards: for "A,B" both commas are the same one, so the city is empty and the name is "B".
     */
    private void getLatlon() {
        if (order != null && !Strings.isNullOrEmpty(order.getFull_address_end())) {
            GeocodeSearch geocoderSearch = new GeocodeSearch(this);
            String addresses = order.getFull_address_end();
            GeocodeQuery end = new GeocodeQuery(addresses.substring(addresses.lastIndexOf(",") + 1, addresses.length()), addresses.substring(addresses.indexOf(",") + 1, Math.max(addresses.indexOf(",") + 1, addresses.lastIndexOf(","))));
            geocoderSearch.getFromLocationNameAsyn(end);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    if (i == AMapException.CODE_AMAP_SUCCESS) {
                        if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                                && geocodeResult.getGeocodeAddressList().size() > 0) {
                            GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                            // Only the first match is kept. These fields feed the distance text
                            // here and the route screen in onseeMapClicked.
                            latend = address.getLatLonPoint().getLatitude();
                            lonend = address.getLatLonPoint().getLongitude();
                        } else {
                            ToastUtils.showShortToast(context, "地名出错");
                            return;
                        }
                        if (!Strings.isNullOrEmpty(order.getCar_lat()) && !Strings.isNullOrEmpty(order.getCar_lng())) {
                            LatLng start = new LatLng(Double.parseDouble(order.getCar_lat()), Double.parseDouble(order.getCar_lng()));
                            LatLng end = new LatLng(latend, lonend);
                            // calculateLineDistance returns metres along a straight line, not a
                            // road route. Dividing by 1000 and rounding to two places turns
                            // 12345.6 metres into "12.35" km.
                            float distanceKm = AMapUtils.calculateLineDistance(start, end) / 1000.f;
                            distance.setText("全程大约" + round(distanceKm, 2) + "公里");
                        } else {
                            // Without car coordinates on the order the text falls back to zero
                            // kilometres.
                            distance.setText("全程大约0公里");
                        }

                    }
                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                }
            });
        }
    }
    /**
     * Posts the order to fetch the owner's publishing statistics and writes them into the
     * evaluation text. Non-auth errors leave the text as it was.
     */
    public void getOwnerSInfo() {
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
        tipDialog.show();
        Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.drivehire.example/api-order/appOrder/getOwnerInfo");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(order));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String netresult) {
                tipDialog.dismiss();
                Log.e("123result==>", String.valueOf(netresult));
                // Gson returns null for a null body, which the check below turns into an early
                // return.
                Result result = gson.fromJson(netresult, Result.class);
                if (result == null) {
                    return;
                }
                if (result.getResp_code() == 0) {
                    // The datas object is written back to JSON and parsed again because it arrives
                    // as a generic value; this converts it into EvaluateOwnerInfo.
                    EvaluateOwnerInfo ownerInfo = GsonUtils.json2Obj(GsonUtils.obj2Str(result.getDatas()), EvaluateOwnerInfo.class);
                    if (ownerInfo != null) {
                        // A positive rate of 0 is shown as 100%. For example, 12 orders with rate
                        // 0 read "共发布12单,好评率为100%".
                        mainEvaluate.setText("共发布" + ownerInfo.getVolumes() + "单," + "好评率为" + (ownerInfo.getEvaluate() == 0 ? 100 : ownerInfo.getEvaluate()) + "%");
                    }
                } else {
                    ToastUtils.showShortToast(DriverCancelAndStartActivity.this, result.getResp_msg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("123ex==>", ex.toString());
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(DriverCancelAndStartActivity.this, "用户权限已失效，请重新登录");
                    appPreferences.clear();
                    startActivity(new Intent(DriverCancelAndStartActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });

    }

    /**
     * Rounds half-up to the given number of decimal places; a negative scale throws. Going through
     * Float.toString keeps the short decimal form: 2.345f becomes BigDecimal 2.345 and rounds to
     * 2.35. Built from the float's binary value it would be 2.3449999… and round to 2.34.
     */
    public static float round(float f, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(Float.toString(f));
        BigDecimal one = new BigDecimal("1");
        // Dividing by one with a scale is how BigDecimal applies rounding here. The result goes
        // back through floatValue, so it is the nearest float to the rounded decimal.
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }


   }
