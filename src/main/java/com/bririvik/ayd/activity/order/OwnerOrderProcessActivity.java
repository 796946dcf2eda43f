/*
 * Shows one order passed in through the intent, fetches driver statistics for it, and lets the
 * user call its phone numbers, share it to WeChat or submit it. onCreate binds the views first,
 * fills them at once from the order in loadData, and then starts the driver-info request, whose
 * callback later fills or hides the driver section. The order field is the state every path reads.
 * Both network methods post it as JSON with a bearer token from stored preferences, and on an
 * Unauthorized error they clear the preferences and send the user to login.
 */
package com.bririvik.ayd.activity.order;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.OwnersOrderRefreshEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.EvaluateDriverInfo;
import com.bririvik.ayd.model.OwnersCar;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;
import com.bririvik.ayd.util.WxShareUtils;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class OwnerOrderProcessActivity extends BaseActivity {
    /**
     * View fields below are assigned by the matching binding class during ButterKnife.bind; they
     * are null before binding and again after unbind.
     */
    QMUITopBar topbar;
    TextView fachetime;
    TextView startpose;
    TextView targetpos;
    QMUIButton confirmBtn;
    TextView fee;
    TextView info;
    TextView mainName;
    TextView passengerName;
    LinearLayout mainLinearlayout;
    LinearLayout passengerLinearlayout;
    TextView remark;
    TextView driving;
    TextView mainPhone;
    TextView passengerPhone;
    TextView licensetype;
    TextView roadtype;
    TextView carBrand;
    TextView models;
    TextView conductor;
    TextView mainEvaluate;
    LinearLayout llDriverinfo;
    TextView goods_type;

    /**
     * Set once from the intent's "order" extra and never reassigned; it is null when the extra is
     * absent, which loadData, onViewClicked, the phone actions and sharing all check.
     */
    private PlaceOrder order;

    /**
     * Loading dialog for getDriverInfo, kept as a field so its callbacks can dismiss it;
     * onViewClicked uses its own local dialog instead.
     */
    QMUITipDialog tipDialog;
    List<PlatDrivers> driverList;

    private OwnersCar ownersCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_process);
        MyApplication.getInstance().addActivity(this);
        // Binding must run before any view field is used, because loadData, getDriverInfo's
        // callbacks and initTopBar all dereference them.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);   // 沉浸式状态栏
        order = (PlaceOrder) getIntent().getSerializableExtra("order");

        // The button starts hidden, so its click handler onViewClicked runs only if something
        // later makes it visible.
        confirmBtn.setVisibility(View.GONE);
        // loadData fills the views right away, while getDriverInfo returns at once and updates the
        // driver block when its request completes.
        loadData();
        getDriverInfo();

        initTopBar();
    }


    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);

        // Back closes the screen with a slide-out-to-right transition.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // The right-hand button opens the share sheet, which appears only when the order has an id
        // and a start address.
        topbar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSimpleBottomSheetGrid();
            }
        });
        topbar.setTitle("替班招聘详情").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    private void loadData() {
        Log.e("mytag", String.valueOf(order));
        if (order != null) {
            fachetime.setText(order.getStart_time());
            // Drops everything up to and including the first comma, so "A,B,C" shows "B,C"; with
            // no comma indexOf gives -1, substring starts at 0 and the whole address is shown.
            startpose.setText(order.getFull_address_start().substring(order.getFull_address_start().indexOf(",") + 1, order.getFull_address_start().length()));

            targetpos.setText(order.getFull_address_end().substring(order.getFull_address_end().indexOf(",") + 1, order.getFull_address_end().length()));
            // Only code "1" gets the first label; every other value shows the second one.
            goods_type.setText(order.getGoods_type().equals("1") ? "普货" : "危险品");
            // Driving codes 1 to 5 map to fixed role labels; any other code leaves the view's
            // layout text unchanged.
            if (order.getDriving().equals("1")) {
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
            // The charging type picks the unit suffix, e.g. type 2 with money 50 shows "50元/小时";
            // types other than 1 to 3 leave fee unset.
            if (order.getCharging_type() == 1)
                fee.setText(order.getCharging_money() + "元/人/天");
            else if (order.getCharging_type() == 2)
                fee.setText(order.getCharging_money() + "元/小时");
            else if (order.getCharging_type() == 3)
                fee.setText(order.getCharging_money() + "元/人/趟");
            remark.setText(order.getRemark());
            licensetype.setText(order.getLicense_type());

            if (order.getIs_highway() == 1)
                roadtype.setText("高速优先");
            else if (order.getIs_highway() == 2)
                roadtype.setText("国道优先");
            // Conductor, brand and model are set together only when all three are non-empty; if
            // any one is missing, none of them is set.
            if (!Strings.isNullOrEmpty(order.getConductor_name()) && !Strings.isNullOrEmpty(order.getCar_brand_name())
                    && !Strings.isNullOrEmpty(order.getModels_name())) {
                conductor.setText(order.getConductor_name());

                carBrand.setText(order.getCar_brand_name());
                models.setText(order.getModels_name());
            }
            // The owner name goes into the mainPhone view, which is also the tap target for
            // mainPhone(); the number dialled comes from getMain_phone, not from this text.
            if (!Strings.isNullOrEmpty(order.getOwnername()))
                mainPhone.setText(order.getOwnername());
        }
    }

    /**
     * Posts the whole order as JSON to the add-order endpoint. With resp_code 0 it shows the
     * server message, posts OwnersOrderRefreshEvent for subscribers, and closes the screen; any
     * other code only shows the message.
     */
    public void onViewClicked() {
        if (order != null) {
            final QMUITipDialog loading = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
            loading.show();
            final Gson gson = new Gson();
            RequestParams params = new RequestParams("https://api.company.example/api-order/appOrder/addOrder");
            // The token is read from preferences at call time, falling back to an empty string
            // when absent.
            params.addHeader("Authorization", "bearer " + new AppPreferences(this).getString("access_token", ""));
            //转换成json字符串传递
            String json = gson.toJson(order);
            params.setAsJsonContent(true);
            params.setBodyContent(json);
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // An empty body skips parsing, and onFinished still closes the dialog.
                    if (!Strings.isNullOrEmpty(result)) {
                        Result resp = gson.fromJson(result, Result.class);
                        if (resp != null) {
                            loading.dismiss();
                            if (resp.getResp_code() == 0) {
                                ToastUtils.showShortToast(OwnerOrderProcessActivity.this, resp.getResp_msg());
                                EventBus.getDefault().post(new OwnersOrderRefreshEvent());
                                finish();
                            } else {
                                ToastUtils.showShortToast(OwnerOrderProcessActivity.this, resp.getResp_msg());
                            }
                        } else
                            loading.dismiss();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    loading.dismiss();
                    // Only an Unauthorized message triggers logout: preferences are cleared, login
                    // is opened and MyApplication.exit is called; other errors only close the
                    // dialog.
                    if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                        ToastUtils.showShortToast(OwnerOrderProcessActivity.this, "用户权限已失效,请重新登录");
                        new AppPreferences(OwnerOrderProcessActivity.this).clear();
                        startActivity(new Intent(OwnerOrderProcessActivity.this, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                    loading.dismiss();
                }

                @Override
                public void onFinished() {
                    // onFinished follows success, error or cancel, so dismiss can run twice, and
                    // it is the call that closes the dialog when the body is empty.
                    loading.dismiss();
                }
            });
        } else
            ToastUtils.showShortToast(this, "未获取到订单信息");
    }


    //评价功能
    public void getDriverInfo() {
        // Sends the order JSON to the driver-info endpoint. On resp_code 0 it shows the driver
        // name and statistics and hides the passenger block; on any other code it hides the driver
        // block and shows the server message.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        AppPreferences preferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.company.example/api-order/appOrder/getDriverInfo");
        params.addHeader("Authorization", "bearer " + preferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(order));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Log.e("123result==>", String.valueOf(result));
                Result resp = gson.fromJson(result, Result.class);
                if (resp == null)
                    return;
                if (resp.getResp_code() == 0) {
                    // datas is turned back into a string with obj2Str and then read as the typed
                    // EvaluateDriverInfo.
                    EvaluateDriverInfo evaluateDriverInfo = GsonUtils.json2Obj(GsonUtils.obj2Str(resp.getDatas()), EvaluateDriverInfo.class);
                    if (evaluateDriverInfo != null) {
                        if (!Strings.isNullOrEmpty(evaluateDriverInfo.getDriverName()))
                            mainName.setText(evaluateDriverInfo.getDriverName());
                        // With volumes 12 and evaluate 95 this reads "共接12单,好评率为95%"; both values
                        // are inserted as given.
                        mainEvaluate.setText("共接" + evaluateDriverInfo.getVolumes() + "单,好评率为" + evaluateDriverInfo.getEvaluate() + "%");
                    }
                    // The passenger block is hidden on success even when evaluateDriverInfo is
                    // null.
                    passengerLinearlayout.setVisibility(View.GONE);
                } else {
                    llDriverinfo.setVisibility(View.GONE);
                    ToastUtils.showShortToast(OwnerOrderProcessActivity.this, resp.getResp_msg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tipDialog.dismiss();
                Log.e("123ex==>", String.valueOf(throwable));
                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(OwnerOrderProcessActivity.this, "用户权限已失效，请重新登录");
                    new AppPreferences(OwnerOrderProcessActivity.this).clear();
                    startActivity(new Intent(OwnerOrderProcessActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }

    public void mainPhone() {
        // The dialer opens only when CALL_PHONE is granted and the order has a main phone.
        // ACTION_DIAL fills in the number without placing the call. Without the permission the
        // helper requests it and nothing is dialled, so the user has to tap again.
        if (PerminissionHelper.isHasPermission(this, Manifest.permission.CALL_PHONE)) {
            if (order != null && !Strings.isNullOrEmpty(order.getMain_phone())) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + order.getMain_phone());
                intent.setData(data);
                startActivity(intent);
            }
        } else {
            PerminissionHelper.requestPermissionStringBy48Hour(this, this, Manifest.permission.CALL_PHONE);
        }

    }


    public void passengerPhone() {
        // Same flow as mainPhone, using the passenger phone number.
        if (PerminissionHelper.isHasPermission(this, Manifest.permission.CALL_PHONE)) {
            if (order != null && !Strings.isNullOrEmpty(order.getPassenger_phone())) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + order.getPassenger_phone());
                intent.setData(data);
                startActivity(intent);
            }
        } else {
            PerminissionHelper.requestPermissionStringBy48Hour(this, this, Manifest.permission.CALL_PHONE);
        }
    }

    private void showSimpleBottomSheetGrid() {
        // The order id and the start address both go into the share link and title; without
        // either, tapping does nothing.
        if (order != null && order.getOrder_id() != null && !Strings.isNullOrEmpty(order.getFull_address_start())) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.shares_zhao);
            new QMUIBottomSheet.BottomGridSheetBuilder(this)
                    .addItem(R.mipmap.icon_more_operation_share_friend, "微信好友", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView) {
                            dialog.dismiss();
                            // The tag is the third addItem argument: 0 for the friend chat item
                            // and 1 for the moments item.
                            int tag = (int) itemView.getTag();
                            String start = order.getFull_address_start();
                            int comma = start.lastIndexOf(",");
                            // Keeps the address up to its last comma, so "A,B,C" gives the title
                            // "A,B 招聘司机 点击查看"; with no comma the full address is used.
                            String title = (comma < 0 ? start : start.substring(0, comma)) + " 招聘司机 点击查看";
                            // last argument is the WeChat scene: 0 = chat session, 1 = moments timeline
                            switch (tag) {
                                case 0:
                                    WxShareUtils.shareWeb(OwnerOrderProcessActivity.this, "YOUR_WECHAT_APP_ID", "http://vip.company.example/pages/share/order.html?id=" + order.getOrder_id(), title, "每日更新车主招聘信息在线询价+接单，找工作就上有车优驾APP！", bitmap, 0);
                                    break;
                                case 1:
                                    WxShareUtils.shareWeb(OwnerOrderProcessActivity.this, "YOUR_WECHAT_APP_ID", "http://vip.company.example/pages/share/order.html?id=" + order.getOrder_id(), title, "每日更新车主招聘信息在线询价+接单，找工作就上有车优驾APP！", bitmap, 1);
                                    break;
                            }
                        }
                    })
                    .build()
                    .show();
        }

    }
}
