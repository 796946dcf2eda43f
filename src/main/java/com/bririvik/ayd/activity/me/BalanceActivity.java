/*
 * Shows the account balance screen. onCreate binds views to a freshly inflated layout, styles the
 * top bar, shows that layout, then starts two loads. getBalance sends an authorized request and
 * fills the balance and avatar from the response. getInvite_money reads the saved user JSON and
 * fills the invite-money and user-name fields. A loading dialog covers the network call, and an
 * Unauthorized error clears saved preferences and opens LoginActivity.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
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

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BalanceActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.balancenumber)
    TextView balancenumber;

    QMUITipDialog tipDialog;
    User sysUser;

    @BindView(R.id.myfocus)
    ImageView myfocus;

    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.withdrawnumber)
    TextView withdrawnumber;
    @BindView(R.id.withdraw)
    TextView withdraw;

    @BindView(R.id.userphone)
    TextView userphone;
    @BindView(R.id.user)
    TextView user;


    @BindView(R.id.balanceyuan)
    TextView balanceyuan;
    @BindView(R.id.withdrawyuan)
    TextView withdrawyuan;


    @BindView(R.id.balancelinearlayout)
    QMUILinearLayout balancelinearlayout;
    @BindView(R.id.withdrawlinearlayout)
    QMUILinearLayout withdrawlinearlayout;
    @BindView(R.id.userlinearlayout)
    QMUILinearLayout userlinearlayout;
    @BindView(R.id.myfocuslinearlayout)
    QMUILinearLayout myfocuslinearlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        MyApplication.getInstance().addActivity(this);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View v = mInflater.inflate(R.layout.activity_balance, null);

        // The fields point into v, and v is shown before getBalance and getInvite_money write into
        // those views.
        ButterKnife.bind(this, v);

        QMUIStatusBarHelper.translucent(this);

        initTopBar();
        setContentView(v);
        getBalance();
        getInvite_money();
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BalanceActivity.this.finish();
                BalanceActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);

            }
        });
        mTopBar.setTitle("账户余额").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    /**
     * The dialog is kept in a field so that each callback below can dismiss it.
     */
    public void getBalance() {
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
        tipDialog.show();
        final Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);//保存用户后获取
        String url = "https://api.service-host.example/api-user/appUsers/getBalance";
        RequestParams requestParams = new RequestParams(url);
        // Sends the token saved under access_token as a bearer Authorization header.
        requestParams.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("result==>" + result);
                // A null or empty body returns before dismissing the dialog here; onFinished also
                // dismisses it.
                if (result == null || result.equals("")){
                    return;
                }
                tipDialog.dismiss();
                Result result1 = gson.fromJson(result, Result.class);
                if(result1 != null){
                    // A resp_code of 0 means success. Any other code shows the server's resp_msg
                    // as a short toast.
                    if(result1.getResp_code() == 0){
                        //正确
                        Object datas = result1.getDatas();
                        System.out.println("datas==>"+datas);
                        // Gson parsed datas into an untyped Object, so it is written back to JSON
                        // and reparsed with fastjson to read keys by name. For example,
                        // {"allBalance":"12.50"} puts 12.50 into balancenumber.
                        JSONObject jsonObject = JSON.parseObject(gson.toJson(datas));
                        balancenumber.setText(jsonObject.getString("allBalance"));

                        // The avatar URL is loaded into the myfocus image only when headImgUrl is
                        // present.
                        if(jsonObject.getString("headImgUrl") != null){
                            x.image().bind(myfocus, jsonObject.getString("headImgUrl"));
                        }
                    }else {
                        ToastUtils.showShortToast(BalanceActivity.this,result1.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                System.out.println("ex==>"+ ex.getMessage());


                if(ex != null){
                    // An error message exactly equal to Unauthorized is treated as an expired
                    // login. All saved preferences are cleared, including the token and the user
                    // info, the login screen is started, and MyApplication's exit is called. Any
                    // other error only shows a try-again toast.
                    if("Unauthorized".equals(ex.getMessage())){
                        ToastUtils.showShortToast(BalanceActivity.this, "用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(BalanceActivity.this);
                        appPreferences.clear();//清空账号的保存
                        startActivity(new Intent(BalanceActivity.this, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    } else {
                        ToastUtils.showShortToast(BalanceActivity.this, "获取余额失败，请稍后重试");
                    }

                }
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

    /**
     * Uses only the locally saved user_info JSON, with no network call. If no user is parsed, both
     * fields keep their layout values.
     */
    public void getInvite_money(){
        AppPreferences appPreferences = new AppPreferences(this);
        Gson gsonUser = new Gson();
        String string = appPreferences.getString("user_info", "");

        sysUser = gsonUser.fromJson(string, User.class);
        if (sysUser == null) {
            return;
        }
        System.out.println(sysUser.getInvite_money()+"shangao223323");

        // Each field is set only when its value is non-null and non-empty. The invite money goes
        // into withdrawnumber and the username into the userphone view.
        if(sysUser.getInvite_money() != null && !sysUser.getInvite_money().equals("")){
            withdrawnumber.setText(String.valueOf(sysUser.getInvite_money()));
        }
        if(sysUser.getUsername() != null && !sysUser.getUsername().equals("")){
            userphone.setText(sysUser.getUsername());
        }
    }
}
