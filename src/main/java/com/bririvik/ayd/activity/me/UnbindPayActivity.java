/*
 * Unbinds a WeChat or Alipay account from the user, picked by the "type" intent extra, in two
 * steps. getVerificationCode posts the token and a type-specific purpose to
 * getAllVerificationCodeForPay. unbind then posts the token and the typed code to a type-specific
 * endpoint. Unlike UnBindActivity, the access token travels as a body parameter rather than a
 * header. A successful unbind posts a RefreshBindEvent on the default EventBus and closes the
 * screen, while failures only show toasts.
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
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CountDownTimerUtils;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.ToastUtil;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class UnbindPayActivity extends AppCompatActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.verificationcode)
    EditText verificationcode;
    @BindView(R.id.getverificationcode)
    TextView getverificationcode;
    @BindView(R.id.unbindBtn)
    QMUIButton unbindBtn;
    Context context;
    /**
     * Created in onCreate and replaced on each code request; both requests read "access_token"
     * through it.
     */
    AppPreferences appPreferences;
    QMUITipDialog tipDialog;
    String type;//weixin  or alipay

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_pay);

        ButterKnife.bind(this);

        context = this;
        QMUIStatusBarHelper.translucent(this);
        appPreferences = new AppPreferences(context);
        // Stays null if the caller passed no extra, and then neither button does anything.
        type = getIntent().getStringExtra("type");
        initTopBar();
    }

    /**
     * Both clickable views route here; the view id picks the action, and each action needs a
     * non-empty type.
     */
    @OnClick({R.id.getverificationcode, R.id.unbindBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getverificationcode:
                if (!Strings.isNullOrEmpty(type)) {
                    getVerificationCode(type);
                }
                break;
            case R.id.unbindBtn:
                if (!Strings.isNullOrEmpty(type)) {
                    unbind(type);
                }
                break;
        }
    }

    //解绑
    private void unbind(String type) {
        // "weixin" and "alipay" select the WeChat or Alipay unbundling endpoint; the endpoint is
        // chosen before the code is checked.
        String url = "";
        if (type.equals("weixin")) {
            url = "https://api.service.example/api-user/appUsers/unbundlingWeixin";
        } else if (type.equals("alipay")) {
            url = "https://api.service.example/api-user/appUsers/unbundlingZfb";
        }
        String code = verificationcode.getText().toString();
        // An empty code shows a toast and returns before any dialog or request.
        if (Strings.isNullOrEmpty(code)) {
            ToastUtil.show(context,"请输入验证码");
            return;
        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        RequestParams params = new RequestParams(url);
        // Token and code are sent as form body parameters instead of an Authorization header.
        params.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
        params.addBodyParameter("verificationcode", code);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        tipDialog.dismiss();
                        // A null or empty reply only closes the dialog.
                        if (result != null && !result.equals("")) {
                            Result returnResult = new Gson().fromJson(result, Result.class);
                            System.out.println("returnResult" + returnResult);
                            // resp_code 0 means the account was unbound: the message is shown, a
                            // RefreshBindEvent goes to any subscriber on the default EventBus, and
                            // finish() returns to the caller.
                            if (returnResult.getResp_code() == 0) {
                                ToastUtil.show(context,returnResult.getResp_msg());
                                EventBus.getDefault().post(new RefreshBindEvent());
                                finish();
                            } else {
                                ToastUtil.show(context,returnResult.getResp_msg());
                            }
                        }
                    }

                    // Errors close the dialog, are logged and shown to the user; there is no logout path in this screen.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        tipDialog.dismiss();
                        Log.e("ex",ex.toString());
                        ToastUtil.show(context,"解绑失败，请稍后重试");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }

    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("解除绑定").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }


    //获取验证码
    private void getVerificationCode(String type) {
        appPreferences = new AppPreferences(UnbindPayActivity.this);
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        RequestParams params = new RequestParams("https://api.service.example/api-user/appUsers/getAllVerificationCodeForPay");
        params.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
        // The server receives "unbindingWechat" or "unbindingAliPay" as the code's purpose, mapped
        // from type.
        if (type.equals("weixin")) {
            params.addBodyParameter("type", "unbindingWechat");
        } else if (type.equals("alipay")) {
            params.addBodyParameter("type", "unbindingAliPay");
        }
        NetUtil.postData(params,new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("result",result);
                        tipDialog.dismiss();
                        if (!Strings.isNullOrEmpty(result)) {
                            Result resultbody = GsonUtils.json2Obj(result, Result.class);
                            // resp_code 0 starts CountDownTimerUtils on the code button with 60000
                            // and 1000 milliseconds; any other code shows the server message.
                            if (resultbody.getResp_code() == 0) {
                                new CountDownTimerUtils(getverificationcode, 60000, 1000).start();
                            } else {
                                ToastUtils.showShortToast(UnbindPayActivity.this, resultbody.getResp_msg());
                                // When that message is exactly "手机号不存在！" (phone number does not
                                // exist), the user is sent to RegisterActivity and this screen
                                // closes.
                                if(!Strings.isNullOrEmpty(resultbody.getResp_msg())&&resultbody.getResp_msg().equals("手机号不存在！")){
                                    startActivity(new Intent(UnbindPayActivity.this, RegisterActivity.class));
                                    finish();

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Any error, including an authorization failure, just closes the dialog
                        // and asks the user to check the network and retry.
                        tipDialog.dismiss();
                        Log.e("ex",ex.toString());
                        ToastUtil.show(context,"验证码获取失败，请检查网络后重试");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }


}
