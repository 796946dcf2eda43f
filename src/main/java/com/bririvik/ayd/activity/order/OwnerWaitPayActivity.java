/*
 * Shows one order, passed in as the "order" intent extra, together with the drivers who accepted
 * it, and offers payment, calling and sharing. onCreate binds the views, sets up the top bar and
 * fills the order fields through loadData. It then starts getDriverInfo, which posts the same
 * order to the server and fills up to two driver rows when the reply arrives. The order field is
 * the shared state: the pay button passes it to OrderPayActivity, the phone methods dial numbers
 * taken from it, and the share sheet builds its title and link from it. Views must be bound before
 * the top bar setup and loadData touch them.
 */
package com.bririvik.ayd.activity.order;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.PerminissionHelper;
import com.bririvik.ayd.util.WxShareUtils;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.http.RequestParams;

public class OwnerWaitPayActivity extends BaseActivity implements View.OnClickListener {

    //标题栏
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    //支付按钮
    @BindView(R.id.goPay)
    QMUIButton goPay;

    /**
     * Read from the intent in onCreate and null if the extra is absent; loadData and the phone and
     * share methods check for null, while the pay button passes the value on as is.
     */
    PlaceOrder order;
    @BindView(R.id.fachetime)
    TextView fachetime;
    @BindView(R.id.startpose)
    TextView startpose;
    @BindView(R.id.targetpos)
    TextView targetpos;
    @BindView(R.id.goods_type)
    TextView goods_type;
    @BindView(R.id.fee)
    TextView fee;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.driving)
    TextView driving;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.main_name)
    TextView mainName;
    @BindView(R.id.main_phone)
    TextView mainPhone;
    @BindView(R.id.main_linearlayout)
    LinearLayout mainLinearlayout;
    @BindView(R.id.passenger_name)
    TextView passengerName;
    @BindView(R.id.passenger_phone)
    TextView passengerPhone;
    @BindView(R.id.passenger_linearlayout)
    LinearLayout passengerLinearlayout;
    /**
     * Loading dialog created by getDriverInfo and closed from its request callbacks.
     */
    QMUITipDialog tipDialog;
    /**
     * Drivers from the last successful reply; only the first two entries are shown.
     */
    List<PlatDrivers> driverList;
    @BindView(R.id.licensetype)
    TextView licensetype;
    @BindView(R.id.roadtype)
    TextView roadtype;
    @BindView(R.id.car_brand)
    TextView carBrand;
    @BindView(R.id.models)
    TextView models;
    @BindView(R.id.conductor)
    TextView conductor;
    /**
     * These two fields are bound to the evaluate ids but show each driver's accepted-order count.
     */
    @BindView(R.id.main_evaluate)
    TextView mainVolumes;
    @BindView(R.id.passenger_evaluate)
    TextView passengerVolumes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_wait_pay);
        MyApplication.getInstance().addActivity(this);
        // 使用ButterKnife绑定
        View view = LayoutInflater.from(this).inflate(R.layout.activity_owner_wait_pay, null);
        ButterKnife.bind(this, view);
        QMUIStatusBarHelper.translucent(this);//沉浸式
        initTopBar();
        setContentView(view);
        // Must be read before loadData and getDriverInfo, which both use this field.
        order = (PlaceOrder) getIntent().getSerializableExtra("order");
        System.out.println("order===>" + order);
        loadData();
        goPay.setOnClickListener(this);
        //获取接单司机信息
        getDriverInfo();
    }

    //头部导航栏
    private void initTopBar() {
        //导航栏背景
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // Back closes the screen with the slide-out-right animation; overridePendingTransition
        // follows finish so it applies to this exit.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        //添加右边分享图标
        mTopBar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSimpleBottomSheetGrid();
                    }
                });
        mTopBar.setTitle("替班运单详情").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Only the pay button is registered with this listener; it opens OrderPayActivity with the
        // current order as its "order" extra.
        switch (v.getId()) {
            case R.id.goPay:
                startActivity(new Intent(OwnerWaitPayActivity.this, OrderPayActivity.class).putExtra("order", order));
                break;
        }
    }

    private void loadData() {
        if (order != null) {
            fachetime.setText(order.getStart_time());
            // Drops everything up to and including the first comma: "A,B,C" shows "B,C". With no
            // comma indexOf returns -1, so the substring starts at 0 and the whole address is
            // shown.
            startpose.setText(order.getFull_address_start().substring(order.getFull_address_start().indexOf(",") + 1, order.getFull_address_start().length()));
            targetpos.setText(order.getFull_address_end().substring(order.getFull_address_end().indexOf(",") + 1, order.getFull_address_end().length()));
            // Any goods type other than "1" is shown as dangerous goods.
            goods_type.setText(order.getGoods_type().equals("1") ? "普货" : "危险品");
            //驾驶类型   1：单驾   2：双驾   3：主驾   4：副驾   5：押运员
            if (order.getDriving().equals("1")) {
                // A driving code outside the five listed leaves this view with its layout text.
                driving.setText("单驾");
            } else if (order.getDriving().equals("3")) {
                driving.setText("主驾");
            } else if (order.getDriving().equals("4")) {
                driving.setText("副驾");
            } else if (order.getDriving().equals("5")) {
                driving.setText("押运员");
            } else if (order.getDriving().equals("2")) {
                driving.setText("双驾");
            }
            //计费方式  1：按天   2：按时  3:按趟
            if (order.getCharging_type() == 1) {
                // An unknown charging type leaves the fee view unchanged; type 2 with money 50,
                // for example, shows "50元/小时".
                fee.setText(order.getCharging_money() + "元/人/天");
            } else if (order.getCharging_type() == 2) {
                fee.setText(order.getCharging_money() + "元/小时");
            } else if (order.getCharging_type() == 3) {
                fee.setText(order.getCharging_money() + "元/人/趟");
            }
            remark.setText(order.getRemark());

            licensetype.setText(order.getLicense_type());//准驾要求
            // Only highway values 1 and 2 set the road text; any other value leaves it unchanged.
            if (order.getIs_highway() == 1) {
                roadtype.setText("高速优先");
            } else if (order.getIs_highway() == 2) {
                roadtype.setText("国道优先");
            }
            // The three vehicle fields are filled only when all three names are non-empty, so a
            // partial set shows none of them.
            if (!Strings.isNullOrEmpty(order.getConductor_name()) && !Strings.isNullOrEmpty(order.getCar_brand_name()) && !Strings.isNullOrEmpty(order.getModels_name())) {
                conductor.setText(order.getConductor_name());//车辆类型
                carBrand.setText(order.getCar_brand_name());//车辆品牌
                models.setText(order.getModels_name());//车型
            }
            // The owner name goes into the main phone view; getDriverInfo overwrites it with the
            // first driver's phone when drivers come back.
            if (!Strings.isNullOrEmpty(order.getOwnername())) {
                mainPhone.setText(order.getOwnername());
            }
        }
    }

    //获取接单司机信息
    public void getDriverInfo() {
        // The dialog is shown before the request and dismissed on success, error, cancel and
        // finish, so it closes whatever the outcome.
        tipDialog = new QMUITipDialog.Builder(OwnerWaitPayActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        final AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.freightapp.example/api-order/appOrder/getDriverInfo");
        // The stored access token is sent as a bearer token; if no token is saved, the header
        // carries only the prefix.
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        // The whole order, serialized by Gson, is the JSON request body.
        params.setBodyContent(gson.toJson(order));
        NetUtil.postData(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                System.out.println("result==>" + result);
                Result responseObj = gson.fromJson(result, Result.class);
                // An empty reply parses to null and leaves the views as they are.
                if (responseObj == null) {
                    return;
                }
                // Only response code 0 fills the driver rows; any other code leaves them
                // untouched.
                if (responseObj.getResp_code() == 0) {
                    // Gson yields the untyped datas list as generic maps, so it is turned back
                    // into JSON and parsed by fastjson into PlatDrivers objects.
                    List object = (List) responseObj.getDatas();
                    System.out.println("12221");
                    String json = gson.toJson(object);
                    driverList = JSONObject.parseArray(json, PlatDrivers.class);
                    // Zero drivers hides both rows. One driver fills the main row and hides the
                    // passenger row. Two or more fill both rows from the first two entries and
                    // ignore the rest.
                    if (driverList.size() != 0) {
                        if (driverList.size() == 1) {
                            PlatDrivers platDriver = driverList.get(0);
                            mainName.setText(platDriver.getDrivers_name());
                            // The count shows as "已接N单"; volumes 12 gives "已接12单".
                            mainVolumes.setText("已接" + platDriver.getVolumes() + "单");
                            mainPhone.setText(platDriver.getPhone_first());
                            passengerLinearlayout.setVisibility(View.GONE);
                        } else {
                            PlatDrivers main = driverList.get(0);
                            mainName.setText(main.getDrivers_name());
                            mainVolumes.setText("已接" + main.getVolumes() + "单");
                            mainPhone.setText(main.getPhone_first());
                            PlatDrivers passenger = driverList.get(1);
                            passengerName.setText(passenger.getDrivers_name());
                            passengerVolumes.setText("已接" + passenger.getVolumes() + "单");
                            passengerPhone.setText(passenger.getPhone_first());
                        }
                    } else {
                        mainLinearlayout.setVisibility(View.GONE);
                        passengerLinearlayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("123ex==>", ex.toString());
                // Only an error whose message is "Unauthorized" logs the user out: all stored
                // preferences, including the token, are cleared and the application is told to
                // exit. Any other error just closes the dialog.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(OwnerWaitPayActivity.this, "用户权限已失效，请重新登录");
                    new AppPreferences(OwnerWaitPayActivity.this).clear();
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }

    //主驾打电话
    public void mainPhone() {
        // Without CALL_PHONE the method only requests the permission and returns, so the user must
        // tap again after granting it.
        if (!PerminissionHelper.isHasPermission(this, Manifest.permission.CALL_PHONE)) {
            PerminissionHelper.requestPermissionStringBy48Hour(this, this, Manifest.permission.CALL_PHONE);
            return;
        }
        // Dials the main phone number stored on the order, not the text shown in the row, and does
        // nothing when that number is empty.
        if (order != null && !Strings.isNullOrEmpty(order.getMain_phone())) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse(("tel:" + order.getMain_phone()));
            intent.setData(data);
            startActivity(intent);
        }
    }

    //副驾打电话
    public void passengerPhone() {
        // Same permission gate as mainPhone.
        if (!PerminissionHelper.isHasPermission(this, Manifest.permission.CALL_PHONE)) {
            PerminissionHelper.requestPermissionStringBy48Hour(this, this, Manifest.permission.CALL_PHONE);
            return;
        }
        // Uses the order's passenger phone and ignores a missing or empty number.
        if (order != null && !Strings.isNullOrEmpty(order.getPassenger_phone())) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse(("tel:" + order.getPassenger_phone()));
            intent.setData(data);
            startActivity(intent);
        }
    }

    //最下的item分享
    private void showSimpleBottomSheetGrid() {
        // These checks let the click handler below read the order id and start address without
        // further null checks.
        if (order == null || order.getOrder_id() == null || Strings.isNullOrEmpty(order.getFull_address_start())) {
            return;
        }
        // Decoded once per sheet and passed as the share image for both targets.
        final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.shares_zhao);
        new QMUIBottomSheet.BottomGridSheetBuilder(this)
                .addItem(R.mipmap.icon_more_operation_share_friend, "微信好友", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        // The tag is the third argument given to addItem, 0 for WeChat friends and
                        // 1 for moments, and the same value is passed as the last argument to
                        // shareWeb.
                        int tag = (int) itemView.getTag();
                        String start = order.getFull_address_start();
                        int comma = start.lastIndexOf(",");
                        String place = comma < 0 ? start : start.substring(0, comma);
                        switch (tag) {
                            case 0:
                                // The title keeps the address up to its last comma: "A,B,C" gives
                                // "A,B". Without a comma the whole address is kept.
                                WxShareUtils.shareWeb(OwnerWaitPayActivity.this, "YOUR_WECHAT_APP_ID", "http://vip.freightapp.example/pages/share/order.html?id=" + order.getOrder_id(),
                                        place + " 招聘司机 点击查看", "每日更新车主招聘信息在线询价+接单，找工作就上易行APP！", bitmap, 0);
                                break;
                            case 1:
                                WxShareUtils.shareWeb(OwnerWaitPayActivity.this, "YOUR_WECHAT_APP_ID", "http://vip.freightapp.example/pages/share/order.html?id=" + order.getOrder_id(),
                                        place + " 招聘司机 点击查看", "每日更新车主招聘信息在线询价+接单，找工作就上易行APP！", bitmap, 1);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .build()
                .show();
    }
}
