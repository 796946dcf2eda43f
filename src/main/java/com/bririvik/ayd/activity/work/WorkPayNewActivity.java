/*
 * Shows a job posting and the driver picked for it, then lets the signed-in user submit a payment
 * of the job's money for that driver after confirming an SMS code. onCreate reads the job and
 * driver from intent extras and reads the user and access token from AppPreferences. It fills
 * three display sections and leaves the two network actions to onClick. The user first requests a
 * code, which starts a 120 s countdown on the request view, then types it and confirms. Both
 * requests post JSON with a bearer token and share one loading-dialog field; an Unauthorized error
 * clears preferences and sends the user to log in.
 */
package com.bririvik.ayd.activity.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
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
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.CloseWorkPayEvent;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.WorkDistribution;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CountDownTimerUtils;
import com.bririvik.ayd.util.GsonUtils;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Either extra may be absent: each display method and onClick check them before use, so a missing
 * extra leaves its fields blank and makes both actions do nothing.
 */
public class WorkPayNewActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.jobname)
    TextView jobname;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.areas)
    TextView areas;
    @BindView(R.id.companynames)
    TextView companynames;
    @BindView(R.id.votecounts)
    TextView votecounts;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.headimg)
    ImageView headimg;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.jiedan)
    TextView jiedan;
    @BindView(R.id.scores)
    TextView scores;
    @BindView(R.id.payphone)
    TextView payphone;
    @BindView(R.id.payphonetext)
    TextView payphonetext;
    @BindView(R.id.codetext)
    TextView codetext;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.getverificationcode)
    TextView getverificationcode;
    @BindView(R.id.othertext)
    TextView othertext;
    @BindView(R.id.moneycount)
    TextView moneycount;
    @BindView(R.id.yuan)
    TextView yuan;
    @BindView(R.id.confirm)
    QMUIButton confirm;

    Context context;
    /**
     * Parsed from the stored "user_info" JSON; it is null when that key is missing, because Gson
     * returns null for empty input, and initPayInfo then leaves the payer and amount blank.
     */
    User user;


    /**
     * Read once from the intent extras "workDistribution" and "platDrivers"; null if the caller
     * did not supply them.
     */
    WorkDistribution workDistribution;
    PlatDrivers platDrivers;
    /**
     * Source of "user_info" and of the "access_token" placed in each request's Authorization
     * header.
     */
    AppPreferences appPreferences;

    /**
     * Rebuilt for every request and dismissed from that request's success or error callback.
     */
    QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_pay_new);
        // Must run right after setContentView so every @BindView field exists before the init
        // methods write into it; binding also attaches the two click listeners that call onClick.
        ButterKnife.bind(this);
        context = this;
        // Registers this activity with the application's list, which the exit() call in the error
        // handlers acts on.
        MyApplication.getInstance().addActivity(this);
        platDrivers = (PlatDrivers) getIntent().getSerializableExtra("platDrivers");
        workDistribution = (WorkDistribution) getIntent().getSerializableExtra("workDistribution");

        appPreferences = new AppPreferences(context);
        user = new Gson().fromJson(appPreferences.getString("user_info", ""), User.class);
        // These run after the extras and user are read; each one skips its section when its source
        // is null.
        initTopBar();
        initView();
        initDriverView();
        initPayInfo();
    }

    private void initTopBar() {
        // 适配 toolbar
        topbar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this); // 沉浸式状态栏
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // setTitle returns the title view, so this pads the title down 80 px, and the next line
        // pads the whole bar the same way to leave room under the translucent status bar.
        topbar.setTitle("支付佣金").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }
    /**
     * 接受事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(CloseWorkPayEvent event) {
        // Lets another screen close this one by posting a CloseWorkPayEvent; delivery is on the
        // main thread, so finish() runs there.
        finish();
    }
    private void initView() {
        if (workDistribution != null) {
            jobname.setText(workDistribution.getDrivertype());
            // Amount and unit are joined with no separator: for example, money 200 with unit text
            // U shows as "200U".
            money.setText(workDistribution.getMoney() + workDistribution.getMoneytype());
            time.setText(workDistribution.getStarttime() + "-" + workDistribution.getEndtime());
            areas.setText(workDistribution.getWorkplace());
            companynames.setText(workDistribution.getCompanyname());
            // The count is wrapped in a fixed prefix and suffix; for example, a count of 3 shows
            // 已报名3人.
            votecounts.setText("已报名" + String.valueOf(workDistribution.getCountWorker()) + "人");
            detail.setText(workDistribution.getDetail());
        }
    }

    private void initDriverView() {
        if (platDrivers != null) {
            username.setText(platDrivers.getDrivers_name());
            phone.setText(platDrivers.getPhone_first());
            // For example, a count of 12 shows 已接12单; the score on the next line gets 分 appended.
            jiedan.setText("已接"+platDrivers.getCountDriver()+"单");
            scores.setText(platDrivers.getScore()+"分");

        }
    }

    private void initPayInfo(){
        if (user != null){
            // The payer line shows the logged-in username, and the amount shown below is the same
            // job money that workPay later sends as "payed".
            payphone.setText(user.getUsername());
            if (workDistribution != null) {
                moneycount.setText(workDistribution.getMoney()+"");
            }
        }
    }

    /**
     * The generated binding wires only the getverificationcode and confirm views to this method.
     * Any other id does nothing. Without the job or driver extra there is nothing to pay, so
     * neither acts.
     */
    public void onClick(View v) {
        if (workDistribution == null || platDrivers == null) {
            return;
        }
        switch (v.getId()){
            case R.id.getverificationcode:
                getVerificationCode();
                break;
            case R.id.confirm:
                workPay();
                break;
        }
    }

    private void getVerificationCode() {
        JSONObject jsonObject = new JSONObject();
        // Only the job id and driver id go in this body; workPay repeats the same two ids and adds
        // the amount and the entered code.
        jsonObject.put("wokid",workDistribution.getId());
        jsonObject.put("driverid",platDrivers.getDrivers_id());
        RequestParams entity = new RequestParams("https://api.carpay.example/api-order/appWorkPay/getPayVerificationCode");
        entity.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        entity.setBodyContent(jsonObject.toJSONString());
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        NetUtil.postData(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", String.valueOf(result));
                tipDialog.dismiss();
                // An empty body is ignored: the dialog closes, and no message or countdown
                // appears.
                if (!Strings.isNullOrEmpty(result)) {
                    Result result1 = GsonUtils.json2Obj(result, Result.class);
                    // Resp_code 0 is the only value treated as success; any other code just shows
                    // the server's message.
                    if (result1.getResp_code() == 0) {
                        // Counts 120000 ms in 1000 ms steps on the request view, which is 120
                        // ticks, and starts only after a successful response.
                        CountDownTimerUtils timer = new CountDownTimerUtils(getverificationcode, 120000L, 1000L); // 120s倒计时
                        timer.start();
                        ToastUtils.showShortToast(WorkPayNewActivity.this, result1.getResp_msg());
                    } else {
                        ToastUtils.showShortToast(WorkPayNewActivity.this, result1.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any network or HTTP failure closes the dialog and shows the generic failure
                // toast, then checks for an expired token.
                tipDialog.dismiss();
                Log.e("ex===>", String.valueOf(ex != null ? ex.getMessage() : null));
                Toast.makeText(WorkPayNewActivity.this, "申请验证码失败", Toast.LENGTH_SHORT).show();
                if (ex != null) { // 授权码失败，重新登录
                    // Logout happens only when the exception message is exactly "Unauthorized";
                    // any other failure leaves the user on this screen to retry.
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(WorkPayNewActivity.this, "用户权限已失效,请重新登录");
                        final AppPreferences appPreferences = new AppPreferences(WorkPayNewActivity.this);
                        // Clearing everything removes both access_token and user_info, so the next
                        // login starts from empty preferences.
                        appPreferences.clear();
                        // LoginActivity is started before exit() acts on the registered
                        // activities.
                        startActivity(new Intent(WorkPayNewActivity.this, LoginActivity.class));
                        MyApplication.getInstance().exit(); // 清除所有 activity
                    }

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

    private void workPay() {
        // Checked locally before any request: an empty code field shows a prompt and sends
        // nothing, while whitespace alone counts as filled.
        if (Strings.isNullOrEmpty(code.getText().toString())){
            ToastUtils.showShortToast(this, "请填写短信验证码");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("wokid",workDistribution.getId());
        jsonObject.put("driverid",platDrivers.getDrivers_id());
        // The amount sent is the job's money, the same value shown in moneycount.
        jsonObject.put("payed",workDistribution.getMoney());
        jsonObject.put("verificationCode",code.getText().toString());
        RequestParams entity = new RequestParams("https://api.carpay.example/api-order/appWorkPay/workPay");
        entity.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        entity.setBodyContent(jsonObject.toJSONString());
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        NetUtil.postData(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", String.valueOf(result));
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(result)) {
                    Result result1 = GsonUtils.json2Obj(result, Result.class);
                    // Resp_code 0 is success: both events are posted before finishing, so their
                    // subscribers act while this screen closes; any other code only shows the
                    // message.
                    if (result1.getResp_code() == 0) {
                        EventBus.getDefault().post(new RefreshMyworkEvent(0));
                        EventBus.getDefault().post(new CloseWorkDetailForOwnerEvent());
                        WorkPayNewActivity.this.finish();
                        ToastUtils.showShortToast(WorkPayNewActivity.this,result1.getResp_msg());
                    }else{
                        ToastUtils.showShortToast(WorkPayNewActivity.this,result1.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex===>", String.valueOf(ex != null ? ex.getMessage() : null));
                // Same failure handling as getVerificationCode, but with the payment-failure
                // message.
                Toast.makeText(WorkPayNewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                if (ex != null) { // 授权码失败，重新登录
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(WorkPayNewActivity.this, "用户权限已失效,请重新登录");
                        final AppPreferences appPreferences = new AppPreferences(WorkPayNewActivity.this);
                        appPreferences.clear();
                        startActivity(new Intent(WorkPayNewActivity.this, LoginActivity.class));
                        MyApplication.getInstance().exit(); // 清除所有 activity
                    }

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
