/*
 * Shows whether WeChat and Alipay payout accounts are bound, and opens the matching bind, unbind
 * or bank list screen. onCreate registers with EventBus, hides the bank entry for role 4 based on
 * the cached user_info, and calls getUserInfo, which fetches the profile and stores openid and
 * zfbid. Those two fields drive both the label text and where onViewClicked navigates. A
 * RefreshBindEvent reruns getUserInfo so that labels and routing follow the server state, and
 * onDestroy unregisters.
 */
package com.bririvik.ayd.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.RefreshBindEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.UserInfoModel;
import com.bririvik.ayd.network.NetUtil;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class BindPayActivity extends AppCompatActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.wxshowText)
    TextView wxshowText;
    @BindView(R.id.weixinBindBtn)
    RelativeLayout weixinBindBtn;
    @BindView(R.id.alishowText)
    TextView alishowText;
    @BindView(R.id.alipayBindBtn)
    RelativeLayout alipayBindBtn;
    @BindView(R.id.yinlianBtn)
    RelativeLayout yinlianBtn;
    Context context;
    /**
     * openid and zfbid are set only by a successful getUserInfo; null or empty means not bound.
     */
    String openid;
    String zfbid;
    UserInfoModel userInfoModel;
    User sysUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_pay);
        ButterKnife.bind(this);
        initTopBar();
        context = this;
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AppPreferences appPreferences = new AppPreferences(context);
        // user_info is the cached JSON of the logged-in user; for an empty string Gson returns
        // null, so the role check is skipped.
        String userStr = appPreferences.getString("user_info", "");
        Gson gson = new Gson();
        sysUser = gson.fromJson(userStr, User.class);
        if (sysUser != null) {
            // Example: roleId "4" hides the bank card entry, while any other role leaves it
            // visible.
            if (sysUser.getRoleId().equals("4")) {
                yinlianBtn.setVisibility(View.GONE);
            }
        }
        getUserInfo();
    }

    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindPayActivity.this.finish();
                overridePendingTransition(R.anim.slide_still,
                        R.anim.slide_out_right);
            }
        });
        topbar.setTitle("支付绑定").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    /**
     * Runs on the main thread because getUserInfo shows a dialog and updates labels. The event is
     * posted from a network callback in BindAlipayActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshBindEvent(RefreshBindEvent event) {
        getUserInfo();
    }

    //获取用户信息
    public void getUserInfo() {
        // Each call creates its own dialog held in a final local, so overlapping refreshes each
        // dismiss their own dialog.
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final AppPreferences appPreferences = new AppPreferences(context);
        RequestParams requestParams = new RequestParams("https://api.app.example/api-auth/oauth/getUserinfo");
        requestParams.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if (result != null && !result.equals("")) {
                    AppPreferences appPreferences = new AppPreferences(context);
                    Gson gson = new Gson();
                    Result returnResult = gson.fromJson(result, Result.class);
                    System.out.println("returnResult" + returnResult);
                    // A non-zero resp_code leaves the labels and fields unchanged and shows no
                    // message.
                    if (returnResult.getResp_code() == 0) {
                        // datas is turned into a UserInfoModel by writing it back to JSON and
                        // parsing that string.
                        String str = gson.toJson(returnResult.getDatas());
                        userInfoModel = gson.fromJson(str, UserInfoModel.class);
                        if (userInfoModel != null) {
                            User sysUser = userInfoModel.getSysUser();
                            openid = sysUser.getOpenid();
                            zfbid = sysUser.getZfbid();
                            // A non-empty openid shows the unbind label, otherwise the bind label;
                            // zfbid below follows the same rule for Alipay.
                            if (!Strings.isNullOrEmpty(openid)) {
                                wxshowText.setText("微信解绑");
                            } else {
                                wxshowText.setText("微信绑定");
                            }
                            if (!Strings.isNullOrEmpty(zfbid)) {
                                alishowText.setText("支付宝解绑");
                            } else {
                                alishowText.setText("支付宝绑定");
                            }
                        } else {
                            // When datas parses to null, the server's message is shown instead.
                            ToastUtils.showShortToast(context, returnResult.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                // Only an error whose message is exactly Unauthorized logs the user out: it clears
                // all stored preferences, including the token, opens LoginActivity and calls
                // MyApplication's exit. Other errors only close the dialog.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context.getApplicationContext(), "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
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
        });
    }

    @Override
    protected void onDestroy() {
        // Matches the register in onCreate, so events no longer reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.weixinBindBtn, R.id.alipayBindBtn, R.id.yinlianBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.weixinBindBtn:
                // Until getUserInfo succeeds, openid and zfbid are null, so a tap opens the bind
                // screen.
                if (Strings.isNullOrEmpty(openid)) {
                    startActivity(new Intent(this, BindWechatActivity.class));
                } else {
                    // UnbindPayActivity receives the provider through the type extra, weixin here
                    // and alipay below.
                    startActivity(new Intent(this, UnbindPayActivity.class).putExtra("type", "weixin"));
                }
                break;
            case R.id.alipayBindBtn:
                // Same rule as WeChat: an empty zfbid opens BindAlipayActivity, and a non-empty
                // one opens UnbindPayActivity.
                if (Strings.isNullOrEmpty(zfbid)) {
                    startActivity(new Intent(this, BindAlipayActivity.class));
                } else {
                    startActivity(new Intent(this, UnbindPayActivity.class).putExtra("type", "alipay"));
                }
                break;
            case R.id.yinlianBtn:
                startActivity(new Intent(this, BankListActivity.class));
                break;
        }
    }
}
