/*
 * Settings screen: rows open the account, info, address and privacy screens, one row checks for
 * upgrades through Bugly's Beta, and a logout dialog clears stored preferences and exits. Two
 * switches mirror string values kept in AppPreferences, "joinstate" ("true"/"false") and
 * "tongzhi_state" ("0"/"1"). onCreate reads them into the switches, and onClick() and
 * onClickNotifi() flip the stored value and the switch together; the binding class wires these two
 * methods to each switch and its row. appPreferences must exist before any of these handlers run,
 * and onCreate creates it before registering listeners.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.util.TagAliasOperatorHelper;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import net.grandcentrix.tray.AppPreferences;

/**
 * 设置
 *
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    QMUITopBar mTopBar;
    //账号设置
    TextView accounttext;
    RelativeLayout account;
    //我的信息
    TextView myinfotext;
    RelativeLayout myinfo;

    //兑换信息
    TextView myexchangetext;
    RelativeLayout myexchange;

    //检查版本更新
    TextView checkversionstext;
    RelativeLayout checkversions;

    LinearLayout otherlinearlayout;

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    QMUIButton logout;
    QMUILinearLayout withdrawbuttonlinearlayout;
    View myexchangeline;
    View myinfoview;

    TextView addresstext;
    RelativeLayout addresslayout;
    View addressline;

    TextView versioncode;
    RelativeLayout privacyprotocollayout;
    Switch stateswitch;
    RelativeLayout joinLl;

    Switch notifiswitch;
    RelativeLayout notifiLl;

    /**
     * Created in onCreate and recreated in checkUpgrade; every handler reads and writes the switch
     * states through it.
     */
    AppPreferences appPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        MyApplication.getInstance().addActivity(this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_setting, null);
        // Fields are bound to rootView before initTopBar uses mTopBar; rootView then replaces the
        // layout set just above.
        ButterKnife.bind(this, rootView);
        QMUIStatusBarHelper.translucent(this);     // 沉浸式状态栏
        initTopBar();
        appPreferences = new AppPreferences(this);
        setContentView(rootView);
        // Only these six views route to onClick(View); the switches and their rows are wired by
        // the binding class instead.
        account.setOnClickListener(this);
        myinfo.setOnClickListener(this);
        checkversions.setOnClickListener(this);
        logout.setOnClickListener(this);
        addresslayout.setOnClickListener(this);
        myexchange.setVisibility(View.GONE);
        myexchangeline.setVisibility(View.GONE);
        privacyprotocollayout.setOnClickListener(this);
        showVersionName();
        // Only the exact string "true" checks the join switch; empty or any other value leaves it
        // off.
        if (Strings.isNullOrEmpty(appPreferences.getString("joinstate", ""))) {
            stateswitch.setChecked(false);
        } else {
            if (appPreferences.getString("joinstate", "").equals("true")) {
                stateswitch.setChecked(true);
            } else {
                stateswitch.setChecked(false);
            }
        }

        // The notification switch is off for an empty value or "0" and on for anything else, e.g.
        // "1".
        if (Strings.isNullOrEmpty(appPreferences.getString("tongzhi_state", ""))) {
            notifiswitch.setChecked(false);
        } else {
            if (appPreferences.getString("tongzhi_state", "").equals("0")) {
                notifiswitch.setChecked(false);
            } else {
                notifiswitch.setChecked(true);
            }
        }
    }


    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("设置").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account:
                startActivity(new Intent(SettingActivity.this, AccountActivity.class));
                break;
            case R.id.myinfo:
                startActivity(new Intent(SettingActivity.this, MyInfoActivity.class));
                break;
            case R.id.checkversions:
                checkUpgrade();
                break;
            case R.id.logout:
                showMessageNegativeDialog();
                break;
            case R.id.addresslayout:
                startActivity(new Intent(SettingActivity.this, AddressActivity.class));
                break;
            case R.id.privacyprotocollayout:
                // The privacy screen receives type=show as an extra.
                startActivity(new Intent(SettingActivity.this, PrivacyProtocolActivity.class).putExtra("type", "show"));
                break;
        }
    }


    private void checkUpgrade() {
        appPreferences = new AppPreferences(SettingActivity.this);
        String joinState = appPreferences.getString("joinstate", "");
        // Bugly is initialised here when joinstate is empty or "false"; for "true" or any other
        // value init is skipped, and the upgrade check below runs in every case.
        if (Strings.isNullOrEmpty(joinState)) {
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        } else {
            if (joinState.equals("false")) {
                Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
            }
        }
        Beta.checkUpgrade();
    }


    /**
     * Cancel only dismisses; the negative action shows a toast, clears every stored preference,
     * including user_info and both switch keys, then finishes this screen and calls
     * MyApplication's exit.
     */
    private void showMessageNegativeDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("退出")
                .setMessage("确定要退出吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "退出", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        ToastUtils.showShortToast(SettingActivity.this, "退出成功");
                        // After clear, both switches read as off on the next onCreate, since both
                        // keys come back empty.
                        appPreferences.clear();
                        dialog.dismiss();
                        finish();
                        MyApplication.getInstance().exit();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    private void showVersionName() {
        try {
            // The label always reads 3.0.73.
            versioncode.setText("3.0." + String.valueOf(73));
        } catch (Exception e) {
            Log.e("versionName", "异常了");
        }

    }

    /**
     * Separate from onClick(View). It turns the stored state over (a tapped Switch has already
     * toggled itself), sets the switch to match and stores "true" or "false" under "joinstate".
     * Turning it on also initialises Bugly.
     */
    public void onClick() {
        // Direction comes from the stored value, not the switch: empty and "false" both count as
        // off, so the first tap with nothing stored saves "true".
        if ("true".equals(appPreferences.getString("joinstate", ""))) {
            stateswitch.setChecked(false);
            appPreferences.put("joinstate", "false");
        } else {
            stateswitch.setChecked(true);
            Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
            appPreferences.put("joinstate", "true");
        }
    }

    /**
     * Toggles the notification setting the way onClick() toggles joinstate: a non-empty value
     * other than "0" counts as on and becomes "0", while empty or "0" becomes "1". Turning on also
     * calls MyApplication's JPushRegister and, if a user is stored, sets a push alias; turning off
     * only unchecks the switch and stores "0".
     */
    public void onClickNotifi() {
        if (!Strings.isNullOrEmpty(appPreferences.getString("tongzhi_state", "")) && !appPreferences.getString("tongzhi_state", "").equals("0")) {
            notifiswitch.setChecked(false);
            appPreferences.put("tongzhi_state", "0");
        } else {
            notifiswitch.setChecked(true);
            appPreferences.put("tongzhi_state", "1");

            MyApplication.getInstance().JPushRegister(this);
            String userjson = appPreferences.getString("user_info", "");
            User userinfo = new Gson().fromJson(userjson, User.class);
            // Without stored user info the alias step is skipped, but the setting is still stored
            // as on.
            if (userinfo != null) {
                TagAliasOperatorHelper.TagAliasBean tagbean = new TagAliasOperatorHelper.TagAliasBean();
                tagbean.action = TagAliasOperatorHelper.ACTION_SET;
                // The alias is the user id plus a fixed suffix, e.g. id 42 gives "42_车@".
                tagbean.alias = userinfo.getUserid() + "_" + "车" + "@";
                tagbean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagbean);
            }
        }
    }
}
