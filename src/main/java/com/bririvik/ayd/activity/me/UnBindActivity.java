/*
 * Lets a signed-in user unbind their phone number in two server steps: getVerificationCode asks
 * the backend to send a code, then confirmBtn posts the typed code to the doUnBind endpoint. Both
 * requests read the access token from AppPreferences and send it as a bearer Authorization header.
 * Both also reuse the shared tipDialog field as a loading indicator that each callback dismisses.
 * A successful unbind wipes all stored preferences and calls the application's exit. An
 * "Unauthorized" error on either request does the same after starting LoginActivity, while
 * onCreate only fills the phone label from the cached "user_info" JSON.
 */
package com.bririvik.ayd.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CountDownTimerUtils;
import com.bririvik.ayd.util.GsonUtils;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class UnBindActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.verificationcode)
    EditText verificationcode;
    @BindView(R.id.getverificationcode)
    TextView getverificationcode;
    @BindView(R.id.confirmBtn)
    QMUIButton confirmBtn;

    View rootView;
    @BindView(R.id.phone)
    TextView phone;
    /**
     * Holds whichever loading dialog was created last; each tap builds a new one, and the
     * callbacks dismiss the dialog stored here at the moment they run.
     */
    QMUITipDialog tipDialog;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_un_bind);
        ButterKnife.bind(this);
        // Kept so the anonymous callbacks below can use this activity for toasts, preferences and
        // intents.
        context = this;
        // Registers the activity with the MyApplication instance, whose exit() the unbind and
        // logout paths call later.
        MyApplication.getInstance().addActivity(this);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_un_bind, null);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        // "user_info" holds the cached user as JSON; the parsed result is checked for null and for
        // an empty username before it fills the phone label, otherwise the label keeps its layout
        // text.
        AppPreferences appPreferences = new AppPreferences(context);
        String userJson = appPreferences.getString("user_info", "");
        User user = GsonUtils.json2Obj(userJson, User.class);
        if (user != null && !Strings.isNullOrEmpty(user.getUsername())) {
            phone.setText(user.getUsername());
        }
    }


    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // The back button closes the screen; overridePendingTransition must come right after
        // finish() to replace the default exit animation with the slide-out-right one.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("解绑手机").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    /**
     * Asks the server to send an unbind verification code; the request carries only the
     * Authorization header and no body.
     */
    @OnClick(R.id.getverificationcode)
    public void getVerificationCode() {

        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        final Gson gson = new Gson();
        RequestParams params = new RequestParams("https://api.service.example/api-user/appUsers/getVerificationCodeUnBind");
        AppPreferences appPreferences = new AppPreferences(context);
        // The token is read fresh from preferences on every tap, so a token stored after this
        // screen opened is still the one sent.
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        tipDialog.dismiss();
                        Log.e("gvresult==>",String.valueOf(result));
                        // A null or empty reply does nothing beyond closing the dialog.
                        if (!Strings.isNullOrEmpty(result)) {
                            Result resultbody = gson.fromJson(result, Result.class);
                            if (resultbody != null) {
                                // resp_code 0 means the code was sent, and the code button is
                                // handed to CountDownTimerUtils with 60000 and 1000 milliseconds;
                                // any other code shows the server's resp_msg instead.
                                if (resultbody.getResp_code() == 0) {
                                    new CountDownTimerUtils(getverificationcode, 60000, 1000).start();
                                } else {
                                    ToastUtils.showShortToast(context, resultbody.getResp_msg());
                                }
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        tipDialog.dismiss();
                        Log.e("getvetioncodeex==>",ex.toString());
                        // Only an error whose message is exactly "Unauthorized" logs the user out:
                        // preferences are cleared so the stale token is gone, the login screen is
                        // started, then the application exits. Any other error just closes the
                        // dialog and is logged.
                        if (ex!=null&&"Unauthorized".equals(ex.getMessage())){
                            ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                            new AppPreferences(context).clear();
                            startActivity(new Intent(context, LoginActivity.class));
                            MyApplication.getInstance().exit();
                        }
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

    /**
     * Checks the typed code, then posts it inside a User object whose only field set is
     * verificationcode.
     */
    @OnClick(R.id.confirmBtn)
    public void confirmBtn() {

        // An empty field stops here with a toast, before any dialog or request.
        if (Strings.isNullOrEmpty(verificationcode.getText().toString())) {
            ToastUtils.showShortToast(context, "请输入验证码");
            return;
        }
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        final Gson gson = new Gson();
        RequestParams params = new RequestParams("https://api.service.example/api-user/appUsers/doUnBind");
        AppPreferences appPreferences = new AppPreferences(context);
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        User user = new User();
        user.setVerificationcode(verificationcode.getText().toString());
        // The body is the User serialized by GsonUtils, and setAsJsonContent marks it to be sent
        // as JSON rather than as form fields.
        params.setBodyContent(GsonUtils.obj2Str(user));
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        tipDialog.dismiss();
                        Log.e("result==>",String.valueOf(result));
                        if (!Strings.isNullOrEmpty(result)) {
                            Result resultbody = gson.fromJson(result, Result.class);
                            // On resp_code 0 the server message is shown and every stored
                            // preference is cleared, so the token and cached user_info are gone.
                            // The screen then finishes and the application exits; any other code
                            // only shows the message.
                            if (resultbody.getResp_code() == 0) {
                                ToastUtils.showShortToast(context, resultbody.getResp_msg());
                                new AppPreferences(UnBindActivity.this).clear();
                                UnBindActivity.this.finish();
                                MyApplication.getInstance().exit();
                            } else {
                                ToastUtils.showShortToast(context, resultbody.getResp_msg());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("ex==>",ex.toString());
                        tipDialog.dismiss();
                        // Same logout handling as in the code request: only an exact
                        // "Unauthorized" message clears preferences and leads to the login screen.
                        if (ex!=null&&"Unauthorized".equals(ex.getMessage())){
                            ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                            new AppPreferences(context).clear();
                            startActivity(new Intent(context, LoginActivity.class));
                            MyApplication.getInstance().exit();
                        }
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
