/*
 * Lets the user recharge by picking a package from a radio group and a payment method, then
 * posting a recharge request with the stored access token. pay_type holds the method (4 balance, 3
 * WeChat, 2 Alipay) and package_id is read from the checked package just before each request. A
 * successful balance reply closes the screen; a WeChat reply is turned into a PayReq for the
 * WeChat SDK; an Alipay reply is paid on a worker thread whose result comes back through mHandler
 * on the main thread. Completed payments, and Alipay failures too, post RefreshMoney on EventBus,
 * and an Unauthorized error clears preferences and sends the user to login.
 */
package com.bririvik.ayd.activity.me;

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

public class DriverChargeActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.fifty)
    RadioButton fifty;
    @BindView(R.id.month)
    RadioButton month;
    @BindView(R.id.year)
    RadioButton year;
    @BindView(R.id.balancepayBtn)
    RadioButton balancepayBtn;
    @BindView(R.id.wechatpay)
    RadioButton wechatpay;
    @BindView(R.id.alipay)
    RadioButton alipay;
    @BindView(R.id.confirmBtn)
    QMUIButton confirmBtn;
    @BindView(R.id.moneygroup)
    RadioGroup moneygroup;
    @BindView(R.id.thirty)
    RadioButton thirty;
    /**
     * The default 7 is the same value the package switch gives for the thirty button or for no
     * checked button.
     */
    int package_id = 7;
    /**
     * Starts at 3, the WeChat value, which is also what onClick's default branch sets.
     */
    int pay_type = 3;

    View rootView;
    /**
     * Shared by both request methods: each request replaces it with a new loading dialog, and that
     * request's callbacks dismiss it.
     */
    QMUITipDialog tipDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        // Binding against the activity looks views up in the content set on the line above, so
        // this must follow setContentView.
        ButterKnife.bind(this);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_charge, null);
        MyApplication.getInstance().addActivity(this);
        // 让背景图顶上状态栏
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
    }
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // setTitle returns the title view, so the 80-pixel top padding lowers the title below the
        // translucent status bar; the next line pads the whole bar the same way.
        mTopBar.setTitle("充值").setPadding(0, 80,0,0);
        mTopBar.setPadding(0, 80,0,0);
    }

    /**
     * Checks the tapped button and unchecks the other two by hand, then records the matching
     * pay_type. The default label shares the WeChat branch, so any other id would select WeChat
     * with pay_type 3.
     */
    @OnClick({R.id.balancepayBtn, R.id.wechatpay, R.id.alipay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.balancepayBtn:
                balancepayBtn.setChecked(true);
                wechatpay.setChecked(false);
                alipay.setChecked(false);
                pay_type = 4;
                break;
            case R.id.wechatpay:
            default:
                balancepayBtn.setChecked(false);
                wechatpay.setChecked(true);
                alipay.setChecked(false);
                pay_type = 3;
                break;
            case R.id.alipay:
                balancepayBtn.setChecked(false);
                wechatpay.setChecked(false);
                alipay.setChecked(true);
                pay_type = 2;
                break;
        }
    }


    /**
     * Values 3 and 2 go to the third-party path; any other value, which onClick only ever sets to
     * 4, goes to the balance payment.
     */
    @OnClick(R.id.confirmBtn)
    public void setConfirmBtn() {
        if(pay_type == 3 || pay_type == 2){
            alipayAndWeixinMethod();
        } else {
            balancepayMethod();
        }
    }

    /**
     * The what value that marks a message as an Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can show toasts and call finish safely after the worker thread posts the result.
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
                    // Only the result status "9000" is treated as a completed payment; every other
                    // status, including a null one, takes the failure branch.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShortToast(DriverChargeActivity.this, "用户支付完成");
                        EventBus.getDefault().post(new RefreshMoney());
                        finish();
                    } else {
                        ToastUtils.showShortToast(DriverChargeActivity.this, "用户支付失败");
                        // The balance is refreshed even on failure, but the screen stays open so
                        // the user can try again.
                        EventBus.getDefault().post(new RefreshMoney());
                    }
                    break;
                }
            }
        }
    };
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on its own thread and hands
     * the result map to mHandler as a SDK_PAY_FLAG message.
     */
    private void payV2(final String orderInfo) {
        Log.e("orderInfo", orderInfo);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(DriverChargeActivity.this);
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
     *
     * 微信和支付宝支付
     *
     */
    public void alipayAndWeixinMethod(){
        // Turns the checked package into its id, for example month gives 10 and year gives 12;
        // when nothing is checked getCheckedRadioButtonId returns -1, which falls to the default
        // 7.
        switch (moneygroup.getCheckedRadioButtonId()){
            case R.id.thirty:
                package_id = 7;
                break;
            case R.id.fifty:
                package_id = 8;
                break;
            case R.id.month:
                package_id = 10;
                break;
            case R.id.year:
                package_id = 12;
                break;
            default:
                package_id = 7;
                break;
        }

        Log.e("package_id", "" + package_id);
        Log.e("pay_type", "" + pay_type);
        final Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.charge-service.example/api-user/appFinance/recharge");
        // The server expects the stored access token as a bearer Authorization header.
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        ReCharge reCharge = new ReCharge();
        reCharge.setPackage_id(package_id);
        reCharge.setPay_type(pay_type);
        reCharge.setOpen_id("124");
        // The ReCharge object is sent as a JSON body, with package_id and pay_type taken from this
        // activity's fields.
        params.setBodyContent(GsonUtils.obj2Str(reCharge));
        params.setAsJsonContent(true);

        // Captures the method at send time, so tapping another payment button while the request is
        // in flight cannot change how the reply is handled.
        final int requestPayType = pay_type;
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                // A null or empty reply only closes the loading dialog and shows nothing to the
                // user.
                if (!Strings.isNullOrEmpty(result)) {
                    Log.e("result==>", result.toString());
                    Result HttpResult = gson.fromJson(result, Result.class);

                    // Resp_code 0 marks success; any other code shows the server's resp_msg.
                    if (HttpResult.getResp_code() == 0) {
                        Object ob = HttpResult.getDatas();
                        // With success but no datas, neither payment SDK is called and the screen
                        // stays open.
                        if (ob != null) {

                            if (requestPayType == 3) {
                                Log.e("123","唤起微信");

                                // datas arrives as a generic parsed object, so it is turned back
                                // into JSON and parsed again as WeChatPay.
                                String json = gson.toJson(ob);
                                WeChatPay weChatPay = gson.fromJson(json, WeChatPay.class);
                                if(weChatPay != null){
                                    Log.e("WeChatPay==>", weChatPay.toString());
                                    IWXAPI msgApi = WXAPIFactory.createWXAPI(DriverChargeActivity.this, "YOUR_WECHAT_APP_ID", false);
                                    // 将该app注册到微信
                                    String key = "YOUR_WECHAT_APP_ID";
                                    msgApi.registerApp(key);
                                    PayReq req = new PayReq();
                                    req.appId = weChatPay.getAppid();
                                    req.partnerId = weChatPay.getPartnerid();
                                    req.prepayId = weChatPay.getPrepayid();
                                    req.nonceStr = weChatPay.getNoncestr();
                                    req.timeStamp = weChatPay.getTimestamp();
                                    req.packageValue = "Sign=WXPay";
                                    req.sign = weChatPay.getSign();
                                    msgApi.sendReq(req);
                                    // Posted right after the request is handed to WeChat, before
                                    // any payment result is known.
                                    EventBus.getDefault().post(new RefreshMoney());
                                }
                            } else if(requestPayType == 2) {
                                Log.e("123","唤起支付宝");
                                // For Alipay the datas value is used as the order string given to
                                // payV2.
                                payV2(String.valueOf(ob));
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(DriverChargeActivity.this, HttpResult.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex==>", ex.toString());
                // Only an error whose message is exactly "Unauthorized" logs the user out:
                // preferences are cleared, the login screen is started and the application exits.
                // Any other error just closes the dialog.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(DriverChargeActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(DriverChargeActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(DriverChargeActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     *
     * 余额支付
     *
     *
     */
    public void balancepayMethod(){
        // Builds the same recharge request as alipayAndWeixinMethod with the same package mapping;
        // reached through setConfirmBtn, pay_type is 4 here.
        switch (moneygroup.getCheckedRadioButtonId()){
            case R.id.thirty:
                package_id = 7;
                break;
            case R.id.fifty:
                package_id = 8;
                break;
            case R.id.month:
                package_id = 10;
                break;
            case R.id.year:
                package_id = 12;
                break;
            default:
                package_id = 7;
                break;
        }

        Log.e("package_id", "" + package_id);
        Log.e("pay_type", "" + pay_type);
        final Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.charge-service.example/api-user/appFinance/recharge");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        ReCharge reCharge = new ReCharge();
        reCharge.setPackage_id(package_id);
        reCharge.setPay_type(pay_type);
        reCharge.setOpen_id("124");
        params.setBodyContent(GsonUtils.obj2Str(reCharge));
        params.setAsJsonContent(true);

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                // As in the third-party path, a null or empty reply does nothing beyond closing
                // the dialog.
                if (!Strings.isNullOrEmpty(result)) {
                    Log.e("result==>", result.toString());
                    Result HttpResult = gson.fromJson(result, Result.class);

                    // On success the server message is shown, listeners are told to refresh the
                    // balance and the screen closes; otherwise only the message is shown.
                    if (HttpResult.getResp_code() == 0) {

                        ToastUtils.showShortToast(DriverChargeActivity.this, HttpResult.getResp_msg());
                        EventBus.getDefault().post(new RefreshMoney());
                        finish();

                    } else {
                        ToastUtils.showShortToast(DriverChargeActivity.this, HttpResult.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex==>", ex.toString());
                // Same logout rule as the third-party request: only the exact "Unauthorized"
                // message clears preferences and returns to login.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(DriverChargeActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(DriverChargeActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(DriverChargeActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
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
