/*
 * Binds the signed-in account to WeChat in two steps: tapping the code button asks the server for
 * an SMS-style code and starts a 60-second countdown, and tapping the bind button starts WeChat
 * authorization. The authorization code comes back as a WeixinEvent on EventBus. It is exchanged
 * with the WeChat OAuth endpoint for a token holding the openid, which is posted to the server
 * with the typed verification code. The `openId` and `tipDialog` fields carry state between these
 * asynchronous callbacks. A success posts RefreshBindEvent and closes the screen.
 */
package com.bririvik.ayd.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.RefreshBindEvent;
import com.bririvik.ayd.Event.WeixinEvent;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.WeixinToken;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CountDownTimerUtils;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class BindWechatActivity extends AppCompatActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.verificationcode)
    EditText verificationcode;
    @BindView(R.id.getverificationcode)
    TextView getverificationcode;
    @BindView(R.id.bindWechat)
    QMUIButton bindWechat;
    String phone = "";
    User user;
    AppPreferences appPreferences;
    IWXAPI wxapi;
    /**
     * Each request creates a fresh dialog in this field, so a callback dismisses whichever dialog
     * was created last.
     */
    QMUITipDialog tipDialog;
    String code;
    /**
     * Written by getWeixinUserInfo and read by SubmitResult right after it, so its value belongs
     * to the most recent WeChat authorization.
     */
    String openId;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wechat);
        ButterKnife.bind(this);
        context=this;
        QMUIStatusBarHelper.translucent(this);
        // The same app id is used here, for registration and in the token exchange in
        // getAccessToken; all three must agree or WeChat rejects the exchange.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxapi.registerApp("YOUR_WX_APP_ID");
        // EventBus throws if an object registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initTopBar();
    }
    @Override
    protected void onDestroy() {
        // Unregistering before the activity is torn down stops WeixinEvent delivery to a destroyed
        // screen.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // The 80 px top padding leaves room under the status bar made translucent in onCreate.
        topbar.setTitle("微信支付").setPadding(0,80,0,0);
        topbar.setPadding(0,80,0,0);
    }
    @OnClick({R.id.bindWechat,R.id.getverificationcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bindWechat:
                toWeixinLogin();
                break;
            case R.id.getverificationcode:
                getVerificationCode();
                break;

        }
    }
    private void toWeixinLogin() {
        // Without the WeChat client, sendReq has nowhere to go, so the flow stops here with a
        // toast.
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showShortToast(this, "您的设备没有安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A millisecond timestamp gives each authorization request a distinct state value.
        req.state = String.valueOf(System.currentTimeMillis());
        wxapi.sendReq(req);
    }

    /**
     * code 获取AccessToken
     * @param code
     */
    private void getAccessToken(String code) {
        // The authorization code is appended to the query unencoded; the response is handled
        // asynchronously in the callback below.
        final RequestParams requestParams = new RequestParams("https://api.weixin.qq.com/sns/oauth2/access_token?" + "appid=" + "YOUR_WX_APP_ID" + "&secret=" + "YOUR_WX_APP_SECRET" + "&code=" + code + "&grant_type=authorization_code");
        NetUtil.getData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String token) {
                // An empty body is dropped with no message to the user and the dialog-free flow
                // simply ends.
                if (!Strings.isNullOrEmpty(token)) {
                    WeixinToken weixinToken = GsonUtils.json2Obj(token, WeixinToken.class);
                    getWeixinUserInfo(weixinToken);
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.show(BindWechatActivity.this, throwable.toString());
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
     * 取得openid并提交绑定
     * @param weixinToken
     */
    public void getWeixinUserInfo(final WeixinToken weixinToken) {
        // If parsing produced no token object, no openid is stored and nothing is submitted.
        if (weixinToken != null) {
            openId = weixinToken.getOpenid();
            SubmitResult();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinEvent(WeixinEvent event) {
        // Only type 1 events start the token exchange; other types are ignored. MAIN delivery lets
        // the later dialog and toast calls run on the UI thread.
        if (event.getType() == 1) {
            getAccessToken(event.getCode());
        }
    }
    /**
     * 绑定微信
     */
    private void SubmitResult() {
        // The dialog is shown before the input check, so the empty-input branch must dismiss it
        // itself.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        // The code field is read only now, after WeChat has returned, so the user must have typed
        // it before authorizing; if it is empty the openid is kept but binding needs another bind
        // tap and authorization.
        if (Strings.isNullOrEmpty(verificationcode.getText().toString())) {
            tipDialog.dismiss();
            ToastUtil.show(context, "请输入验证码!");
            return;
        }
        appPreferences=new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.server.example/api-user/appUsers/bindingWeixin");
        // The stored server token falls back to an empty string when none is saved.
        params.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
        params.addBodyParameter("openid", openId);
        params.addBodyParameter("verificationcode", verificationcode.getText().toString());
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                // A null or empty response only dismisses the dialog, with no toast.
                if (result != null && !result.equals("")) {
                    Result returnResult = new Gson().fromJson(result, Result.class);
                    System.out.println("returnResult" + returnResult);
                    // resp_code 0 means bound: the server message is shown, RefreshBindEvent lets
                    // other subscribers reload binding state, then the screen closes.
                    if (returnResult.getResp_code() == 0) {//成功
                        ToastUtil.show(context, returnResult.getResp_msg());
                        EventBus.getDefault().post(new RefreshBindEvent());
                        finish();
                    }else {
                        ToastUtil.show(context, returnResult.getResp_msg());
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                ToastUtil.show(context, ex.toString());
            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void getVerificationCode() {
        appPreferences = new AppPreferences(this);
        // The cached user JSON yields the phone number; with no cached user, `phone` keeps its
        // previous value.
        String user_json = appPreferences.getString("user_info", "");
        if (!Strings.isNullOrEmpty(user_json)) {
            user = GsonUtils.json2Obj(user_json, User.class);
            if (user != null) {
                phone = user.getPhone();
            }
        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final RequestParams entity = new RequestParams("https://api.server.example/api-user/appUsers/getAllVerificationCodeForPay");
        entity.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
        entity.addBodyParameter("type", "bindingWechat");
        NetUtil.getData(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(result)) {
                    Result result1 = GsonUtils.json2Obj(result, Result.class);
                    if (result1.getResp_code() == 0) {
                        // 60000 ms total with 1000 ms ticks drives the code button's countdown for
                        // 60 ticks.
                        CountDownTimerUtils c = new CountDownTimerUtils(getverificationcode, 60000, 1000);
                        c.start();
                    } else {
                        ToastUtils.showShortToast(BindWechatActivity.this, result1.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex", ex.toString());
                // Network failures show a fixed message; the exception text goes only to the log.
                ToastUtil.show(context, "验证码获取失败，请检查网络后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
