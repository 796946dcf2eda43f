/*
 * Collects a payment for a work order: the user types an amount, picks Alipay, WeChat Pay or
 * balance, and confirms. A watcher on the amount field keeps a 10% service fee in servicemoney and
 * shows amount plus fee. setConfirm posts the amount, fee, driver id, work id and pay_type to the
 * server. On success, data in the reply launches the WeChat or Alipay SDK; when the reply has no
 * data, the screen shows the message, posts refresh and close events and finishes. Alipay runs on
 * a worker thread and reports back through mHandler, and a CloseWorkPayEvent on the EventBus also
 * closes the screen.
 */
package com.bririvik.ayd.activity.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.bririvik.ayd.Event.CloseWorkDetailForOwnerEvent;
import com.bririvik.ayd.Event.RefreshMyworkEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.AliPayResult;
import com.bririvik.ayd.model.CloseWorkPayEvent;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.WeChatPay;
import com.bririvik.ayd.model.WorkDistribution;
import com.bririvik.ayd.model.WorkPay;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class WorkPayActivity extends AppCompatActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;

    @BindView(R.id.RMB)
    TextView RMB;

    @BindView(R.id.alipay_logo)
    ImageView alipayLogo;

    @BindView(R.id.alipaybox)
    AppCompatCheckBox alipaybox;

    @BindView(R.id.wechatpay_logo)
    ImageView wechatpayLogo;

    @BindView(R.id.weichatpaybox)
    AppCompatCheckBox weichatpaybox;

    @BindView(R.id.balance_logo)
    ImageView balanceLogo;

    @BindView(R.id.balancepaybox)
    AppCompatCheckBox balancepaybox;

    @BindView(R.id.workstateLayout)
    LinearLayout workstateLayout;

    @BindView(R.id.othertext)
    TextView othertext;

    @BindView(R.id.moneycount)
    TextView moneycount;

    @BindView(R.id.yuan)
    TextView yuan;

    @BindView(R.id.confirm)
    QMUIButton confirm;

    @BindView(R.id.alipayLayout)
    RelativeLayout alipayLayout;

    @BindView(R.id.wechatpayLayout)
    RelativeLayout wechatpayLayout;

    @BindView(R.id.balancepayLayout)
    RelativeLayout balancepayLayout;

    @BindView(R.id.moneytext)
    EditText moneytext;

    AppPreferences appPreferences;

    Context context;
    /**
     * Selected payment method as sent to the server: 2 for the Alipay row, 3 for WeChat, 4 for
     * balance. It starts at 2, the same value the Alipay row sets, and setConfirm and its callback
     * both read it.
     */
    int pay_type = 2;
    /**
     * The what code that mHandler matches to recognise an Alipay result posted from payV2's worker
     * thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Both objects are read from the launching Intent's extras in onCreate; setConfirm takes the
     * driver id and the work id from them.
     */
    PlatDrivers platDrivers;
    WorkDistribution workDistribution;
    /**
     * Logged-in user parsed from the JSON stored under user_info; only its WeChat open id is used
     * here.
     */
    User user;
    /**
     * Loading dialog created anew on each confirm and dismissed in both onSuccess and onError.
     */
    QMUITipDialog tipDialog;
    /**
     * Service fee for the current amount, written only by the amount watcher. It stays null until
     * a parsable amount has been typed, and it keeps its last good value while the field is empty
     * or holds text that is no number.
     */
    BigDecimal servicemoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_pay);
        // Binding must come before any use of the @BindView fields, including initTopBar and the
        // watcher below.
        ButterKnife.bind(this);
        context = this;
        MyApplication.getInstance().addActivity(this);
        // Both extras are dereferenced later by setConfirm when it builds the request.
        platDrivers = (PlatDrivers) this.getIntent().getSerializableExtra("platDrivers");
        workDistribution = (WorkDistribution) this.getIntent().getSerializableExtra("workDistribution");

        appPreferences = new AppPreferences(context);
        user = new Gson().fromJson(appPreferences.getString("user_info", ""), User.class);

        initTopBar();

        moneytext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the total after every edit. For "12.345" the fee is about 1.2345, and
                // amount plus fee, 13.5795, rounds half up to 13.58. Empty text, or text
                // BigDecimal rejects such as "." or "1,5", shows 0.
                if (!Strings.isNullOrEmpty(s.toString())){
                    try {
                        BigDecimal amountDecimal = new BigDecimal(s.toString());
                        // The fee is 0.10 of the amount, but the 0.10 is built from a double, so
                        // it carries the double's full binary value. Only the displayed total is
                        // rounded; servicemoney itself is not.
                        servicemoney=amountDecimal.multiply(new BigDecimal(0.10));
                        BigDecimal totaldecimal = amountDecimal.add(servicemoney).setScale(2, BigDecimal.ROUND_HALF_UP);
                        moneycount.setText(totaldecimal.toString());
                    } catch (NumberFormatException e) {
                        moneycount.setText("0");
                    }
                } else {
                    moneycount.setText("0");
                }

            }
        });

        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Gives the status bar dark icons and makes it translucent, adds a back button that finishes
     * with a slide-out animation, and sets the title. The 80-pixel top padding is applied twice:
     * first on the view setTitle returns, then on the bar itself.
     */
    private void initTopBar() {

        topbar.setBackgroundResource(R.mipmap.topbackground);
        //设置状态栏主题
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WorkPayActivity.this.finish();
                WorkPayActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("支付佣金").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);

    }

    /**
     * A row and its checkbox have the same effect. Tapping either one selects that method,
     * unchecks the other two boxes and records its pay_type, so exactly one box is checked after
     * any click here.
     */
    @OnClick({R.id.alipaybox, R.id.weichatpaybox, R.id.balancepaybox, R.id.alipayLayout, R.id.wechatpayLayout, R.id.balancepayLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alipayLayout:
                alipaybox.setChecked(true);
                weichatpaybox.setChecked(false);
                balancepaybox.setChecked(false);
                pay_type = 2;
                break;
            case R.id.alipaybox:
                alipaybox.setChecked(true);
                weichatpaybox.setChecked(false);
                balancepaybox.setChecked(false);
                pay_type = 2;
                break;
            case R.id.wechatpayLayout:
                alipaybox.setChecked(false);
                weichatpaybox.setChecked(true);
                balancepaybox.setChecked(false);
                pay_type = 3;
                break;
            case R.id.weichatpaybox:
                alipaybox.setChecked(false);
                weichatpaybox.setChecked(true);
                balancepaybox.setChecked(false);
                pay_type = 3;
                break;
            case R.id.balancepayLayout:
                alipaybox.setChecked(false);
                weichatpaybox.setChecked(false);
                balancepaybox.setChecked(true);
                pay_type = 4;
                break;
            case R.id.balancepaybox:
                alipaybox.setChecked(false);
                weichatpaybox.setChecked(false);
                balancepaybox.setChecked(true);
                pay_type = 4;
                break;
        }
    }

    /**
     * Validates the amount, then posts a JSON WorkPay with the stored access token as a bearer
     * header. A loading dialog shows until the reply arrives. The request goes out only when the
     * field holds text that parses to a non-zero double.
     */
    @OnClick(R.id.confirm)
    public void setConfirm() {
        if (Strings.isNullOrEmpty(moneytext.getText().toString())) {
            ToastUtils.showLongToast(context, "请输入金额");
            return;
        }
        double payed;
        try {
            payed = Double.valueOf(moneytext.getText().toString());
        } catch (NumberFormatException e) {
            payed = 0;
        }
        // Rejects zero in any spelling, such as "0" or "0.00", and text that is no number, such as ".".
        if (payed == 0) {
            ToastUtils.showLongToast(context, "请输入正确金额");
            return;
        }

        RequestParams params = new RequestParams("https://api.payservice.example/api-order/appWorkPay/ownerPay");
        WorkPay payinfo = new WorkPay();
        // Parses the same text a second time; the check above has already shown that it parses.
        payinfo.setPayed(Double.parseDouble(moneytext.getText().toString()));
        payinfo.setDriverid(platDrivers.getDrivers_id());
        payinfo.setWokid(workDistribution.getId());

        // The open id goes into the body only for WeChat payments, and only when the stored user
        // has one.
        if (pay_type == 3 && !Strings.isNullOrEmpty(user.getOpenid())) {
            payinfo.setOpen_id(user.getOpenid());
        }
        payinfo.setPayway(pay_type);
        // The fee comes from the watcher's last computation, not from the amount parsed here.
        payinfo.setServicemoney(servicemoney.doubleValue());
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setBodyContent(GsonUtils.obj2Str(payinfo));
        params.setAsJsonContent(true);

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(response)) {
                    Gson gson = new Gson();
                    Result result = gson.fromJson(response, Result.class);
                    // A response code of 0 is handled as success; any other code only shows the
                    // server's message.
                    if (result.getResp_code() == 0) {
                        Object datas = result.getDatas();
                        // Non-null data means a client-side SDK payment still has to run. Null
                        // data is treated as a completed payment: it triggers the same events and
                        // finish as a successful Alipay result.
                        if (datas != null) {
                            if (pay_type == 3) {
                                // Gson decodes the untyped data as a map, so it is written back to
                                // JSON and read again to get a WeChatPay.
                                WeChatPay weChatPay = gson.fromJson(gson.toJson(datas), WeChatPay.class);
                                if (weChatPay != null) {
                                    // The API is created and registered with the app id before
                                    // sendReq; this class receives no WeChat result.
                                    final IWXAPI iwxapi = WXAPIFactory.createWXAPI(WorkPayActivity.this, "YOUR_WECHAT_APP_ID", false);
                                    iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                                    PayReq request = new PayReq();
                                    request.appId = weChatPay.getAppid();
                                    request.partnerId = weChatPay.getPartnerid();
                                    request.prepayId = weChatPay.getPrepayid();
                                    request.nonceStr = weChatPay.getNoncestr();
                                    request.timeStamp = weChatPay.getTimestamp();
                                    // A fixed package value, not taken from the server's data.
                                    request.packageValue = "Sign=WXPay";
                                    request.sign = weChatPay.getSign();
                                    iwxapi.sendReq(request);
                                }
                            } else if (pay_type == 2) {
                                // For Alipay, the data is used as the order string passed to the
                                // SDK.
                                payV2(String.valueOf(datas));
                            }
                        } else {
                            ToastUtils.showShortToast(context, result.getResp_msg());
                            EventBus.getDefault().post(new RefreshMyworkEvent(0));
                            EventBus.getDefault().post(new CloseWorkDetailForOwnerEvent());
                            WorkPayActivity.this.finish();
                        }

                    } else {
                        ToastUtils.showShortToast(context, result.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                tipDialog.dismiss();
                if (e != null && "Unauthorized".equals(e.getMessage())) {
                    ToastUtils.showShortToast(WorkPayActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(WorkPayActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(WorkPayActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * travels back in a Message tagged SDK_PAY_FLAG, so mHandler handles it on the handler's own
     * thread.
     */
    private void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(WorkPayActivity.this);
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
     * Created during field initialisation without a Looper, so it is bound to the thread that
     * constructs the activity, the main thread; that is why it can show toasts and finish the
     * activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the result status "9000" counts as paid. In that case it posts the same
                    // refresh and close events as a server reply without data, then finishes. Any
                    // other status shows a failure toast and leaves the screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShortToast(WorkPayActivity.this, "用户支付完成");
                        EventBus.getDefault().post(new RefreshMyworkEvent(0));
                        EventBus.getDefault().post(new CloseWorkDetailForOwnerEvent());
                        WorkPayActivity.this.finish();
                    } else {
                        ToastUtils.showShortToast(WorkPayActivity.this, "用户支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(CloseWorkPayEvent refreshPosEvent) {
        // Closes this screen whenever a CloseWorkPayEvent is posted; ThreadMode.MAIN delivers the
        // event on the main thread.
        WorkPayActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before destruction stops EventBus from keeping a reference to this
        // finished activity and calling refreshPos on it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

}
