/*
 * Collects a real name, an Alipay account and an amount, then submits them as a withdrawal request
 * carrying the stored access token. The binding class calls onViewClicked from the confirm button;
 * it checks the three fields and sends the request unless one is already pending, as tracked by
 * state. A resp_code of 0 posts RefreshMoney on EventBus, shows the server message and closes the
 * screen. Any other code, or an error, shows a message and leaves the form open.
 */
package com.bririvik.ayd.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.RefreshMoney;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.ToastUtil;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class WithDrawByAliActivity extends AppCompatActivity {

    QMUITopBar topbar;
    EditText username;
    EditText account;
    EditText money;
    QMUIButton BtnConfirmTX;
    Context context;
    QMUITipDialog tipDialog;
    /**
     * True from sending a request until its onSuccess or onError runs; while it is set, further
     * confirm taps are ignored with no message.
     */
    boolean state=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_by_ali);
        ButterKnife.bind(this);
        initTopBar();
        // Set after initTopBar, which does not use it; onViewClicked and the request callbacks
        // read it.
        context=this;
    }

    /**
     * 初始化标题栏
     */
    private void initTopBar() {

        topbar.setBackgroundResource(R.mipmap.topbackground);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("支付宝提现").setPadding(0,80,0,0);
        topbar.setPadding(0,80,0,0);
    }
    /**
     * Reached only through the binding's click listener on BtnConfirmTX.
     */
    public void onViewClicked() {
        // Fields are checked in the order name, account, amount, and the first empty one stops
        // with a toast; only emptiness is tested.
        if (Strings.isNullOrEmpty(username.getText().toString())){
            ToastUtil.show(context,"请填写真实姓名!");
            return;
        }
        if (Strings.isNullOrEmpty(account.getText().toString())){
            ToastUtil.show(context,"请填写支付宝账号!");
            return;
        }
        if (Strings.isNullOrEmpty(money.getText().toString())){
            ToastUtil.show(context,"请填写提现金额!");
            return;
        }
        // If state is already true, the tap does nothing.
        if(!state){
            tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
            tipDialog.show();
            state=true;
            RequestParams requestParams=new RequestParams("https://api.payout-service.example/api-user/appUsers/getMoneyBackByAlipay");
            AppPreferences appPreferences = new AppPreferences(context);
            String accessToken = appPreferences.getString("access_token", "");
            requestParams.addHeader("Authorization","bearer "+accessToken);
            requestParams.addBodyParameter("account",account.getText().toString());
            requestParams.addBodyParameter("username",username.getText().toString());
            // The amount is sent as the raw text typed, with no parsing or range check.
            requestParams.addBodyParameter("money",money.getText().toString());
            NetUtil.getData(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    tipDialog.dismiss();
                    state=false;
                    // A null or empty body only dismisses the dialog and resets state; nothing is
                    // shown.
                    if(!Strings.isNullOrEmpty(result)){
                        Result result1 = GsonUtils.json2Obj(result, Result.class);
                        if (result1.getResp_code()==0){
                            // The event is posted on the default bus before finish, so any
                            // subscriber sees it while this screen closes.
                            EventBus.getDefault().post(new RefreshMoney());
                            ToastUtil.show(context,result1.getResp_msg());
                            state=false;
                            finish();
                        }else{
                            ToastUtil.show(context,result1.getResp_msg());
                            state=false;
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Shows the exception's own text to the user in a long toast.
                    ToastUtils.showLongToast(context,ex.toString());
                    state=false;
                    tipDialog.dismiss();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

}
