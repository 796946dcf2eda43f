/*
 * Collects an Alipay account, a real name and an SMS verification code, and submits them to the
 * server to bind the account to the logged-in user. Two views route through onViewClicked: one
 * requests a verification code, and the other validates the three fields and posts the bind
 * request. Both requests read access_token from AppPreferences and share the tipDialog field,
 * which each request replaces and the callbacks dismiss. A successful bind posts RefreshBindEvent
 * on the default EventBus before finishing, so a subscriber such as BindPayActivity can reload its
 * binding state.
 */
package com.bririvik.ayd.activity.me;

import android.content.Context;
import android.content.Intent;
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
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.RegisterActivity;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CountDownTimerUtils;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class BindAlipayActivity extends AppCompatActivity {

    /**
     * Fields annotated with BindView are filled by ButterKnife.bind in onCreate, so they are null
     * before that call.
     */
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.alipayAccount)
    EditText alipayAccount;
    @BindView(R.id.verificationcode)
    EditText verificationcode;
    @BindView(R.id.getverificationcode)
    TextView getverificationcode;
    @BindView(R.id.bindAli)
    QMUIButton bindAli;
    String openId;
    String code;
    IWXAPI wxapi;
    Context context;
    AppPreferences appPreferences;
    User user;
    String phone = "";
    /**
     * Holds the loading dialog of the most recent request; bindAli and getVerificationCode each
     * overwrite it, and the callbacks dismiss whichever dialog the field holds when they run.
     */
    QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_alipay);
        // Must run after setContentView and before initTopBar, because initTopBar dereferences the
        // bound topbar field.
        ButterKnife.bind(this);
        initTopBar();
        // context is only read later, by click handlers and network callbacks, so assigning it
        // after initTopBar is enough.
        context = this;
        QMUIStatusBarHelper.translucent(this);
    }

    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        // The back button finishes the screen and plays a slide-out-right exit while the screen
        // underneath stays still.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindAlipayActivity.this.finish();
                overridePendingTransition(R.anim.slide_still,
                        R.anim.slide_out_right);
            }
        });
        topbar.setTitle("支付宝支付").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    @OnClick({R.id.bindAli, R.id.getverificationcode})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view id; any other id is ignored.
        switch (view.getId()) {
            case R.id.bindAli:
                bindAli();
                break;
            case R.id.getverificationcode:
                getVerificationCode();
                break;
        }
    }

    // 绑定支付宝
    private void bindAli() {
        String account = alipayAccount.getText().toString();
        String realName = username.getText().toString();
        String verifyCode = verificationcode.getText().toString();
        // The checks run in the order account, name, code, and the first empty field stops with a
        // toast, so no dialog is shown and no request is sent; whitespace-only input counts as
        // non-empty.
        if (Strings.isNullOrEmpty(account)) {
            ToastUtil.show(context, "请输入支付宝账号");
            return;
        }
        if (Strings.isNullOrEmpty(realName)) {
            ToastUtil.show(context, "请输入真实姓名");
            return;
        }
        if (Strings.isNullOrEmpty(verifyCode)) {
            ToastUtil.show(context, "请输入验证码");
            return;
        }
        // The loading dialog appears only after all three fields pass validation.
        tipDialog = new QMUITipDialog.Builder(BindAlipayActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        RequestParams params = new RequestParams("https://api.app.example/api-user/appUsers/bindingZfb");
        // An empty string is sent as access_token when none is stored.
        appPreferences = new AppPreferences(context);
        params.addBodyParameter("access_token",
                appPreferences.getString("access_token", ""));
        params.addBodyParameter("zfbid",
                account);
        params.addBodyParameter("bindname",
                realName);
        params.addBodyParameter("verificationcode",
                verifyCode);

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                // A null or empty body only dismisses the dialog, with no message, and the screen
                // stays open.
                if (result != null && !result.equals("")) {
                    Gson gson = new Gson();
                    Result returnResult = gson.fromJson(result, Result.class);
                    System.out.println("returnResult" + returnResult);
                    // resp_code 0 is treated as success; any other code shows the server's message
                    // and keeps the screen open for another try.
                    if (returnResult.getResp_code() == 0) {
                        ToastUtil.show(context, returnResult.getResp_msg());
                        // Posting before finish lets a registered subscriber refresh its labels;
                        // the event carries no data.
                        EventBus.getDefault().post(new RefreshBindEvent());
                        BindAlipayActivity.this.finish();
                    } else {
                        ToastUtil.show(context, returnResult.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors close the dialog and show a failure message.
                tipDialog.dismiss();
                ToastUtil.show(context, "绑定失败，请检查网络后重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //获取验证码
    private void getVerificationCode() {
        appPreferences = new AppPreferences(this);
        tipDialog = new QMUITipDialog.Builder(BindAlipayActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        // Unlike the bind request, this one goes through NetUtil.getData, with type fixed to
        // bindingAliPay.
        RequestParams params = new RequestParams("https://api.app.example/api-user/appUsers/getAllVerificationCodeForPay");
        params.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
        params.addBodyParameter("type", "bindingAliPay");
        NetUtil.getData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(result)) {
                    Result returnResult = GsonUtils.json2Obj(result, Result.class);
                    if (returnResult.getResp_code() == 0) {
                        // Starts a countdown on the get-code view lasting 60000 ms with 1000 ms
                        // ticks, which gives 60 one-second steps; each successful request creates
                        // a new timer.
                        new CountDownTimerUtils(getverificationcode, 60000, 1000).start();
                    } else {
                        ToastUtils.showShortToast(BindAlipayActivity.this, returnResult.getResp_msg());
                        // Only an exact match on this server message sends the user to
                        // RegisterActivity and closes this screen, and the toast above still
                        // appears first.
                        if (!Strings.isNullOrEmpty(returnResult.getResp_msg()) && returnResult.getResp_msg().equals("手机号不存在！")) {
                            startActivity(new Intent(BindAlipayActivity.this, RegisterActivity.class));
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex", ex.toString());
                ToastUtil.show(context, "验证码获取失败，请检查网络后重试");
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
