/*
 * Shows the driver's subscribed routes as groups of an ExpandableListView and lets the driver grab
 * matching orders, delete routes and reload the list. onCreate starts location updates when
 * permission is already held and calls getMyRoute, whose response builds a new adapter in
 * initView. Tapping a group calls getOrderList, and its result travels through the handler, which
 * writes the orders into that group's slot of childList and expands the group. Order buttons lead
 * through one of two confirmation dialogs to robOrder. The top bar's edit button leads through
 * showMultiChoiceDialog to one deleteRoute request per checked route, and each successful delete
 * reloads the routes. Every request sends the stored access_token as a bearer header, and an
 * Unauthorized error clears preferences, opens login and exits the app.
 */
package com.bririvik.ayd.activity.order;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.RefreshSubListEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.ExPandableListViewAdapter;
import com.bririvik.ayd.model.DriverSubsciptionGroupBean;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 主要功能：订阅路线
 */

public class DriverSubscriptionActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Routes from the last getMyRoute response; positions in this list serve as group positions,
     * delete-dialog item indexes and childList indexes throughout the activity.
     */
    List<DriverSubsciptionGroupBean> groupBeanList;
    View rootView;

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.expandablelist)
    ExpandableListView expandablelist;

    @BindView(R.id.addroute)
    QMUIButton addroute;
    Context context;
    ExPandableListViewAdapter expandableListAdapter;
    /**
     * orderList is reset at each getOrderList call and then holds the orders fetched for that
     * group.
     */
    List<PlaceOrder> orderList, orderList0, orderList1, orderList2, orderList3, orderList4;
    /**
     * Per-group order lists indexed by route position; onCreate gives it exactly five slots, so
     * only group positions 0 to 4 can be filled by the handler.
     */
    List<List> childList;
    int mClickIndex;
    /**
     * Labels for the delete dialog, rebuilt from groupBeanList each time the dialog opens.
     */
    private String[] items;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    Double latgpsnew, longpsnew;
    /**
     * Latest successful fix, replaced with a new object on each update; the adapter gets whatever
     * value is here when initView runs, which is null if no fix has arrived yet.
     */
    LatLng mLatLng;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    //直接在onCreate中获取权限
    String[] perminissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Handles each location update. On success it stores latitude and longitude and refreshes
     * mLatLng, while the state flag allows the reverse-geocode lookup only for the first update. A
     * failed update also sets state, so if the first update fails, no lookup is made for later
     * successful ones.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                //解析定位结果
                if (loc.getErrorCode() == 0) {
                    latgpsnew = loc.getLatitude();
                    longpsnew = loc.getLongitude();


                    if (!state) {
                        getAddress(latgpsnew, longpsnew);
                        state = true;

                    }
                    mLatLng = new LatLng(latgpsnew, longpsnew);
                } else {
                    if (!state) {
                        state = true;

                    }
                    //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + loc.getErrorCode() + ", errInfo:"
                            + loc.getErrorInfo());

                }
            }
        }
    };

    /**
     * False until the first location update has been handled, whether it succeeded or failed.
     */
    boolean state = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_subscription);

        // The layout is inflated again, bound with ButterKnife against this view and then set as
        // the content, so the bound fields refer to the views actually on screen.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_driver_subscription, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        context = this;
        // Location updates start only when both location permissions are already held; otherwise
        // this method only asks for them, and mLocationClient stays null.
        if (PerminissionHelper.isHasPermission(this, perminissions)) {
            getGpsInfo();

        } else {
            PerminissionHelper.requestPermissionStringBy48Hour(this, this, perminissions);
        }
        MyApplication.getInstance().addActivity(this);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();

        // Each of the five slots starts as the same empty orderList0 object; the handler later
        // replaces a slot with its own list rather than adding to the shared one.
        childList = new ArrayList<>();
        orderList0 = new ArrayList<>();
        childList.add(orderList0);
        orderList1 = new ArrayList<>();
        childList.add(orderList0);
        orderList2 = new ArrayList<>();
        childList.add(orderList0);
        orderList3 = new ArrayList<>();
        childList.add(orderList0);
        orderList4 = new ArrayList<>();
        childList.add(orderList0);
        getMyRoute();
        // The guard is needed because EventBus throws when a subscriber that is already registered
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The client is null when permission was missing at onCreate, hence the check before
        // stopping and freeing it.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // Back closes the activity with a slide-out-right animation instead of the default
        // transition.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // The edit button opens the delete dialog, which only appears once at least one route has
        // been loaded.
        mTopBar.addRightTextButton("编辑", R.id.md_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMultiChoiceDialog();
            }
        });
        mTopBar.setTitle("订阅路线").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 跳转到添加订阅路线
     */
    public void goAddSubscription() {
        // Five routes is the cap. groupBeanList is non-null from the first getMyRoute call in
        // onCreate onward, so the size check is safe after that point.
        if (groupBeanList.size() >= 5) {
            ToastUtils.showShortToast(context, "订阅路线只能添加5条");
        } else {
            startActivity(new Intent(context, DriverAddSubscriptionRouteActivity.class));
        }
    }

    /**
     * 获取我的订阅路线
     */
    private void getMyRoute() {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        // Set before the request so that the failure branch below and the count checks always have
        // a non-null list to work with.
        groupBeanList = new ArrayList<>();

        AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.carpool.example/api-order/appOrder/getMyRoute");
        // The token is read from Tray preferences under access_token on every request and sent
        // with the bearer prefix.
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        // The body is a freshly constructed User serialized to JSON.
        params.setBodyContent(GsonUtils.obj2Str(new User()));


        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Log.e("result", result);
                if (!Strings.isNullOrEmpty(result)) {

                    Result resultBean = GsonUtils.json2Obj(result, Result.class);

                    if (resultBean.getResp_code() == 0) {

                        // datas is turned back into JSON and parsed again as a list of
                        // DriverSubsciptionGroupBean, converting whatever form the Result parse
                        // gave it into typed beans.
                        String datas = GsonUtils.obj2Str(resultBean.getDatas());


                        groupBeanList = GsonUtils.json2ListObj(datas, DriverSubsciptionGroupBean.class);

                        Log.e("groupBeanList", groupBeanList.toString());

                        initView();
                    } else {
                        // initView runs first so that expandableListAdapter exists before
                        // notifyDataSetChanged is called on it; the clear then empties the list
                        // the new adapter was just given.
                        initView();
                        groupBeanList.clear();
                        expandableListAdapter.notifyDataSetChanged();
                        ToastUtils.showShortToast(context, resultBean.getResp_msg());
                    }
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex==>", ex.toString());
                tipDialog.dismiss();
                if (ex != null) {
                    // Only a failure whose message is exactly Unauthorized forces logout; other
                    // errors just close the loading dialog.
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context, "用户权限已失效,请重新登录");
                        AppPreferences preferences = new AppPreferences(context);
                        preferences.clear();
                        startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
                }


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    private void initView() {
        // A new adapter is built on every successful load. It receives the group list and
        // childList as object references, plus the location as it stands now.
        expandableListAdapter = new ExPandableListViewAdapter(context,
                R.layout.item_driver_subscription_father, R.layout.item_driver_subscription_child,
                groupBeanList, childList, mLatLng);

        expandableListAdapter.setOnBtnClickListener(new ExPandableListViewAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(PlaceOrder order) {

                // The start time is compared as text against the current time formatted the same
                // way. Because this layout is zero-padded and ordered from year down to second,
                // text order matches time order: for example, 09:30:00 on the same day compares
                // greater than 08:15:00 and gives a positive result.
                Date date = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date1 = simpleDateFormat.format(date);
                if (!Strings.isNullOrEmpty(order.getStart_time())) {
                    int i = order.getStart_time().compareTo(date1);
                    // A future start time goes to the plain confirm dialog, and a start at or
                    // before now goes to the late-order warning. An order with no start time does
                    // nothing.
                    if (i > 0) {
                        showMessageNegativeDialog(order);

                    } else {
                        showDialog(order);

                    }
                }
            }
        });
        // The second button skips grabbing and opens the match screen with the tapped order as the
        // "order" extra.
        expandableListAdapter.setOnOtherClickListener(new ExPandableListViewAdapter.OtherClickListener() {
            @Override
            public void onBtnClick(PlaceOrder order) {
                startActivity(new Intent(context, DriverOrderMatchActivity.class)
                       .putExtra("order", order));


            }
        });
        // Returning true tells ExpandableListView that the click is handled, so it does not toggle
        // the group itself. Expansion happens only in the handler after orders arrive, so a route
        // without orders stays collapsed.
        expandablelist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //已展开则收起，否则请求该路线的订单后再展开
                if (expandablelist.isGroupExpanded(groupPosition)) {
                    expandablelist.collapseGroup(groupPosition);
                } else {
                    getOrderList(groupPosition);
                }
                return true;
            }
        });


        //设置适配器，监听事件
        expandablelist.setAdapter(expandableListAdapter);


    }

    /**
     * The parameters shadow the fields, but the guard checks the field this.latgpsnew; when called
     * from the location listener, both hold the same value. A null or zero latitude skips the
     * lookup.
     */
    private void getAddress(double latgpsnew, double longpsnew) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);

        // 设置回调监听
        geocodeSearch.setOnGeocodeSearchListener(this);
        if (this.latgpsnew != null && this.latgpsnew != 0) {
            // 第一个参数表示一个Latlng(经纬度)，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(latgpsnew, longpsnew), 200, GeocodeSearch.AMAP);

            // 设置异步逆地理编码请求
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);

        }
    }

    /**
     * 获取当前gps信息
     */
    private void getGpsInfo() {
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks the client to return address details along with each fix.
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Confirm dialog for orders whose start time is still in the future; only the confirm action
     * calls robOrder.
     */
    private void showMessageNegativeDialog(PlaceOrder placeOrder) {
        System.out.println("order==>" + placeOrder);


        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("抢单")
                .setMessage("确认抢单吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                    }
                })
                .addAction(0, "确认", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        robOrder(placeOrder);


                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * 接口：车主抢单
     *
     * @param placeOrder
     */
    private void robOrder(PlaceOrder placeOrder) {
        // A null order does nothing, not even showing the loading dialog.
        if (placeOrder != null) {


            QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
            tipDialog.show();

            Gson gson = new Gson();
            AppPreferences appPreferences = new AppPreferences(context);
            RequestParams params = new RequestParams("https://api.carpool.example/api-order/appOrder/robOrder");
            params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
            params.setAsJsonContent(true);
            // The whole PlaceOrder, exactly as passed in from the adapter, is sent as the JSON
            // body.
            params.setBodyContent(gson.toJson(placeOrder));


            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    tipDialog.dismiss();
                    if (!Strings.isNullOrEmpty(result)) {
                        Result resultBean = gson.fromJson(result, Result.class);
                        if (resultBean != null) {
                            // On resp_code 0 the driver is taken to the cancel-and-start screen
                            // carrying the same order; any other code shows the server message and
                            // stays here.
                            if (resultBean.getResp_code() == 0) {
                                tipDialog.dismiss();

                                startActivity(new Intent(context, DriverCancelAndStartActivity.class)
                                        .putExtra("order", placeOrder));


                            } else {
                                ToastUtils.showShortToast(context, resultBean.getResp_msg());
                            }

                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    tipDialog.dismiss();
                    if (ex != null) {
                        if ("Unauthorized".equals(ex.getMessage())) {
                            ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                            AppPreferences preferences = new AppPreferences(context);
                            preferences.clear();
                            startActivity(new Intent(context, LoginActivity.class));
                            MyApplication.getInstance().exit();
                        }
                    }

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    tipDialog.dismiss();
                }

                @Override
                public void onFinished() {
                    // onFinished runs after success, error or cancellation, so the loading dialog
                    // is dismissed whatever the outcome.
                    tipDialog.dismiss();
                }
            });


        }

    }

    /*已超过发车时间的抢单提示对话框*/
    private void showDialog(PlaceOrder placeOrder) {
        System.out.println("order==>" + placeOrder);
        // Warning shown when the start time is not after the current time; choosing to continue
        // still calls robOrder with the same order.
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("提示")
                .setMessage("该订单已超过发车时间，请与车主确认订单状态！")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                    }
                })
                .addAction(0, "继续抢单", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        robOrder(placeOrder);


                    }
                })
                .create(mCurrentDialogStyle).show();
    }


    // 收到刷新事件时重新加载订阅路线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshSubListEvent event) {
        // Delivered on the main thread, because getMyRoute shows a dialog and rebuilds the list
        // adapter.
        Log.e("执行了", "124");
        getMyRoute();
    }


    /**
     * Lists each route as "start city name->end city name" in groupBeanList order, so a checked
     * index is also that route's position. With no routes, it shows a toast and returns without
     * opening a dialog.
     */
    public void showMultiChoiceDialog() {
        /**
         * 获取订阅地址，集合转数组
         */
        if (groupBeanList != null && groupBeanList.size() > 0) {

            items = new String[groupBeanList.size()];
            for (int i = 0; i < groupBeanList.size(); i++) {
                DriverSubsciptionGroupBean groupBean = groupBeanList.get(i);
                items[i] = groupBean.getStart_city_name() + "->" + groupBean.getEnd_city_name();

            }

        } else {
            ToastUtils.showShortToast(context, "您还没有订阅任何路线！");
            return;
        }


        // The item listener is empty; the checked state is read from the builder only when Delete
        // is tapped.
        QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(context)
                .addItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("删除", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Sends one deleteRoute call per checked index, and each call reads its route from
                // groupBeanList before its request is sent. Each successful delete reloads the
                // routes on its own, so deleting three routes triggers three reloads.
                for (int i = 0; i < builder.getCheckedItemIndexes().length; i++) {
                    deleteRoute(builder.getCheckedItemIndexes()[i]);
                }


                dialog.dismiss();


            }
        });
        builder.create(mCurrentDialogStyle).show();
    }

    /**
     * 删除一个路线
     *
     * @param checkedItemIndex
     */
    private void deleteRoute(Integer checkedItemIndex) {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        // checkedItemIndex must be a valid position in the current groupBeanList, which holds for
        // indexes taken from the dialog built from it.
        DriverSubsciptionGroupBean groupBean = groupBeanList.get(checkedItemIndex);


        AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.carpool.example/api-order/appOrder/deleteRoute");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        // The route id goes as a body parameter named id, while the request is marked as JSON
        // content.
        params.addBodyParameter("id", groupBean.getId());
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(result)) {

                    Result resultBean = GsonUtils.json2Obj(result, Result.class);

                    if (resultBean.getResp_code() == 0) {

                        ToastUtils.showShortToast(context, resultBean.getResp_msg());


                        // On success the server message is shown and the whole route list is
                        // reloaded, which rebuilds the adapter.
                        getMyRoute();

                    } else {
                        ToastUtils.showShortToast(context, resultBean.getResp_msg());
                    }
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex==>", ex.toString());
                tipDialog.dismiss();
                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                        AppPreferences preferences = new AppPreferences(context);
                        preferences.clear();
                        startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
                }


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }


    /**
     * 将网络获取到的list 进行排序
     */
    private List<List> sortList(List<List> childList) {
        List mChildList = new ArrayList();
        if (groupBeanList != null && groupBeanList.size() > 0) {
            for (int i = 0; i < groupBeanList.size(); i++) {
                DriverSubsciptionGroupBean groupBean = groupBeanList.get(i);

                if (childList != null && childList.size() > 0) {
                    for (int j = 0; j < childList.size(); j++) {
                        List list = childList.get(j);
                        if (list.size() > 0) {
                            PlaceOrder placeOrder = (PlaceOrder) list.get(0);

                            int startCity = Integer.valueOf(placeOrder.getCity_start());
                            int endCity = Integer.valueOf(placeOrder.getCity_end());


                            if (groupBean.getStart_city() == startCity && groupBean.getEnd_city() == endCity) {
                                mChildList.add(list);
                                return mChildList;
                            }


                        }


                    }

                }


            }

        }


        return mChildList;
    }

    /*获取订单列表*/
    private void getOrderList(int groupPosition) {
        Log.e("groupPosition", groupPosition + "");
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        // Reset at every call, so it never carries orders from a previously tapped group.
        orderList = new ArrayList<>();

        //定位到哪一个分组
        DriverSubsciptionGroupBean groupBean = groupBeanList.get(groupPosition);
        Log.e("GroupBean", groupBean.toString());


        AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.carpool.example/api-order/appOrder/getMatchOrders");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        // The matching-orders query asks for the first page of up to 100 orders, filtered by the
        // route's start and end city codes sent as strings.
        PlaceOrder placeOrderInfo = new PlaceOrder();
        placeOrderInfo.setPage(1);
        placeOrderInfo.setLimit(100);
        placeOrderInfo.setCity_start(String.valueOf(groupBean.getStart_city()));
        placeOrderInfo.setCity_end(String.valueOf(groupBean.getEnd_city()));
        params.setBodyContent(GsonUtils.obj2Str(placeOrderInfo));


        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Log.e("result==>", result);
                Gson gson = new Gson();
                if (!Strings.isNullOrEmpty(result)) {
                    Log.e("result=>1", result);

                    // The TypeToken keeps the PlaceOrder element type, so getData yields
                    // PlaceOrder objects rather than Gson's generic maps.
                    PageResult pageResult = gson.fromJson(result, new TypeToken<PageResult<PlaceOrder>>() {
                    }.getType());


                    if (pageResult != null) {
                        if (pageResult.getData() != null && pageResult.getData().size() > 0) {
                            orderList = pageResult.getData();

                            // The result goes through the handler with what set to 1, the group
                            // position in arg1 and the order list in obj; the handler fills the
                            // slot and expands the group.
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            message.arg1 = groupPosition;
                            message.obj = orderList;
                            handler.sendMessage(message);
                        } else {
                            // With no orders, only a toast is shown and the group stays collapsed.
                            ToastUtils.showShortToast(context, "此路线没有订单!");

                        }

                    }

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("getOrderListex==>", ex.toString());
                tipDialog.dismiss();
                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context, "用户权限已失效,请重新登录");
                        AppPreferences preferences = new AppPreferences(context);
                        preferences.clear();
                        startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
                }


            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("执行了", "onCancelled");
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                Log.e("执行了", "onFinished");
                tipDialog.dismiss();
            }
        });


    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the main thread, where the list view may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                List list = (List) msg.obj;
                // Replaces the group's slot in childList, the same list object given to the
                // adapter; because childList has five slots, arg1 must be 0 to 4.
                childList.set(msg.arg1, list);
                expandableListAdapter.notifyDataSetChanged();
                // The group expands only after its slot is filled and the adapter notified, so it
                // opens with the freshly fetched orders.
                expandablelist.expandGroup(msg.arg1);
            }
        }

    };


}
