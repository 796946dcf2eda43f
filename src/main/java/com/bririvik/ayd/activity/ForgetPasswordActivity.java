/*
 * Password-reset screen that inherits the socket and notifications from BaseActivity.
 * getverificationcode checks the phone and password fields, posts the phone number to request an
 * SMS code, and starts a 60-second countdown on the code button. Login checks the same fields plus
 * the code, posts all three, shows the server's resp_msg, and closes the screen when resp_code is
 * 0. Views and click handlers are wired by ForgetPasswordActivity_ViewBinding through
 * ButterKnife.bind in onCreate.
 */
package com.bririvik.ayd.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CountDownTimerUtils;
import com.bririvik.ayd.util.ToastUtil;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class ForgetPasswordActivity extends BaseActivity {
    /**
     * Filled by the generated binding class, like the other view fields below. They are null until
     * ButterKnife.bind runs and again after unbind.
     */
    QMUITopBar mTopBar;

    EditText phonenumtext;
    QMUILinearLayout phonenum;
    EditText passwordtext;

    EditText verificationcodetext;
    TextView getverificationcode;

    QMUIButton login;
    ToggleButton eye;

    /**
     * Shared by both requests; each call replaces it, and every callback path dismisses it.
     */
    User userRes;
    QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // The translucent status bar lets the layout draw under it, which is why initTopBar pads
        // the top bar down.
        MyApplication.getInstance().addActivity(this);
        //        沉浸式状态栏
        //设置状态栏透明
        QMUIStatusBarHelper.translucent(this);
        // The layout is inflated as its own view, bound, and only then set as content, so the
        // bound fields refer to the views actually on screen. This replaces the content set above.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_forget_password, null);
        ButterKnife.bind(this, view);
        initTopBar();
        setContentView(view);
    }

    /**
     * The back button closes the screen and plays a slide-out-right exit animation instead of the
     * default one.
     */
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });

        // The top padding of 80 pixels pushes the bar's contents below the translucent status bar.
        mTopBar.setTitle("忘记密码").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);

    }

    /*
   获取验证码
    */
    public void getverificationcode() {
        // Order of checks: empty phone, then format, then password, then the network call. Each
        // failure shows a toast and stops.
        if (phonenumtext.getText().toString().equals("")) {//手机号为空
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        //                验证手机号
        String regex = "^((13[0-9])|(14[0-9])|(15([0-9]))|(16([0-9]))|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        boolean b = phonenumtext.getText().toString().matches(regex);

        if (phonenumtext.length() != 11 || !b) {
            ToastUtil.show(this, "请正确输入手机号");
        } else {
            // The password must be filled in even to request a code.
            if (passwordtext.getText().toString().equals("")) {
                Toast.makeText(this, "请填写密码", Toast.LENGTH_SHORT).show();
                return;
            }
            tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
            tipDialog.show();
            final Gson gson = new Gson();
            new AppPreferences(ForgetPasswordActivity.this);
            RequestParams params = new RequestParams("https://api.appserver.example/api-user/appUsers/getVerificationCodeForgetPassword");
            User user = new User();
            user.setPhone(phonenumtext.getText().toString());
            params.setAsJsonContent(true);
            params.setBodyContent(gson.toJson(user));
            // Posts the User JSON holding only the phone number. On resp_code 0, the code button
            // becomes a countdown of 60000 ms in 1000 ms steps, which is 60 ticks.
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    System.out.println("获取验证码result==>" + result);
                    // A null result skips both branches. The dialog is then closed only by
                    // onFinished, which xUtils calls after success, error or cancel.
                    if (result != null) {
                        Result mresult = gson.fromJson(result, Result.class);
                        if (mresult.getResp_code() == 0) {
                            tipDialog.dismiss();
                            //一分钟计时
                            CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(getverificationcode, 60000, 1000);
                            mCountDownTimerUtils.start();


                        } else {
                            tipDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    tipDialog.dismiss();
                    System.out.println("获取验证码错误==》" + ex.getMessage());
                    Toast.makeText(ForgetPasswordActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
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
    }

    /*
    提交新密码
     */
    public void Login() {
        if (phonenumtext.getText().toString().equals("")) {//手机号为空
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        //                验证手机号
        String regex = "^((13[0-9])|(14[0-9])|(15([0-9]))|(16([0-9]))|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        boolean b = phonenumtext.getText().toString().matches(regex);

        if (phonenumtext.length() != 11 || !b) {
            ToastUtil.show(this, "请正确输入手机号");
        } else {
            if (passwordtext.getText().toString().equals("")) {
                Toast.makeText(this, "请填写密码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (verificationcodetext.getText().toString().equals("")) {//验证码
                Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
            tipDialog.show();
            final Gson gson = new Gson();
            new AppPreferences(ForgetPasswordActivity.this);
            RequestParams params = new RequestParams("https://api.appserver.example/api-user/appUsers/forgetPassword");
            User user = new User();
            user.setPhone(phonenumtext.getText().toString());
            user.setPassword(passwordtext.getText().toString());
            user.setVerificationcode(verificationcodetext.getText().toString());
            params.setAsJsonContent(true);
            params.setBodyContent(gson.toJson(user));
            // Posts phone, new password and code as one User JSON. resp_msg is shown in both
            // outcomes, and only resp_code 0 closes the screen.
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    Log.e("忘记密码result", String.valueOf(result));
                    if (result != null) {
                        Result mresult = gson.fromJson(result, Result.class);
                        if (mresult.getResp_code() == 0) {
                            tipDialog.dismiss();
                            Toast.makeText(ForgetPasswordActivity.this, mresult.getResp_msg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            tipDialog.dismiss();
                            Toast.makeText(ForgetPasswordActivity.this, mresult.getResp_msg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    tipDialog.dismiss();
                    Log.e("忘记密码错误==》", ex.toString());
                    Toast.makeText(ForgetPasswordActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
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
    }
//    切换眼睛
    public void clickEye() {
        if(eye.isChecked()){
            eye.setChecked(true);
            //设置为可见的密码
            passwordtext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            eye.setChecked(false);
            //设置隐藏密码
            passwordtext.setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
    }
}
