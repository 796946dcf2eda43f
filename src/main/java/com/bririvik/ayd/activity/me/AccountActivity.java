/*
 * A settings screen for the signed-in account that inflates its layout, binds the views, hides the
 * phone-change row and the view in myowencarview, and sends a tap on each row either to another
 * screen or into an account-deletion flow. Deletion needs two confirmation dialogs in sequence.
 * Only after both does deleteAccount post to the server with the stored access token, while a
 * loading tip is shown. A success code, or an "Unauthorized" error, clears all stored preferences,
 * starts the login screen and calls the application's exit, which ends the session locally.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.http.RequestParams;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound from the inflated layout by AccountActivity_ViewBinding, so every one of these fields
     * is null until ButterKnife.bind runs in onCreate.
     */
    QMUITopBar mTopBar;
    TextView chengeheadtext;
    RelativeLayout chengehead;
    TextView changephonetext;
    RelativeLayout changephone;
    View myowencarview;
    TextView myhelptext;
    RelativeLayout changepassword;
    LinearLayout otherlinearlayout;
    TextView logouttext;
    RelativeLayout logout;
    TextView unbindtext;
    RelativeLayout unbind;
    /**
     * Kept as a field so the network callbacks in deleteAccount can dismiss the same dialog that
     * was shown before the request.
     */
    QMUITipDialog tipDialog;
    /**
     * Theme passed to create() for both confirmation dialogs, so they look the same.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Registers this screen with the application, so the exit() call after deletion also
        // closes it.
        MyApplication.getInstance().addActivity(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View v = layoutInflater.inflate(R.layout.activity_account, null);

        // Fields are bound against the separately inflated v, not against the first content view.
        // That is why v replaces the content at setContentView(v) below, so the listeners set
        // afterwards act on the views the user actually sees.
        ButterKnife.bind(this, v);
        QMUIStatusBarHelper.translucent(this);
        // Must run after binding, because it uses mTopBar.
        initTopBar();
        setContentView(v);
        chengehead.setOnClickListener(this);
        changephone.setOnClickListener(this);
        changepassword.setOnClickListener(this);
        // The row stays hidden but keeps its listener. Its onClick case can run only if the row is
        // made visible again.
        changephone.setVisibility(View.GONE);
        myowencarview.setVisibility(View.GONE);
        logout.setOnClickListener(this);
        unbind.setOnClickListener(this);
    }
    /**
     * Adds a back button that closes the screen with a slide-out-right animation, and sets an 80px
     * top padding on the bar and on the title view. This keeps the bar's content clear of the
     * translucent status bar set in onCreate.
     */
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("账号设置").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()){
            case R.id.chengehead:
                intent = new Intent(AccountActivity.this,ChangeHeadActivity.class);
                startActivity(intent);
                break;
            case R.id.changephone:
                intent = new Intent(AccountActivity.this,ChangePhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.changepassword:
                intent = new Intent(AccountActivity.this,ChangePassWordActivity.class);
                startActivity(intent);
                break;
            case R.id.logout:
                showMessageNegativeDialog();
                break;
            case R.id.unbind:
                intent = new Intent(AccountActivity.this,UnBindActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * First of the two confirmations. Cancel only closes the dialog. Confirm closes it and opens
     * the second dialog, so no request is sent from here.
     */
    private void showMessageNegativeDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("注销后,此账号将无法继续使用,确定要注销吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        showMessageNegativeDialogAgain();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }
    /**
     * Second confirmation; only its confirm action reaches deleteAccount().
     */
    private void showMessageNegativeDialogAgain() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("您确定要注销此账号吗?")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        deleteAccount();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }
    /**
     * Sends the deletion request with a "bearer " header built from the stored access_token; a
     * missing token gives an empty value after the prefix.
     */
    private void deleteAccount(){
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在提交")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        final AppPreferences appPreferences =new AppPreferences(this);
        RequestParams rp = new RequestParams("https://server.example/api-user/appUsers/deleteUser");
        rp.addHeader("Authorization","bearer "+ appPreferences.getString("access_token",""));
        NetUtil.postData(rp,new org.xutils.common.Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                // A null or empty body only closes the loading tip, and nothing else happens.
                if(!Strings.isNullOrEmpty(result)){
                    Result result1 = gson.fromJson(result,Result.class);
                    // A resp_code of 0 means success. Clearing the preferences removes the stored
                    // token, so the login screen starts from a clean state. Any other code shows
                    // the server message and the user stays on this screen.
                    if(result1.getResp_code()==0){
                        ToastUtils.showShortToast(AccountActivity.this,result1.getResp_msg());
                        AppPreferences appPreferences1 = new AppPreferences(AccountActivity.this);
                        appPreferences1.clear();
                        Intent intent = new Intent(AccountActivity.this,LoginActivity.class);
                        startActivity(intent);
                        MyApplication.getInstance().exit();

                    }else{
                        ToastUtils.showShortToast(AccountActivity.this,result1.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("logOutex",ex.toString());
                tipDialog.dismiss();
                if(ex!=null){
                    // Only an error whose message is exactly "Unauthorized" resets the session.
                    // Any other error just closes the loading tip with no message to the user.
                    if("Unauthorized".equals(ex.getMessage())){
                        ToastUtils.showShortToast(AccountActivity.this,"用户权限已失效，请重新登录");
                        AppPreferences appPreferences1 = new AppPreferences(AccountActivity.this);
                        appPreferences1.clear();
                        Intent intent = new Intent(AccountActivity.this,LoginActivity.class);
                        startActivity(intent);
                        MyApplication.getInstance().exit();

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
