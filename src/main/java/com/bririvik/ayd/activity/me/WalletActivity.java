/*
 * Shows the user's total balance and sends taps on eight rows to the matching money screens. The
 * balance is fetched in onResume, so it is refetched each time the screen comes back to the front,
 * for example after a recharge or withdrawal screen closes. The recharge target is chosen at tap
 * time from the role in the cached user_info.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.invoice.MyInvoiceActivity;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * The wallet hub (我的钱包), opened from MeFragment, IndexFragment and the check-in dialogs. It
 * shows the balance (getBalance) and leads to the money screens: balance, recharge by role,
 * withdrawals, bank cards, transaction records and invoices.
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by getBalance with the allBalance field of the response.
     */
    TextView balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        MyApplication.getInstance().addActivity(this);
        QMUIStatusBarHelper.translucent(this);
        initTopBar((QMUITopBar) findViewById(R.id.topbar));
        balance = findViewById(R.id.balance);
        // Every row uses this activity as its listener; onClick maps the row id to a target class.
        for (int id : new int[]{R.id.balance_ll, R.id.recharge_ll, R.id.withdraw_ll, R.id.alipay_withdraw_ll,
                R.id.hongbao_ll, R.id.bank_ll, R.id.detail_ll, R.id.invoice_ll}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume rather than once in onCreate.
        getBalance();
    }

    private void initTopBar(QMUITopBar topBar) {
        topBar.setBackgroundResource(R.mipmap.topbackground);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topBar.setTitle("我的钱包").setPadding(0, 80, 0, 0);
        topBar.setPadding(0, 80, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id not listed, so an unknown view starts nothing.
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.balance_ll:
                target = BalanceActivity.class;
                break;
            case R.id.recharge_ll:
                // Role "4" opens owner recharge; any other role, or a null user, opens driver
                // recharge.
                User user = GsonUtils.json2Obj(new AppPreferences(this).getString("user_info", ""), User.class);
                target = user != null && "4".equals(user.getRoleId()) ? OwnerChargeActivity.class : DriverChargeActivity.class;
                break;
            case R.id.withdraw_ll:
                target = WithDrawNewActivity.class;
                break;
            case R.id.alipay_withdraw_ll:
                target = WithDrawByAliActivity.class;
                break;
            case R.id.hongbao_ll:
                target = WithdrawActivity.class;
                break;
            case R.id.bank_ll:
                target = WithDrawBankListActivity.class;
                break;
            case R.id.detail_ll:
                target = TransactionDetailActivity.class;
                break;
            case R.id.invoice_ll:
                target = MyInvoiceActivity.class;
                break;
        }
        if (target != null) {
            startActivity(new Intent(this, target));
        }
    }

    private void getBalance() {
        RequestParams params = new RequestParams("https://api.service-host.example/api-user/appUsers/getBalance");
        // The token goes in a bearer header; an empty string is used if none is stored.
        params.addHeader("Authorization", "bearer " + new AppPreferences(this).getString("access_token", ""));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (Strings.isNullOrEmpty(result)) {
                    return;
                }
                Gson gson = new Gson();
                Result r = gson.fromJson(result, Result.class);
                if (r.getResp_code() == 0) {
                    // datas is reserialized and allBalance is read as text; fastjson returns null
                    // for a missing key.
                    balance.setText(JSON.parseObject(gson.toJson(r.getDatas())).getString("allBalance"));
                } else {
                    ToastUtils.showShortToast(WalletActivity.this, r.getResp_msg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unauthorized logs the user out; any other failure shows a retry message and
                // leaves the previous balance text in place.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(WalletActivity.this, "用户权限已失效，请重新登录");
                    new AppPreferences(WalletActivity.this).clear();
                    startActivity(new Intent(WalletActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    ToastUtils.showShortToast(WalletActivity.this, "获取余额失败，请稍后重试");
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
