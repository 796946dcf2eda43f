/*
 * Recharge screen: the user picks a package in moneygroup and one of three payment methods, and
 * confirmBtn sends both to the recharge endpoint. The package_id and pay_type fields carry these
 * choices from the click handlers into the request. Type 2 hands the returned order string to the
 * Alipay SDK on a worker thread, whose result comes back to mHandler on the main thread; type 3
 * turns the returned data into a WeChat PayReq; type 4 needs no client SDK step. Each path shows a
 * loading dialog during the request, successful paths post RefreshMoney on EventBus, and an
 * "Unauthorized" error clears preferences and returns to login.
 */
package com.bririvik.ayd.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.AliPayResult;
import com.bririvik.ayd.model.ReCharge;
import com.bririvik.ayd.model.RefreshMoney;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.WeChatPay;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class OwnerChargeActivity extends BaseActivity {

    @BindView(R.id.fifty)
    RadioButton fifty;
    @BindView(R.id.onehundred)
    RadioButton onehundred;
    @BindView(R.id.twohundred)
    RadioButton twohundred;
    @BindView(R.id.month)
    RadioButton month;
    @BindView(R.id.quarter)
    RadioButton quarter;
    @BindView(R.id.year)
    RadioButton year;
    @BindView(R.id.moneygroup)
    RadioGroup moneygroup;
    @BindView(R.id.wechatpay)
    RadioButton wechatpay;
    @BindView(R.id.alipay)
    RadioButton alipay;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.confirmBtn)
    QMUIButton confirmBtn;
    @BindView(R.id.balancepayBtn)
    RadioButton balancepayBtn;

    View rootView;
    QMUITipDialog tipDialog;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_charge);
        // Binding must come before initTopBar, which uses topbar.
        ButterKnife.bind(this);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_charge, null);
        MyApplication.getInstance().addActivity(this);
        QMUIStatusBarHelper.translucent(this);
        context = this;
        initTopBar();
    }

    /**
     * Package id sent with the next recharge request; set from moneygroup at confirm time.
     */
    int package_id = 1;
    /**
     * Payment method: 2 goes to Alipay, 3 to WeChat and 4 to balance payment, as setConfirmBtn and
     * the request callbacks route them. It starts at 3, so confirming without tapping a method
     * takes the WeChat path.
     */
    int pay_type = 3;

    @OnClick({R.id.wechatpay, R.id.alipay, R.id.balancepayBtn})
    public void onClick(View view) {
        // Each case checks the tapped button and unchecks the other two by hand, so after any tap
        // exactly one method is checked and pay_type matches it.
        switch (view.getId()) {
            case R.id.wechatpay:
                Log.e("dsdsd", "3333");
                balancepayBtn.setChecked(false);
                wechatpay.setChecked(true);
                alipay.setChecked(false);
                pay_type = 3;
                break;
            case R.id.alipay:
                Log.e("dsdsd", "222");
                balancepayBtn.setChecked(false);
                wechatpay.setChecked(false);
                alipay.setChecked(true);
                pay_type = 2;
                break;
            case R.id.balancepayBtn:
                Log.e("dsdsd", "4444");
                pay_type = 4;
                wechatpay.setChecked(false);
                alipay.setChecked(false);
                balancepayBtn.setChecked(true);
                break;
        }
    }

    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OwnerChargeActivity.this.finish();
                OwnerChargeActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });

        // The 80-pixel top padding moves the bar's contents below the translucent status bar set
        // in onCreate.
        topbar.setTitle("充值").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    /**
     * 调用支付接口
     */
    @OnClick(R.id.confirmBtn)
    public void setConfirmBtn() {
        // Only 2 and 3 go through an external payment SDK; every other value, which from the
        // buttons can only be 4, goes to balancepayMethod.
        if (pay_type == 3 || pay_type == 2) {
            alipayAndWeixinMethod();
        } else {
            balancepayMethod();
        }
    }


    //支付宝
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created while the activity is constructed on the main thread, this Handler uses the main
     * looper, so handleMessage runs where toasts and finish are allowed.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShortToast(OwnerChargeActivity.this, "用户支付完成");
                        EventBus.getDefault().post(new RefreshMoney());
                        // The screen closes only on success; on failure it stays open, though
                        // RefreshMoney is still posted.
                        finish();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        ToastUtils.showShortToast(OwnerChargeActivity.this, "用户支付失败");
                        EventBus.getDefault().post(new RefreshMoney());
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    /**
     * Starts Alipay with the order string from the recharge reply. payV2 blocks until the Alipay
     * flow ends, so it runs on a new thread, and its result map comes back through mHandler as an
     * SDK_PAY_FLAG message.
     */
    private void payV2(String orderInfo) {

        Log.e("orderInfo", orderInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OwnerChargeActivity.this);
                // The second argument true asks the SDK to show its own loading indicator.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }












    /**
     * 支付宝和微信充值
     */
    public void alipayAndWeixinMethod() {
        // Maps the checked package button to an id from 1 to 6; for example, quarter gives 5. With
        // nothing checked, getCheckedRadioButtonId returns -1, no case matches and package_id
        // keeps its last value, 1 on the first request.
        switch (moneygroup.getCheckedRadioButtonId()) {
            case R.id.fifty:
                package_id = 1;
                break;
            case R.id.onehundred:
                package_id = 2;
                break;
            case R.id.twohundred:
                package_id = 3;
                break;
            case R.id.month:
                package_id = 4;
                break;
            case R.id.quarter:
                package_id = 5;
                break;
            case R.id.year:
                package_id = 6;
                break;
        }
        Log.e("package_id", package_id + "");
        Log.e("pay_type", pay_type + "");
        Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(OwnerChargeActivity.this);
        RequestParams requestParams = new RequestParams("https://api.service.example/api-user/appFinance/recharge");
        requestParams.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));

        ReCharge reCharge = new ReCharge();
        reCharge.setPackage_id(package_id);
        reCharge.setPay_type(pay_type);
        reCharge.setOpen_id("124");
        // The body is the ReCharge object as JSON, and setAsJsonContent sends it with a JSON
        // content type.
        requestParams.setBodyContent(GsonUtils.obj2Str(reCharge));
        requestParams.setAsJsonContent(true);
        // The pay type is copied at send time, so a method tap while the request is in flight
        // cannot change which SDK the reply is routed to.
        final int requestPayType = pay_type;
        tipDialog = new QMUITipDialog.Builder(OwnerChargeActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        // The dialog is dismissed as the first step of onSuccess and of onError.
        tipDialog.show();
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(result)) {
                    Log.e("result==>", result.toString());
                    Result result1 = gson.fromJson(result, Result.class);
                    // Only resp_code 0 goes on to payment; any other code just toasts resp_msg.
                    if (result1.getResp_code() == 0) {
                        Object object = result1.getDatas();
                        Log.e("pay_type==>", pay_type + "");
                        // A null datas value starts no payment and shows no message.
                        if (object != null) {
                            switch (requestPayType) {
                                case 2:
                                    //支付宝支付
                                    Log.e("12388", "唤起支付宝");
                                    // For Alipay, datas is used as the order string through
                                    // String.valueOf.
                                    payV2(String.valueOf(object));
                                    break;
                                case 3:
                                    //微信支付
                                    Log.e("12388", "唤起微信");
                                    // datas is written back to JSON and read as WeChatPay, whose
                                    // fields fill the PayReq one to one.
                                    String s = gson.toJson(object);
                                    WeChatPay weChatPay = gson.fromJson(s, WeChatPay.class);
                                    if (weChatPay != null) {
                                        Log.e("WeChatPay==>", weChatPay.toString());
                                        IWXAPI api = WXAPIFactory.createWXAPI(OwnerChargeActivity.this,
                                                "WECHAT_APP_ID_PLACEHOLDER", false);
                                        // The app id is registered with WeChat before sendReq is
                                        // called.
                                        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
                                        PayReq req = new PayReq();
                                        req.appId = weChatPay.getAppid();
                                        req.partnerId = weChatPay.getPartnerid();
                                        req.prepayId = weChatPay.getPrepayid();
                                        req.nonceStr = weChatPay.getNoncestr();
                                        req.timeStamp = weChatPay.getTimestamp();
                                        // The package value is the fixed string "Sign=WXPay"
                                        // rather than a field from the reply.
                                        req.packageValue = "Sign=WXPay";
                                        req.sign = weChatPay.getSign();
                                        api.sendReq(req);
                                        // RefreshMoney is posted as soon as the request is handed
                                        // to WeChat, before any payment result is known; this path
                                        // does not close the screen.
                                        EventBus.getDefault().post(new RefreshMoney());
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(OwnerChargeActivity.this, result1.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex==>", ex.toString());
                // Only the exact message "Unauthorized" logs the user out; other errors just close
                // the dialog.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(OwnerChargeActivity.this, "用户权限已失效，请重新登录");
                    // 清除access_token
                    AppPreferences appPreferences = new AppPreferences(OwnerChargeActivity.this);
                    // clear() removes every stored preference, not only the access token.
                    appPreferences.clear();
                    // 跳转到登录页面
                    startActivity(new Intent(OwnerChargeActivity.this, LoginActivity.class));
                    // 销毁所有的前置页面
                    MyApplication.getInstance().exit();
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
     * 余额支付
     */
    public void balancepayMethod() {
        // Same package mapping as alipayAndWeixinMethod; the request differs only in the pay_type
        // it carries and in how the reply is handled.
        switch (moneygroup.getCheckedRadioButtonId()) {
            case R.id.fifty:
                package_id = 1;
                break;
            case R.id.onehundred:
                package_id = 2;
                break;
            case R.id.twohundred:
                package_id = 3;
                break;
            case R.id.month:
                package_id = 4;
                break;
            case R.id.quarter:
                package_id = 5;
                break;
            case R.id.year:
                package_id = 6;
                break;
        }
        Log.e("package_id", package_id + "");
        Log.e("pay_type", pay_type + "");
        Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(OwnerChargeActivity.this);
        RequestParams requestParams = new RequestParams("https://api.service.example/api-user/appFinance/recharge");
        requestParams.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));

        ReCharge reCharge = new ReCharge();
        reCharge.setPackage_id(package_id);
        reCharge.setPay_type(pay_type);
        reCharge.setOpen_id("124");
        requestParams.setBodyContent(GsonUtils.obj2Str(reCharge));
        requestParams.setAsJsonContent(true);
        tipDialog = new QMUITipDialog.Builder(OwnerChargeActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(result)) {
                    Log.e("result==>", result.toString());
                    Result result1 = gson.fromJson(result, Result.class);
                    // No SDK step follows a balance payment: code 0 toasts resp_msg, posts
                    // RefreshMoney and closes the screen, while other codes only toast.
                    if (result1.getResp_code() == 0) {
                        Log.e("pay_type==>", pay_type + "");
                        ToastUtils.showShortToast(OwnerChargeActivity.this, result1.getResp_msg());
                        EventBus.getDefault().post(new RefreshMoney());
                        finish();
                    } else {
                        ToastUtils.showShortToast(OwnerChargeActivity.this, result1.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex==>", ex.toString());
                // Same logout handling as the SDK path: clear preferences, open login, then exit.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(OwnerChargeActivity.this, "用户权限已失效，请重新登录");
                    // 清除access_token
                    AppPreferences appPreferences = new AppPreferences(OwnerChargeActivity.this);
                    appPreferences.clear();
                    // 跳转到登录页面
                    startActivity(new Intent(OwnerChargeActivity.this, LoginActivity.class));
                    // 销毁所有的前置页面
                    MyApplication.getInstance().exit();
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

}
