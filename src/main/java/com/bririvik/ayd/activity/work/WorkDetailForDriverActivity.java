/*
 * Shows one work order passed in the "workDistribution" extra, fetches its publisher's profile,
 * and lets the driver sign up for it. onCreate reads the extra, fills the screen with initView(),
 * then starts getOwner(); the sign-up button calls signUp(). Both requests are built by
 * newRequest(), which adds the bearer token and the JSON body, and both use NetCallback, which
 * shares their error handling. A successful sign-up marks the order as joined, locks the button
 * and posts EventBus events so the other lists reload.
 */
package com.bririvik.ayd.activity.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.Event.RefreshDriverMyworkEvent;
import com.bririvik.ayd.Event.RefreshDriverWorkEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.WorkDistribution;
import com.bririvik.ayd.model.WorkDriver;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * An open work order ("workDistribution" extra, from WorkListDriverActivity and
 * WorkForOwnerFragment) on WorkDetailForDriverMyworkActivity's layout; the driver signs up for it
 * (领活) with saveWorkDriver.
 */
public class WorkDetailForDriverActivity extends AppCompatActivity {

    WorkDistribution workDistribution;
    QMUIButton bmBtn;
    /**
     * Kept for the callbacks below, which run after onCreate and need the activity as a Context
     * for toasts, preferences and intents.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail_for_driver);
        MyApplication.getInstance().addActivity(this);
        context = this;
        // May be null when the extra is missing; initView(), getOwner() and signUp() each return
        // early in that case, leaving the layout's defaults on screen.
        workDistribution = (WorkDistribution) getIntent().getSerializableExtra("workDistribution");
        initTopBar((QMUITopBar) findViewById(R.id.topbar));
        // The progress steps and the driver list are hidden, so this screen shows only the order
        // and its owner.
        findViewById(R.id.step_view).setVisibility(View.GONE);
        findViewById(R.id.driverList).setVisibility(View.GONE);
        bmBtn = findViewById(R.id.bmBtn);
        bmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });
        // initView() must run after bmBtn is found, because it sets the button's state through
        // showSignedUp().
        initView();
        getOwner();
    }

    private void initTopBar(QMUITopBar topbar) {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("派单详情").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    private void initView() {
        if (workDistribution == null) {
            return;
        }
        ((TextView) findViewById(R.id.jobname)).setText(workDistribution.getDrivertype());
        ((TextView) findViewById(R.id.money)).setText(workDistribution.getMoney() + workDistribution.getMoneytype());
        ((TextView) findViewById(R.id.time)).setText(workDistribution.getStarttime() + "-" + workDistribution.getEndtime());
        ((TextView) findViewById(R.id.areas)).setText(workDistribution.getWorkplace());
        ((TextView) findViewById(R.id.companynames)).setText(workDistribution.getCompanyname());
        ((TextView) findViewById(R.id.votecounts)).setText("领活人数:" + workDistribution.getCountWorker() + "人");
        ((TextView) findViewById(R.id.detail)).setText(workDistribution.getDetail());
        // isExists() reports whether this driver has already signed up; if so, the button is
        // disabled from the start.
        showSignedUp(workDistribution.isExists());
    }

    /**
     * Used both on load and after a successful sign-up; the disabled button keeps a second sign-up
     * request from being sent.
     */
    private void showSignedUp(boolean signedUp) {
        bmBtn.setText(signedUp ? "已领活" : "我要领活");
        bmBtn.setEnabled(!signedUp);
    }

    private RequestParams newRequest(String url, String body) {
        RequestParams params = new RequestParams(url);
        // The token is read again for each request; with none stored, the header is the bare
        // "bearer " prefix.
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(body);
        return params;
    }

    private void getOwner() {
        if (workDistribution == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        // The order's id is sent under the key "wokid".
        jo.put("wokid", workDistribution.getId());
        NetUtil.postData(newRequest("https://api.backend.example/api-order/appWork/getOwnerInfo", jo.toJSONString()), new NetCallback() {
            @Override
            public void onSuccess(String s) {
                Result result = GsonUtils.json2Obj(s, Result.class);
                // datas is written back to JSON and parsed again as Owners. A null Result leaves
                // owners null, and a null Owners leaves the owner panel as laid out.
                Owners owners = result == null ? null : GsonUtils.json2Obj(GsonUtils.obj2Str(result.getDatas()), Owners.class);
                if (owners != null) {
                    ((TextView) findViewById(R.id.namePhone)).setText(owners.getOwners_name() + ": " + owners.getPhone());
                    ((TextView) findViewById(R.id.ordernum)).setText("已经发布" + owners.getCountworkdistribution() + "单");
                    ((TextView) findViewById(R.id.score)).setText(String.valueOf(owners.getScore()));
                    // The head image is loaded only for a non-empty URL; otherwise the layout's
                    // image stays.
                    if (!Strings.isNullOrEmpty(owners.getHeadImgUrl())) {
                        x.image().bind((ImageView) findViewById(R.id.ownerheadImg), owners.getHeadImgUrl());
                    }
                }
            }
        });
    }

    /**
     * Signs the driver up; the work lists and the driver's own work list are refreshed.
     */
    private void signUp() {
        if (workDistribution == null) {
            return;
        }
        WorkDriver workDriver = new WorkDriver();
        workDriver.setWokid(workDistribution.getId());
        NetUtil.postData(newRequest("https://api.backend.example/api-order/appWorkDriver/saveWorkDriver", GsonUtils.obj2Str(workDriver)), new NetCallback() {
            @Override
            public void onSuccess(String s) {
                Result result = GsonUtils.json2Obj(s, Result.class);
                if (result == null) {
                    return;
                }
                ToastUtils.showShortToast(context, result.getResp_msg());
                if (result.getResp_code() == 0) {
                    // The local copy is updated as well, so later reads of isExists() on this
                    // object agree with the disabled button.
                    workDistribution.setExists(true);
                    showSignedUp(true);
                    // Tells the open-order lists and the driver's own work list to reload.
                    EventBus.getDefault().post(new RefreshDriverWorkEvent());
                    EventBus.getDefault().post(new RefreshDriverMyworkEvent(0));
                }
            }
        });
    }

    /**
     * Shared by both requests: subclasses supply only onSuccess. onError handles an "Unauthorized"
     * message by clearing preferences, opening LoginActivity and calling MyApplication's exit(),
     * and shows a generic toast for anything else, including a null exception.
     */
    private abstract class NetCallback implements Callback.CommonCallback<String> {
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                new AppPreferences(context).clear();
                startActivity(new Intent(context, LoginActivity.class));
                MyApplication.getInstance().exit();
            } else {
                ToastUtils.showShortToast(context, "网络请求失败，请稍后重试");
            }
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    }
}
