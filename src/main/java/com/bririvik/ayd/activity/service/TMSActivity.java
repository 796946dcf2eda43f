/*
 * Collects a company name and a phone number, checks them locally, and posts them as a JSON
 * TMSEntry to the addTMS endpoint with the stored access token. The phone field starts out holding
 * the saved username. The confirm button runs confirm(), whose xUtils callback either closes the
 * screen on success or, on an "Unauthorized" error, wipes the stored preferences and sends the
 * user to LoginActivity.
 */
package com.bririvik.ayd.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.TMSEntry;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Registers the user as a TMS driver of a company (addTMS with TMSEntry{company, phone}), opened
 * from ServiceFragment.
 */
public class TMSActivity extends BaseActivity {

    EditText company;
    EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tms);
        MyApplication.getInstance().addActivity(this);
        QMUIStatusBarHelper.translucent(this);
        QMUITopBar topBar = findViewById(R.id.topbar);
        topBar.setBackgroundResource(R.mipmap.topbackground);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The transition call follows finish() so that it applies to this exit: the screen
                // underneath stays still while this one slides out to the right.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topBar.setTitle("TMS司机注册").setPadding(0, 80, 0, 0);
        topBar.setPadding(0, 80, 0, 0);
        company = findViewById(R.id.company);
        phone = findViewById(R.id.phone);
        // Filled from the stored username, or left empty when none is saved; the user can still
        // edit it before confirming.
        phone.setText(new AppPreferences(this).getString("username", ""));
        findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        // Only an empty name is rejected; a name made only of spaces passes, because
        // Strings.isNullOrEmpty does not trim.
        if (Strings.isNullOrEmpty(company.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入公司名称");
            return;
        }
        String phoneText = phone.getText().toString();
        // Only the length is checked, 7 to 12 characters inclusive: an 11-character entry passes,
        // while 6 or 13 characters fail. The characters themselves are not checked.
        if (phoneText.length() < 7 || phoneText.length() > 12) {
            ToastUtils.showShortToast(this, "请输入正确的联系方式");
            return;
        }
        TMSEntry entry = new TMSEntry();
        entry.setCompany(company.getText().toString());
        entry.setPhone(phoneText);
        RequestParams params = new RequestParams("https://api.app.example/api-user/appUsers/addTMS");
        // With no stored token, the header is just the bare "bearer " prefix.
        params.addHeader("Authorization", "bearer " + new AppPreferences(this).getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(entry));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty reply ends silently: no toast is shown and the screen stays open.
                if (Strings.isNullOrEmpty(result)) {
                    return;
                }
                Result r = new Gson().fromJson(result, Result.class);
                // The server's message is shown whatever the code. Only resp_code 0 closes the
                // screen; with any other code the form stays so the user can correct it and send
                // again.
                ToastUtils.showShortToast(TMSActivity.this, r.getResp_msg());
                if (r.getResp_code() == 0) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only an error whose message is exactly "Unauthorized" is treated as an expired
                // session. Clearing all preferences drops the token and the saved username before
                // LoginActivity is started.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(TMSActivity.this, "用户权限已失效，请重新登录");
                    new AppPreferences(TMSActivity.this).clear();
                    startActivity(new Intent(TMSActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    // Any other failure, including a null exception, only shows a retry toast and
                    // keeps the form filled in.
                    ToastUtils.showShortToast(TMSActivity.this, "注册失败，请稍后重试");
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
