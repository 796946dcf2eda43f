/*
 * Runs the sign-in screen, where a user enters a phone number and either a password or a texted
 * code, ticks the privacy checkbox, and trades these for OAuth tokens at a token endpoint. A good
 * token reply stores the tokens and a computed expiry time in AppPreferences and starts
 * TimerService. getUserInfo then fetches the profile, whose role id decides which extra record is
 * stored before MainActivity opens. The loginMethod field is the shared mode switch:
 * authCodeLoginClick flips it together with the input field's look, and onViewClicked reads it to
 * pick passWordLogin or authCodeLogin. A stored username counts as already signed in, and an empty
 * stored protocol value brings up the privacy consent dialogs.
 */
package com.bririvik.ayd.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apeng.permissions.EsayPermissions;
import com.apeng.permissions.OnPermission;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.me.PrivacyProtocolActivity;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.UserInfoModel;
import com.bririvik.ayd.model.UserLoginResultModel;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.service.TimerService;
import com.bririvik.ayd.util.CountDownTimerUtils;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.ToastUtil;
import com.tencent.android.tpush.XGPushManager;

import java.util.Date;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Passes itself to MyApplication.addActivity in onCreate, before the views are bound, so that
 * MyApplication.exit in showDisagreeDialog runs with this screen registered.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.mTopbar)
    QMUITopBar mTopbar;
    @BindView(R.id.eye)
    ToggleButton eye;
    @BindView(R.id.forget)
    TextView forget;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login)
    QMUIButton login;
    @BindView(R.id.getverificationcode)
    TextView getverificationcode;
    @BindView(R.id.lock)
    ImageView lock;
    /**
     * The label names the mode the user can switch to, not the current one: in password mode
     * (loginMethod 0) it offers code login.
     */
    @BindView(R.id.tv_loginmethod)
    TextView tv_loginmethod;
    /**
     * Both login paths refuse to send a request until this box is ticked; getVerificationCode does
     * not check it.
     */
    @BindView(R.id.yinsicheckbox)
    AppCompatCheckBox yinsicheckbox;
    /**
     * The dialog theme passed to create for both privacy dialogs.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * One loading dialog shared by all three requests. Each request builds a new instance here,
     * and the callbacks dismiss whichever instance this field holds when they run.
     */
    QMUITipDialog tipDialog;
    String eyeState = "0";//眼睛状态0、closed1、Open
    /**
     * Only 0 and 1 are ever assigned; onViewClicked treats any value other than 0 as code login.
     */
    int loginMethod = 0;// 0、密码登录 1、验证码登录
    /**
     * Filled from preferences in onCreate; null or empty means consent has not been recorded, and
     * the privacy dialog is shown.
     */
    String protocol = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        // Preferences are opened fresh in each method and callback rather than kept in a field.
        AppPreferences appPreferences = new AppPreferences(this);

        // A non-empty stored username means a previous login finished, so MainActivity is opened
        // at once. This screen is not finished here; onResume, which the lifecycle runs right
        // after onCreate, closes it.
        if (appPreferences.getString("username", "") != null && !appPreferences.getString("username", "").equals("")) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
        }

        // Resets to password mode: the code button is hidden and the label offers the code-login
        // switch.
        getverificationcode.setVisibility(View.GONE);
        loginMethod = 0;
        tv_loginmethod.setText("验证码登录");

        protocol = appPreferences.getString("protocol", "");
        // Runs after the username redirect, so the consent dialog is built even when MainActivity
        // is already being started.
        if (Strings.isNullOrEmpty(protocol)) {
            showYinSiTipsDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppPreferences appPreferences = new AppPreferences(this);
        // Runs on first show and on every return to this screen. Any time it becomes visible with
        // a stored username, it finishes itself, including right after the redirect in onCreate.
        if (appPreferences.getString("username", "") != null && !appPreferences.getString("username", "").equals("")) {
            finish();
        }
    }

    private void initTopBar() {
        mTopbar.setBackgroundResource(R.mipmap.topbackground);
        // The right-hand text button in the bar opens RegisterActivity.
        mTopbar.addRightTextButton("注册", R.id.md_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        // The top padding of 80 pixels is set on the title view and on the bar itself. onCreate
        // makes the status bar translucent, so this keeps the bar's content clear of that area.
        mTopbar.setTitle("登录").setPadding(0, 80, 0, 0);
        mTopbar.setPadding(0, 80, 0, 0);
    }

    /**
     * One ButterKnife handler for five view ids. privaprotocol has no bound field and is only seen
     * here.
     */
    @OnClick({R.id.eye, R.id.forget, R.id.login, R.id.getverificationcode, R.id.privaprotocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.eye:
                // The ToggleButton has already flipped its checked state when the click arrives,
                // so this reads the new state. Checked shows the password as plain text; unchecked
                // masks it again.
                if (eye.isChecked()) {
                    eye.setChecked(true);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setChecked(false);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.forget:
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
                break;
            case R.id.login:
                // Picks the request by the current mode. Both paths post to the same token
                // endpoint and differ in login_type.
                if (loginMethod == 0) {
                    passWordLogin();
                } else {
                    authCodeLogin();
                }
                break;
            case R.id.getverificationcode:
                getVerificationCode();
                break;
            case R.id.privaprotocol:
                startActivity(new Intent(LoginActivity.this, PrivacyProtocolActivity.class));
                break;
        }
    }

    /**
     * 密码登录
     */
    public void passWordLogin() {
        // The checks run in order, and the first one that fails shows a toast and returns before
        // any dialog or request is created.
        if (phone.getText().toString().equals("")) {
            ToastUtils.showShortToast(this, "请输入手机号");
            return;
        }
        if (password.getText().toString().equals("")) {
            ToastUtils.showShortToast(this, "请输入密码");
            return;
        }
        if (!yinsicheckbox.isChecked()) {
            ToastUtils.showShortToast(this, "请先阅读同意并勾选有车优驾用户隐私协议");
            return;
        }
        // Shown before posting. On success it stays open through getUserInfo, which dismisses it;
        // every failure branch dismisses it here.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();


        // Password grant with login_type 1. authCodeLogin posts the same body with login_type 2
        // and the code in the password field.
        RequestParams params = new RequestParams("https://api.service.example/api-auth/oauth/user/token");
        params.addBodyParameter("username", phone.getText().toString());
        params.addBodyParameter("password", password.getText().toString());
        params.addBodyParameter("client_id", "YOUR_CLIENT_ID");
        params.addBodyParameter("client_secret", "YOUR_CLIENT_SECRET");
        params.addBodyParameter("grant_type", "password");
        params.addBodyParameter("scope", "app");
        params.addBodyParameter("login_type", "1");
        params.addBodyParameter("client_type", "Android");
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                if (result != null && !result.equals("")) {
                    Result returnResult = gson.fromJson(result, Result.class);
                    // A resp_code of 0 is success; any other code takes the error branch with the
                    // server's resp_msg.
                    if (returnResult.getResp_code() == 0) {
                        // datas arrives as a generic object, so it is turned back into a JSON
                        // string and parsed into UserLoginResultModel.
                        UserLoginResultModel model = gson.fromJson(GsonUtils.obj2Str(returnResult.getDatas()), UserLoginResultModel.class);
                        AppPreferences appPreferences = new AppPreferences(LoginActivity.this);
                        // The username is read from the phone field when the reply arrives, not
                        // when the request was sent.
                        appPreferences.put("username", phone.getText().toString());
                        appPreferences.put("access_token", model.getAccess_token());
                        appPreferences.put("token_type", model.getToken_type());
                        appPreferences.put("refresh_token", model.getRefresh_token());
                        appPreferences.put("expires_in", model.getExpires_in());
                        long curDate = new Date().getTime();
                        // Expiry in epoch milliseconds. Seconds are multiplied by the long literal
                        // 1000L so the product is long. For example, expires_in 7200 at time T
                        // gives T + 7,200,000.
                        appPreferences.put("expiretime", curDate + model.getExpires_in() * 1000L);
                        // Started only after all token keys are written, so the service starts
                        // with the new values already in preferences.
                        startService(new Intent(LoginActivity.this, TimerService.class));
                        // Login is not complete yet. The stored username and tokens are kept even
                        // if the profile step later fails, unless that step clears preferences.
                        getUserInfo(model.getAccess_token());
                    } else {
                        tipDialog.dismiss();
                        if (!Strings.isNullOrEmpty(returnResult.getResp_msg())) {
                            ToastUtils.showShortToast(LoginActivity.this, returnResult.getResp_msg());
                            // An exact match on the server's unknown-user message opens
                            // registration and closes this screen.
                            if (returnResult.getResp_msg().equals("用户不存在")) {
                                LoginActivity.this.startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                                LoginActivity.this.finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex==>", ex.toString());
                AppPreferences appPreferences = new AppPreferences(LoginActivity.this);
                // clear removes every key in these preferences, including protocol, so the next
                // onCreate shows the consent dialog again.
                appPreferences.clear();
                ToastUtil.show(LoginActivity.this, "登录失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
            }
        });
    }
    //申请权限
    public void requestPermission() {
        // Asks for six runtime permissions in one batch. A full grant does nothing more. A partial
        // grant shows a toast. A denial marked never-ask sends the user to the app's permission
        // settings, and any other denial only shows a toast.
        EsayPermissions.with(this)
                .constantRequest()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE
                )
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> grantedList, boolean isAll) {
                        if (isAll) {

                        } else {
                            Toast.makeText(LoginActivity.this, "获取权限成功，部分权限未正常授予", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void noPermission(List<String> deniedList, boolean isNeverAsk) {
                        if (isNeverAsk) {
                            Toast.makeText(LoginActivity.this, "被永久拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();
                            EsayPermissions.gotoPermissionSettings(LoginActivity.this);
                        } else {
                            Toast.makeText(LoginActivity.this, "获取权限失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Expects tipDialog to be showing from the caller's login request, and dismisses it on every
     * outcome, including in onFinished.
     */
    public void getUserInfo(String accesstoken) {
        RequestParams params = new RequestParams("https://api.service.example/api-auth/oauth/getUserinfo");
        params.addBodyParameter("access_token", accesstoken);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Dismissed before parsing. The later dismiss calls in this callback and in
                // onFinished repeat it.
                tipDialog.dismiss();
                Log.e("getUserInfoResult", String.valueOf(result));
                if (result != null && !result.equals("")) {
                    AppPreferences appPreferences = new AppPreferences(LoginActivity.this);
                    Gson gson = new Gson();
                    Result returnResult = gson.fromJson(result, Result.class);
                    Log.e("returnResult", returnResult.toString());
                    if (returnResult.getResp_code() == 0) {
                        // Same round trip as the token reply: datas is serialized with Gson and
                        // parsed into UserInfoModel.
                        UserInfoModel model = gson.fromJson(gson.toJson(returnResult.getDatas()), UserInfoModel.class);
                        // The role id picks the stored record: "4" stores owners_info and "3"
                        // stores driver_info. Both store user_info and bind the push account to
                        // the user id before opening MainActivity.
                        if (model.getSysUser().getRoleId().equals("4")) {
                            User user = model.getSysUser();
                            Owners owners = model.getOwners();
                            String json_user = gson.toJson(user);
                            String json_owners = gson.toJson(owners);
                            appPreferences.put("user_info", json_user);
                            appPreferences.put("owners_info", json_owners);
                            Log.e("owners_info", json_owners);
                            // Binds the push service account to the user id, so push delivery
                            // follows this login.
                            XGPushManager.bindAccount(getApplicationContext(), user.getUserid());

                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        } else if (model.getSysUser().getRoleId().equals("3")) {
                            User user = model.getSysUser();
                            PlatDrivers drivers = model.getDriver();
                            String json_user = gson.toJson(user);
                            String json_drivers = gson.toJson(drivers);
                            appPreferences.put("user_info", json_user);
                            appPreferences.put("driver_info", json_drivers);
                            Log.e("driver_info", json_drivers);
                            XGPushManager.bindAccount(getApplicationContext(), user.getUserid());
                            tipDialog.dismiss();
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        } else {
                            // For any other role, clearing also removes the username and tokens
                            // written by the login step, so onResume no longer sees a signed-in
                            // user.
                            appPreferences.clear();
                            ToastUtil.show(LoginActivity.this, "登录失败");
                        }
                    } else {
                        // A server error on the profile call also undoes the stored login and
                        // shows the server's message.
                        appPreferences.clear();
                        tipDialog.dismiss();
                        ToastUtil.show(LoginActivity.this, returnResult.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("获取用户信息==》", ex.toString());
                tipDialog.dismiss();
                // A transport failure clears all preferences, protocol included, the same as a
                // failed token request.
                AppPreferences appPreferences = new AppPreferences(LoginActivity.this);
                appPreferences.clear();
                ToastUtils.showShortToast(LoginActivity.this, "获取用户信息失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }

    //点击验证码登录事件
    public void authCodeLoginClick() {
        // Switches between the two modes. The field is emptied so a password is never sent as a
        // code or the other way round. Code mode shows digits unmasked on a numeric keyboard with
        // the eye hidden; password mode restores masking, text input and the eye.
        if (loginMethod == 0) {
            eye.setVisibility(View.GONE);
            getverificationcode.setVisibility(View.VISIBLE);
            loginMethod = 1;
            lock.setBackgroundResource(R.mipmap.key);
            password.setHint("请输入验证码");
            tv_loginmethod.setText("账号密码登录");
            password.setText("");
            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            password.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (loginMethod == 1) {
            eye.setVisibility(View.VISIBLE);
            getverificationcode.setVisibility(View.GONE);
            loginMethod = 0;
            lock.setBackgroundResource(R.mipmap.lock);
            password.setHint("请输入密码");
            tv_loginmethod.setText("验证码登录");
            password.setText("");
            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            password.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    //获取验证码事件
    private void getVerificationCode() {
        // Only the phone number is required to request a code.
        if (Strings.isNullOrEmpty(phone.getText().toString())) {
            ToastUtils.showShortToast(LoginActivity.this, "请输入手机号");
            return;
        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        RequestParams params = new RequestParams("https://api.service.example/api-auth/oauth/getLoginCode");
        params.addBodyParameter("username", phone.getText().toString());
        // Sends the body parameters as JSON content rather than as form fields, unlike the token
        // requests.
        params.setAsJsonContent(true);

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", String.valueOf(result));
                tipDialog.dismiss();
                // A null or empty reply only dismisses the dialog; nothing else happens.
                if (!Strings.isNullOrEmpty(result)) {
                    Result returnValue = GsonUtils.json2Obj(result, Result.class);
                    if (returnValue.getResp_code() == 0) {
                        // On success the code button is handed to CountDownTimerUtils with a 60000
                        // ms total and a 1000 ms step, which is 60 ticks.
                        new CountDownTimerUtils(getverificationcode, 60000, 1000).start();
                    } else {
                        //返回结果
                        ToastUtils.showShortToast(LoginActivity.this, returnValue.getResp_msg());
                        // 手机号未注册时跳转到注册页面
                        if (!Strings.isNullOrEmpty(returnValue.getResp_msg()) && returnValue.getResp_msg().equals("手机号不存在！")) {
                            LoginActivity.this.startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                            LoginActivity.this.finish();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex", ex.toString());
                ToastUtils.showShortToast(LoginActivity.this, "获取验证码失败");
            }

            // A cancelled code request leaves tipDialog as it is.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 验证码登录
     */
    private void authCodeLogin() {
        // Same checks and order as passWordLogin, with the texted code in place of the password.
        if (Strings.isNullOrEmpty(phone.getText().toString())) {
            ToastUtils.showShortToast(LoginActivity.this, "请输入手机号");
            return;
        }
        if (Strings.isNullOrEmpty(password.getText().toString())) {
            ToastUtils.showShortToast(LoginActivity.this, "请输入验证码");
            return;
        }
        if (!yinsicheckbox.isChecked()) {
            ToastUtils.showShortToast(LoginActivity.this, "请先阅读同意并勾选有车优驾用户隐私协议");
            return;
        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        RequestParams params = new RequestParams("https://api.service.example/api-auth/oauth/user/token");
        params.addBodyParameter("username", phone.getText().toString());
        params.addBodyParameter("password", password.getText().toString());
        params.addBodyParameter("client_id", "YOUR_CLIENT_ID");
        params.addBodyParameter("client_secret", "YOUR_CLIENT_SECRET");
        params.addBodyParameter("grant_type", "password");
        params.addBodyParameter("scope", "app");
        // login_type 2 marks the password parameter as a texted code.
        params.addBodyParameter("login_type", "2");
        params.addBodyParameter("client_type", "Android");
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                if (result != null && !result.equals("")) {
                    Result returnResult = gson.fromJson(result, Result.class);
                    if (returnResult.getResp_code() == 0) {
                        UserLoginResultModel model = gson.fromJson(GsonUtils.obj2Str(returnResult.getDatas()), UserLoginResultModel.class);
                        AppPreferences appPreferences = new AppPreferences(LoginActivity.this);
                        appPreferences.put("username", phone.getText().toString());
                        appPreferences.put("access_token", model.getAccess_token());
                        appPreferences.put("token_type", model.getToken_type());
                        appPreferences.put("refresh_token", model.getRefresh_token());
                        appPreferences.put("expires_in", model.getExpires_in());
                        long curDate = new Date().getTime();
                        appPreferences.put("expiretime", curDate + model.getExpires_in() * 1000L);
                        startService(new Intent(LoginActivity.this, TimerService.class));
                        getUserInfo(model.getAccess_token());
                    } else {
                        // There is no redirect to registration here; getVerificationCode already
                        // sends unknown numbers there before a code can be entered.
                        tipDialog.dismiss();
                        if (!Strings.isNullOrEmpty(returnResult.getResp_msg())) {
                            ToastUtils.showShortToast(LoginActivity.this, returnResult.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                System.out.println("ex==>" + ex.toString());
                // As in the password path, a transport failure clears every stored key, consent
                // flag included.
                AppPreferences appPreferences = new AppPreferences(LoginActivity.this);
                appPreferences.clear();
                ToastUtil.show(LoginActivity.this, "登录失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
            }
        });
    }
    /**
     * First consent prompt. Viewing the protocol opens PrivacyProtocolActivity and closes the
     * prompt; declining leads to showDisagreeDialog. Neither action writes the protocol
     * preference.
     */
    private void showYinSiTipsDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage(getResources().getString(R.string.yinsi_tips))
                .addAction("查看协议", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        startActivity(new Intent(LoginActivity.this, PrivacyProtocolActivity.class));
                        dialog.dismiss();
                    }
                }).addAction(0, "不同意", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The first dialog is dismissed before the second is shown, so only one
                        // prompt is on screen at a time.
                        showDisagreeDialog();
                    }
                });

        builder.create(mCurrentDialogStyle).show();
    }

    /**
     * Second and final prompt. Viewing the protocol behaves as before. Declining again clears all
     * preferences, finishes this screen and calls MyApplication.exit.
     */
    private void showDisagreeDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("您需要同意本隐私政策才能继续使用有车优驾")
                .setMessage("如果您不同意本隐私政策，很遗憾我们将无法为您提供服务。")
                .addAction("查看协议", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        startActivity(new Intent(LoginActivity.this, PrivacyProtocolActivity.class));
                        dialog.dismiss();
                    }
                }).addAction(0, "仍不同意", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Clearing first means a later start finds no username and no consent
                        // flag, and asks again.
                        AppPreferences appPreferences = new AppPreferences(LoginActivity.this);
                        appPreferences.clear();
                        dialog.dismiss();
                        finish();
                        MyApplication.getInstance().exit();
                    }
                });

        builder.create(mCurrentDialogStyle).show();
    }
}
