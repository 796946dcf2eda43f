/*
 * Shows a shipper's unmatched driver-hiring order and lets the shipper edit it, cancel it with a
 * reason, share it, or dial the listed phones. The order arrives as a serializable intent extra,
 * and loadData copies its fields into the bound views. On cancel, the reason typed into a dialog
 * is stored in cancelReason, written onto the order, and the whole order is posted as JSON with
 * the stored bearer token. If the server reply has code 0, cancel messages go over the web socket
 * to the main driver and, if one is set, the passenger driver; a refresh event is then posted and
 * the screen closes.
 */
package com.bririvik.ayd.activity.order;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.bririvik.ayd.Event.OwnersOrderRefreshEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.enums.MsgActionEnum;
import com.bririvik.ayd.model.ChatMsgs;
import com.bririvik.ayd.model.DataContent;
import com.bririvik.ayd.model.EvaluateDriverInfo;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;
import com.bririvik.ayd.util.WxShareUtils;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Handles clicks for the edit and cancel buttons itself; the top-bar, dialog and share-sheet
 * buttons use their own listeners.
 */
public class OwnerWaitMatchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.fachetime)
    TextView fachetime;
    @BindView(R.id.startpose)
    TextView startpose;
    @BindView(R.id.targetpos)
    TextView targetpos;
    @BindView(R.id.goods_type)
    TextView goods_type;
    @BindView(R.id.driving)
    TextView driving;
    @BindView(R.id.fee)
    TextView fee;
    @BindView(R.id.cancleBtn)
    QMUIButton cancleBtn;
    @BindView(R.id.editBtn)
    QMUIButton editBtn;
    //    备注
    @BindView(R.id.remark)
    TextView remark;
    //    要求车型
    @BindView(R.id.licensetype)
    TextView licensetype;
    //    跑不同路况优先级
    @BindView(R.id.roadtype)
    TextView roadtype;
    //    行驶车辆
    @BindView(R.id.conductor)
    TextView conductor;
    @BindView(R.id.carBrand)
    TextView carBrand;
    @BindView(R.id.models)
    TextView models;

    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.mainName)
    TextView mainName;
    @BindView(R.id.mainEvaluate)
    TextView mainEvaluate;
    @BindView(R.id.mainPhone)
    TextView mainPhone;
    @BindView(R.id.mainLinearlayout)
    LinearLayout mainLinearlayout;
    @BindView(R.id.passengerName)
    TextView passengerName;
    @BindView(R.id.passengerEvaluate)
    TextView passengerEvaluate;
    @BindView(R.id.passengerPhone)
    TextView passengerPhone;
    @BindView(R.id.passengerLinearlayout)
    LinearLayout passengerLinearlayout;
    @BindView(R.id.ll_driverinfo)
    LinearLayout ll_driverinfo;

    /**
     * Theme passed to create() for the cancel-reason dialog.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * Read once in onCreate from the "order" extra and never replaced; every later method reads
     * it, and cancelOrder also writes the cancel reason into it.
     */
    PlaceOrder order;
    /**
     * Set only by the confirm action of the reason dialog, just before cancelOrder reads it, so it
     * is never empty when sent.
     */
    String cancelReason;
    List<PlatDrivers> driverList;
    /**
     * Shared by cancelOrder and getDriverInfo; each call builds a new loading dialog and stores it
     * here, and every callback path of that request dismisses it.
     */
    QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is registered with the application so that MyApplication.exit(), called on
        // an authorization failure, can close it along with the rest.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_wait_match);
        MyApplication.getInstance().addActivity(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_owner_wait_match, null);
        // The @BindView fields are bound to this inflated view, so it must be the view given to
        // setContentView below, or the fields would point at views that are not on screen.
        ButterKnife.bind(this, contentView);
        QMUIStatusBarHelper.translucent(this);
        setContentView(contentView);
        // May be null when the extra is missing; loadData and the phone and share methods check
        // for this, while cancelOrder does not.
        order = (PlaceOrder) getIntent().getSerializableExtra("order");
        System.out.println("order===>" + order);

        // Runs before initTopBar and the listeners are set, but needs only the bound views and the
        // order read above.
        loadData();
        initTopBar();
        editBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
    }

    /**
     * Sets up the top bar: the left button finishes with a slide-out animation, and the right
     * button opens the share sheet.
     */
    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSimpleBottomSheetGrid();
            }
        });
        // The 80-pixel top padding keeps the bar's contents below the translucent status bar set
        // in onCreate.
        topbar.setTitle("替班招聘详情").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    /**
     * Cancel opens the reason dialog; edit passes the same order to the edit screen and finishes
     * this one, so coming back from editing does not return to the stale details.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancleBtn:
//                显示输入框形式dialog
                showEditTextDialog();
                break;
            case R.id.editBtn:
                startActivity(new Intent(OwnerWaitMatchActivity.this, OwnerEditOrderActivity.class).putExtra("order", order));
                finish();
                break;
        }
    }

    /**
     * Each field is copied only when the order exists; coded fields become labels, and codes not
     * listed below leave that view's text as the layout sets it.
     */
    private void loadData() {
        if (order != null) {
            fachetime.setText(order.getStart_time());
            // Drops everything up to the first comma of the full address: "A,B,C" shows "B,C";
            // with no comma indexOf gives -1, so the substring starts at 0 and the whole address
            // is shown.
            startpose.setText(order.getFull_address_start().substring(order.getFull_address_start().indexOf(",") + 1, order.getFull_address_start().length()));
            targetpos.setText(order.getFull_address_end().substring(order.getFull_address_end().indexOf(",") + 1, order.getFull_address_end().length()));
            // Goods type "1" shows the general-goods label; any other value shows the
            // hazardous-goods label.
            goods_type.setText(order.getGoods_type().equals("1") ? "普货" : "危险品");
            // Driving codes map "1" to single driver, "2" to two drivers, "3" to main driver, "4"
            // to co-driver and "5" to escort.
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
            // Charging type 1 is priced per person per day, 2 per hour and 3 per person per trip;
            // null or any other type leaves the fee view unset.
            if (order.getCharging_type() != null) {
                if (order.getCharging_type() == 1) {
                    fee.setText(order.getCharging_money() + "元/人/天");
                } else if (order.getCharging_type() == 2) {
                    fee.setText(order.getCharging_money() + "元/小时");
                } else if (order.getCharging_type() == 3) {
                    fee.setText(order.getCharging_money() + "元/人/趟");
                }
            }
            remark.setText(order.getRemark());
            licensetype.setText(order.getLicense_type());
            // Highway flag 1 shows highway-first and 2 shows national-road-first.
            if (order.getIs_highway() == 1) {
                roadtype.setText("高速优先");
            } else if (order.getIs_highway() == 2) {
                roadtype.setText("国道优先");
            }
            // The conductor, car brand and model are shown together or not at all; if any of the
            // three is null or empty, none of them is set.
            if (!Strings.isNullOrEmpty(order.getConductor_name()) && !Strings.isNullOrEmpty(order.getCar_brand_name()) && !Strings.isNullOrEmpty(order.getModels_name())) {
                conductor.setText(order.getConductor_name());
                carBrand.setText(order.getCar_brand_name());
                models.setText(order.getModels_name());
            }
            if (!Strings.isNullOrEmpty(order.getMain_phone())) {
                mainPhone.setText(order.getMain_phone());
            }
        }

    }

    //    显示输入框形式dialog
    private void showEditTextDialog() {
        // The builder is final so the confirm action can read its edit text after the dialog is
        // shown.
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(OwnerWaitMatchActivity.this);
        builder.setTitle("取消原因")
                .setPlaceholder("在此输入取消原因")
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
                        // An empty reason keeps the dialog open and shows a toast; only a
                        // non-empty reason closes it and starts the cancel request.
                        if (text != null && text.length() > 0) {
                            cancelReason = text.toString();
                            dialog.dismiss();
                            cancelOrder();
                        } else {
                            ToastUtils.showShortToast(OwnerWaitMatchActivity.this, "请输入取消原因");
                        }
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {
        // Shows a loading dialog, then posts the whole order, cancel reason included, as JSON with
        // the saved access token as a bearer header.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        final AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.fleetapp.example/api-order/appOrder/cancelOrder");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        // The reason must go onto the order before it is serialized two lines down, since the
        // request body is the order itself.
        order.setCancel_reason(cancelReason);
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(order));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result r = gson.fromJson(result, Result.class);
                // A reply that parses to null skips every branch here, so the screen stays open
                // and the loading dialog is left to onFinished.
                if (r != null) {
                    System.out.println("取消了==》" + r);
                    // Drivers are notified only on code 0; any other code shows the server message
                    // and still closes the screen without sending messages or a refresh event.
                    if(r.getResp_code()==0){
                        sendToDriver();
                        // The passenger driver is messaged only when the order has a
                        // passenger-driver id.
                        if (!Strings.isNullOrEmpty(order.getDrivers_id_passenger())){
                            sendToAnotherDriver();
                        }
                        tipDialog.dismiss();
                        ToastUtils.showShortToast(OwnerWaitMatchActivity.this,r.getResp_msg());
                        // Lets listening screens reload their order lists after the cancel
                        // succeeds.
                        EventBus.getDefault().post(new OwnersOrderRefreshEvent());
                        finish();
                    }else {
                        tipDialog.dismiss();
                        ToastUtils.showShortToast(OwnerWaitMatchActivity.this,r.getResp_msg());
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                if (ex != null) {
                    // An "Unauthorized" error clears all saved preferences, token included, and
                    // exits the app; any other error only closes the loading dialog.
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(OwnerWaitMatchActivity.this, "用户权限已失效,请重新登录");
                        new AppPreferences(OwnerWaitMatchActivity.this).clear();
                        MyApplication.getInstance().exit();
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                tipDialog.dismiss();
            }

            // Dismisses once more after whichever callback came first, so the dialog is closed on
            // every path.
            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Builds a chat message from the signed-in user to the main driver saying the owner cancelled,
     * and sends it over the web socket.
     */
    private void sendToDriver() {
        final Gson gson = new Gson();
        if (order != null) {
            final AppPreferences appPreferences = new AppPreferences(this);
            // The sender id comes from the user JSON saved in preferences under "user_info".
            User user = gson.fromJson(appPreferences.getString("user_info", ""), User.class);
            DataContent dataContent = new DataContent();
            dataContent.setAction(MsgActionEnum.CHAT.type);
            ChatMsgs chatMsgs = new ChatMsgs();
            chatMsgs.setSenderId(user.getUserid());
            chatMsgs.setMsg(order.getOwnername() + "已经取消订单");
            // The same cancel text goes both into the chat message and into the envelope's extand
            // field.
            dataContent.setExtand(order.getOwnername() + "已经取消订单");
            chatMsgs.setReceiverId(order.getDrivers_id_main());
            chatMsgs.setMsgId("4");
            dataContent.setChatMsg(chatMsgs);
            // A send failure is swallowed, so the cancel flow in cancelOrder goes on whether or
            // not the message went out.
            try {
                RxWebSocket.send("wss://socket.appserver.example/ws", gson.toJson(dataContent));
            } catch (Exception e) {
                // 发送失败时忽略
            }
        }
    }

    /**
     * Same message as sendToDriver, but sent to the passenger driver, and a failed send shows a
     * toast instead of being ignored.
     */
    private void sendToAnotherDriver() {
        final Gson gson = new Gson();
        if (order != null) {
            final AppPreferences appPreferences = new AppPreferences(this);
            User user = gson.fromJson(appPreferences.getString("user_info", ""), User.class);
            DataContent dataContent = new DataContent();
            dataContent.setAction(MsgActionEnum.CHAT.type);
            ChatMsgs chatMsgs = new ChatMsgs();
            chatMsgs.setSenderId(user.getUserid());
            chatMsgs.setMsg(order.getOwnername() + "已经取消订单");
            dataContent.setExtand(order.getOwnername() + "已经取消订单");
            // cancelOrder calls this only after checking that the passenger-driver id is
            // non-empty.
            chatMsgs.setReceiverId(order.getDrivers_id_passenger());
            chatMsgs.setMsgId("4");
            dataContent.setChatMsg(chatMsgs);
            try {
                RxWebSocket.send("wss://socket.appserver.example/ws", gson.toJson(dataContent));
            } catch (Exception e) {
                ToastUtils.showShortToast(OwnerWaitMatchActivity.this, "消息发送失败");
            }
        }
    }

    //    获取接单司机信息
    public void getDriverInfo() {
        // Fetches the accepting driver's profile by posting the order JSON, then fills the main
        // driver's name and rating and hides the passenger block.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        final AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.fleetapp.example/api-order/appOrder/getDriverInfo");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(order));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The loading dialog closes before parsing, so it is gone even when the reply
                // parses to null and the method returns early.
                tipDialog.dismiss();
                Log.e("123result==>", String.valueOf(result));
                Result r = gson.fromJson(result, Result.class);
                if (r == null) {
                    return;
                }
                if (r.getResp_code() == 0) {
                    // The datas payload is turned back into JSON and parsed as EvaluateDriverInfo,
                    // since Gson gives it back as a generic structure rather than that class.
                    EvaluateDriverInfo driverInfo = GsonUtils.json2Obj(GsonUtils.obj2Str(r.getDatas()), EvaluateDriverInfo.class);
                    if (driverInfo != null) {
                        if (!Strings.isNullOrEmpty(driverInfo.getDriverName())) {
                            mainName.setText(driverInfo.getDriverName());
                        }
                        // A rating of 0 is shown as 100 percent: 12 orders with rating 0 read as
                        // 12 orders at 100 percent, while a rating of 87 shows as 87.
                        mainEvaluate.setText("共接" + driverInfo.getVolumes() + "单," + "好评率为" + (driverInfo.getEvaluate() == 0 ? 100 : driverInfo.getEvaluate()) + "%");
                    }
                    // Only the main-driver block is filled in, so the passenger block is hidden on
                    // success.
                    passengerLinearlayout.setVisibility(View.GONE);
                } else {
                    // A non-zero code hides the whole driver section and shows the server's
                    // message.
                    ll_driverinfo.setVisibility(View.GONE);
                    ToastUtils.showShortToast(OwnerWaitMatchActivity.this, r.getResp_msg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("123ex==>", String.valueOf(ex));
                if (ex != null) {
                    // Unlike cancelOrder, this path also opens the login screen before exiting
                    // after clearing preferences.
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(OwnerWaitMatchActivity.this, "用户权限已失效，请重新登录");
                        new AppPreferences(OwnerWaitMatchActivity.this).clear();
                        startActivity(new Intent(OwnerWaitMatchActivity.this, LoginActivity.class));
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
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Returns the start address up to its last comma for the share title: "A,B,C" gives "A,B", and
     * an address without a comma is returned whole.
     */
    private String shareStartAddress() {
        String address = order.getFull_address_start();
        int end = address.lastIndexOf(",");
        return end >= 0 ? address.substring(0, end) : address;
    }

    /**
     * Without the call permission this only requests it and dials nothing; once granted, the next
     * call opens the dialer with the main phone filled in.
     */
    public void mainPhone() {
        if (!PerminissionHelper.isHasPermission(this, Manifest.permission.CALL_PHONE)) {
            PerminissionHelper.requestPermissionStringBy48Hour(this, this, Manifest.permission.CALL_PHONE);
        } else {
            if (order != null && !Strings.isNullOrEmpty(order.getMain_phone())) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + order.getMain_phone()));
                startActivity(intent);
            }
        }
    }

    /**
     * Same flow as mainPhone, using the order's passenger phone.
     */
    public void passengerPhone() {
        if (!PerminissionHelper.isHasPermission(this, Manifest.permission.CALL_PHONE)) {
            PerminissionHelper.requestPermissionStringBy48Hour(this, this, Manifest.permission.CALL_PHONE);
        } else {
            if (order != null && !Strings.isNullOrEmpty(order.getPassenger_phone())) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + order.getPassenger_phone()));
                startActivity(intent);
            }
        }
    }


    private void showSimpleBottomSheetGrid() {
        // The share sheet opens only when the order, its id and its start address are all present;
        // otherwise the share button does nothing.
        if (order != null && order.getOrder_id() != null && !Strings.isNullOrEmpty(order.getFull_address_start())) {
            // The bitmap is decoded once and used as the thumbnail for both share items.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.shares_zhao);
            new QMUIBottomSheet.BottomGridSheetBuilder(this)
                    .addItem(R.mipmap.icon_more_operation_share_friend, "微信好友", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView) {
                            dialog.dismiss();
                            // The tag is the third argument given to addItem above: 0 for the
                            // friend item and 1 for the moments item.
                            int tag = (int) itemView.getTag();

                            switch (tag) {
                                // Both items share the same link, title and description; only the
                                // last argument, 0 here and 1 below, picks where the page is
                                // shared.
                                case 0:
                                    //微信好友
                                    WxShareUtils.shareWeb(OwnerWaitMatchActivity.this, "YOUR_WECHAT_APP_ID", "http://vip.fleetapp.example/pages/share/order.html?id=" + order.getOrder_id(), shareStartAddress() + " 招聘司机 点击查看", "每日更新车主招聘信息在线询价+接单，找工作就上有车优驾APP！", bitmap, 0);
                                    break;
                                case 1:
                                    //朋友圈
                                    WxShareUtils.shareWeb(OwnerWaitMatchActivity.this, "YOUR_WECHAT_APP_ID", "http://vip.fleetapp.example/pages/share/order.html?id=" + order.getOrder_id(), shareStartAddress() + " 招聘司机 点击查看", "每日更新车主招聘信息在线询价+接单，找工作就上有车优驾APP！", bitmap, 1);
                                    break;
                            }
                        }
                    })
                    .build().show();
        }
    }

}
