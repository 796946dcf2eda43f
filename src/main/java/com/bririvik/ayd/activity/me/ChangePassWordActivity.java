/*
 * Lets the signed-in user change their password. changePassword, run by the confirm button, checks
 * the three fields, then posts the old and new password as JSON with the stored token as a bearer
 * header. A zero resp_code toasts the server message and closes the screen. An "Unauthorized"
 * error clears the stored preferences, opens LoginActivity and exits the app.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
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

public class ChangePassWordActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.oldpasswordtext)
    EditText oldpasswordtext;
    @BindView(R.id.newpasswordtext)
    EditText newpasswordtext;
    @BindView(R.id.confirmpassword)
    EditText confirmpassword;
    @BindView(R.id.confirm)
    QMUIButton confirm;
    /**
     * Loading dialog for the request; onError, onCancelled and onFinished dismiss it.
     */
    QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_word);
        MyApplication.getInstance().addActivity(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_change_pass_word, null);
        //绑定 ButterKnife
        ButterKnife.bind(this, view);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        setContentView(view);
    }

    /**
     * Adds a back button that finishes with a slide-out animation, and titles the bar; padding is
     * set on both the title view and the bar.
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
        mTopBar.setTitle("修改密码").setPadding(0,80,0,0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    @OnClick(R.id.confirm)
    public void changePassword(){
        if(oldpasswordtext.getText().toString().equals("")){
            ToastUtils.showShortToast(ChangePassWordActivity.this, "请输入原密码");
            return;
        }
        if(newpasswordtext.getText().toString().equals("")){
            ToastUtils.showShortToast(ChangePassWordActivity.this, "请输入新密码");
            return;
        }
        if(confirmpassword.getText().toString().equals("")){
            ToastUtils.showShortToast(ChangePassWordActivity.this, "请确认新密码");
            return;
        }
        // The comparison is exact text equality, so any extra space makes the two differ.
        if(!newpasswordtext.getText().toString().equals(confirmpassword.getText().toString())){
            ToastUtils.showShortToast(ChangePassWordActivity.this, "两次密码输入不一致请重新输入");
            return;
        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson Gson = new Gson();
        final AppPreferences appPreferences= new AppPreferences(ChangePassWordActivity.this);
        final RequestParams params=new RequestParams("https://api.app.example/api-user/appUsers/changePassword");
        // This endpoint takes the token in a bearer Authorization header rather than as an
        // access_token body parameter.
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        // A User serves only as the JSON body; only oldPassword and newPassword are set on it.
        User user = new User();
        user.setOldPassword(oldpasswordtext.getText().toString());
        user.setNewPassword(newpasswordtext.getText().toString());
        params.setAsJsonContent(true);
        params.setBodyContent(Gson.toJson(user));
        NetUtil.postData(params,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("result==>"+result);
                if(result!=null){
                    Result returnResult = Gson.fromJson(result, Result.class);
                    if(returnResult!=null){
                        if (returnResult.getResp_code() == 0) {
                            ToastUtils.showShortToast(ChangePassWordActivity.this, returnResult.getResp_msg());
                            finish();
                        }else {
                            ToastUtils.showShortToast(ChangePassWordActivity.this, returnResult.getResp_msg());
                        }
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                System.out.println("ex===》"+ex.getMessage());

                ToastUtils.showShortToast(ChangePassWordActivity.this, "修改密码失败");
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(ChangePassWordActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(ChangePassWordActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(ChangePassWordActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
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
}
