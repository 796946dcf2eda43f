/*
 * Shows an electronic contract from a bundled HTML asset in a WebView and, when the user confirms,
 * posts the stored access token to a contract-signing endpoint. onCreate binds the views, styles
 * the top bar and loads the page; the confirm handler shows a loading dialog and sends the request
 * through NetUtil.postData. The asynchronous callback picks the next step: a zero resp_code opens
 * AuthFinishActivity, any other code shows the server's message, and errors are handled in
 * onError. Back navigation goes to LoginActivity rather than returning to the previous screen.
 */
package com.bririvik.ayd.activity.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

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
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.me.AuthFinishActivity;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class AlectronicContractActivity extends  AppCompatActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.content)
    WebView mContentView;

    @BindView(R.id.confirmBtn)
    QMUIButton confirmBtn;

    QMUITipDialog tipDialog;
    /**
     * Holds this activity, assigned in onCreate, so the back button's anonymous listener can build
     * its Intent.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alectronic_contract);

        // Binding must follow setContentView so the annotated views exist; initTopBar and initData
        // dereference them straight away.
        ButterKnife.bind(this);
        context = this;
        QMUIStatusBarHelper.translucent(this);

        initTopBar();
        initData();
    }

    private void initTopBar() {
        mTopbar.setBackgroundResource(R.mipmap.topbackground);

        // Back opens LoginActivity and then finishes this screen, so the user is not returned to
        // whichever screen opened the contract.
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,LoginActivity.class));
                AlectronicContractActivity.this.finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopbar.setTitle("电子合同").setPadding(0, 80, 0, 0);
        mTopbar.setPadding(0,80,0,0);
    }

    private void initData(){
        WebSettings settings = mContentView.getSettings();
        //设置一些属性
        settings.setJavaScriptEnabled(true); //启用js
        settings.setSupportZoom(true);//支持缩放
        settings.setBuiltInZoomControls(true);//启用缩放机制
        settings.setDisplayZoomControls(false);//隐藏缩放控件

        // With LOAD_CACHE_ELSE_NETWORK a cached copy is used even when stale, and the network is
        // used only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        settings.setAllowFileAccess(true);//允许访问文件
        settings.setLoadsImagesAutomatically(true);//自动加载图片
        settings.setDefaultTextEncodingName("utf-8");

         // The contract text is read from the app's assets, so showing it needs no connection;
         // only signing does.
         mContentView.loadUrl("file:///android_asset/electronicContract.html");
    }

    //点击确定
    @OnClick(R.id.confirmBtn)
    public void confirmBtn(){
        // Each click builds a new dialog and stores it in the field, and the callbacks dismiss
        // whichever dialog the field holds when they run.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在提交")
                .create();
        tipDialog.show();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.shipper-app.example/api-user/yiYunZhang/signContract");
        // A missing token is sent as an empty string, and the server's reply then decides the
        // outcome.
        params.addBodyParameter("access_token",appPreferences.getString("access_token",""));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String responseMsg) {
                tipDialog.dismiss();
                Gson gson = new Gson();
                // A null or empty body, or one Gson parses to null, does nothing here, so the user
                // stays on the page after the dialog closes.
                if(responseMsg != null && !responseMsg.equals("")) {
                    Result result = gson.fromJson(responseMsg, Result.class);
                    if(result != null) {
                        // Only code 0 moves on to AuthFinishActivity and closes this screen; any
                        // other code shows resp_msg and keeps the user here.
                        if(result.getResp_code() == 0){
                            startActivity(new Intent(AlectronicContractActivity.this,AuthFinishActivity.class));
                            finish();
                        }else{
                            ToastUtils.showShortToast(AlectronicContractActivity.this, result.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                Log.e("ex==>",String.valueOf(ex));
                // A message of exactly "Unauthorized" clears all stored preferences, opens login
                // and exits the app; other errors show a toast and leave the user here to retry.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(AlectronicContractActivity.this,"用户权限已失效，请重新登录");
                    new AppPreferences(AlectronicContractActivity.this).clear();
                    startActivity(new Intent(AlectronicContractActivity.this,LoginActivity.class));
                    MyApplication.getInstance().exit();
                }else{
                    ToastUtils.showShortToast(AlectronicContractActivity.this,"提交失败，请稍后重试");
                }
            }

            // A cancelled request shows no message, and the dialog is still closed in onFinished.
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so the loading
                // dialog closes on every path.
                tipDialog.dismiss();
            }
        });
    }
}
