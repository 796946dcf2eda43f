/*
 * Lets a signed-in user withdraw balance to a WeChat or Alipay account. getUserInfo loads the
 * bound WeChat openid, Alipay account and account name into fields on every create and restart.
 * The button handler reads those fields and either opens an amount dialog or, when a binding is
 * missing, offers to open BindPayActivity. Each amount dialog posts the amount with the stored
 * access token as a bearer header and, on a zero response code, posts RefreshMoney on EventBus.
 * The state and stateAli flags keep at most one dialog of each kind open and are cleared whenever
 * that dialog closes.
 */
package com.bririvik.ayd.activity.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.RefreshMoney;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.UserInfoModel;
import com.bririvik.ayd.model.WeixinToken;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class WithDrawNewActivity extends AppCompatActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.btnWechat)
    ImageButton btnWechat;
    @BindView(R.id.btnAli)
    ImageButton btnAli;
    @BindView(R.id.btnBack)
    QMUIButton btnBack;

    /**
     * WeChat API handle created and registered in onCreate; toWeixinLogin uses it to check for the
     * client and to send the authorization request.
     */
    IWXAPI wxapi;
    Context context;
    PlatDrivers driver;
    User user;
    Owners owners;
    /**
     * Loading indicator shared by getUserInfo and the Alipay confirm action; each of them replaces
     * it with a new dialog, so the latest call owns the reference.
     */
    QMUITipDialog tipDialog;
    /**
     * Guards for showWxTxDialog and showAliTxDialog: true while that amount dialog is open, so
     * repeated taps do not stack a second dialog.
     */
    boolean state=false,stateAli=false;
    /**
     * Payment bindings copied from the last successful getUserInfo, and openId also from
     * getWeixinUserInfo; until then openId is null and the others empty, which the withdraw
     * methods treat as unbound.
     */
    String openId,zfbid="",bindname="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_new);
        ButterKnife.bind(this);
        initTopBar();
        context = this;
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxapi.registerApp("YOUR_WX_APP_ID");
        // Bindings arrive asynchronously, so a tap before the response comes back sees them as
        // unbound and gets the binding prompt.
        getUserInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on restart picks up an account the user has just bound in BindPayActivity,
        // which this activity launches and then returns from.
        getUserInfo();
    }

    //    加载用户信息
    public void getUserInfo() {
        AppPreferences prefs = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.app.example/api-auth/oauth/getUserinfo");
        // Here the token goes as a body parameter, whereas the withdrawal requests send it in an
        // Authorization header.
        params.addBodyParameter("access_token", prefs.getString("access_token", ""));
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Result returnResult;
                // An empty body ends here with the bindings unchanged; the loading dialog has
                // already been closed above.
                if (result == null || result.equals(""))
                    return;
                AppPreferences prefs = new AppPreferences(context);

                // 使用Gson将JSON文件转换成一个Result对象
                Gson gson = new Gson();
                returnResult = gson.fromJson(result, Result.class);
                System.out.println("returnResult" + returnResult);
                if (returnResult.getResp_code() == 0) {
                    // datas is serialised back to JSON and parsed again so it can be read as a
                    // UserInfoModel whatever type Result holds it as.
                    UserInfoModel model = gson.fromJson(gson.toJson(returnResult.getDatas()), UserInfoModel.class);
                    if (model != null) {
                        user = model.getSysUser();
                        // Only a present sysUser overwrites the bindings; otherwise the previous
                        // values stay.
                        if(user!=null){
                            openId = user.getOpenid();
                            zfbid = user.getZfbid();
                            bindname = user.getBindname();
                        }
                    } else {
                        ToastUtils.showShortToast(context, returnResult.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                // An Unauthorized error means the token is no longer accepted: all preferences,
                // the token included, are wiped, the login screen is started and the application's
                // exit() is called. Any other error is shown as text, and String.valueOf also
                // copes with a null ex.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context.getApplicationContext(), "用户权限已失效，请重新登录");
                    AppPreferences prefs = new AppPreferences(context);
                    prefs.clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    ToastUtil.show(context, String.valueOf(ex));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                // onFinished runs after whichever of the other callbacks fired, so the loading
                // dialog closes on every outcome.
                tipDialog.dismiss();
            }
        });
    }

    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        // The back arrow closes with a slide-out-to-right animation; the btnBack button handled
        // below finishes without one.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WithDrawNewActivity.this.finish();
                overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right);
            }
        });
        topbar.setTitle("提现").setPadding(0, 80, 0, 0);
        topbar.setPadding(0,80,0,0);
    }


    @OnClick({R.id.btnWechat, R.id.btnBack,R.id.btnAli})
    public void onViewClicked(View view) {
        // Each branch reads the binding fields at tap time, so it uses whatever getUserInfo last
        // stored.
        switch (view.getId()) {
            case R.id.btnWechat:
                wxWithDraw(openId);
                break;
            case R.id.btnAli:
                aliWithDraw(zfbid,bindname);
                break;
            case R.id.btnBack:
                finish();
                break;
        }
    }

    private void wxWithDraw(String openId) {
        // WeChat needs only an openid, while Alipay below needs both account and name; any missing
        // value shows the binding prompt instead of an amount dialog.
        if (Strings.isNullOrEmpty(openId)) {
            showToAuthDialog();
        } else {
            showWxTxDialog(openId);
        }
    }

    private void aliWithDraw(String account,String username){
        if(Strings.isNullOrEmpty(account)||Strings.isNullOrEmpty(username)){
            showToAuthDialog();
        }else {
            showAliTxDialog(account,username);
        }

    }

    private void showToAuthDialog() {
        QMUIDialog.MessageDialogBuilder mBuilder = new QMUIDialog.MessageDialogBuilder(this);
        mBuilder.setTitle("您尚未绑定账户");
        mBuilder.setMessage("您尚未绑定，是否前往绑定支付账号?");
        mBuilder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        mBuilder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Confirming opens BindPayActivity; when the user comes back, onRestart reloads
                // the bindings.
                startActivity(new Intent(WithDrawNewActivity.this,BindPayActivity.class));
            }
        });
        mBuilder.show();
    }

    /**
     * Asks the WeChat client for user authorization with the snsapi_userinfo scope, and stops with
     * a toast when the client is not installed.
     */
    private void toWeixinLogin(){
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showShortToast(this, "您的设备没有安装微信客户端");
            return;
        }
        SendAuth.Req mReq = new SendAuth.Req();
        mReq.scope = "snsapi_userinfo";
        // The current time in milliseconds is the OAuth state value that WeChat returns with the
        // response.
        mReq.state = String.valueOf(System.currentTimeMillis());
        wxapi.sendReq(mReq);
    }

    /**
     * Exchanges a WeChat authorization code for a token at the WeChat OAuth endpoint, then hands
     * the parsed WeixinToken to getWeixinUserInfo; an empty body is ignored and an error is shown
     * as a toast.
     */
    private void getAccessToken(String code) {

        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID" +
                "&secret=YOUR_WX_APP_SECRET" +
                "&code=" + code +
                "&grant_type=authorization_code";

        RequestParams params = new RequestParams(url);

        NetUtil.getData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!Strings.isNullOrEmpty(result)) {
                    WeixinToken weixinToken = GsonUtils.json2Obj(result, WeixinToken.class);
                    getWeixinUserInfo(weixinToken);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.show(WithDrawNewActivity.this, ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Stores the token's openid in the field and opens the WeChat amount dialog; a null token does
     * nothing.
     */
    public void getWeixinUserInfo(WeixinToken weixinToken) {
        if (weixinToken != null) {
            openId = weixinToken.getOpenid();
            showWxTxDialog(openId);
        }
    }

    private void showAliTxDialog(String account,String username){
        // A second tap while the dialog is open finds stateAli true and returns without building
        // another dialog.
        if(!stateAli){
            stateAli = true;
            final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
            builder.setTitle("支付宝提现")
                    .setPlaceholder("在此输入您要提现的金额")
                    .setInputType(InputType.TYPE_CLASS_NUMBER)
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            stateAli = false;
                            dialog.dismiss();
                        }
                    })
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // Assigned to the shared field, which the response callbacks below
                            // then dismiss.
                            tipDialog = new QMUITipDialog.Builder(WithDrawNewActivity.this)
                                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                                    .setTipWord("正在加载")
                                    .create();
                            tipDialog.show();

                            CharSequence text = builder.getEditText().getText();
                            // An empty amount only closes the loading dialog and shows a toast;
                            // the amount dialog stays open for another try.
                            if (text != null && text.length() > 0) {
                                RequestParams params = new RequestParams("https://api.app.example/api-user/appUsers/getMoneyBackByAlipay");
                                AppPreferences prefs = new AppPreferences(context);
                                // The withdrawal endpoints take the access token as a bearer
                                // header.
                                params.addHeader("Authorization", "bearer " + prefs.getString("access_token",""));

                                // account and username are the values captured when the dialog was
                                // opened, not read again from the fields.
                                params.addBodyParameter("account",account);
                                params.addBodyParameter("username",username);
                                params.addBodyParameter("money",text.toString());

                                NetUtil.getData(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        tipDialog.dismiss();
                                        // With an empty response only the loading dialog closes;
                                        // the amount dialog stays open.
                                        if (!Strings.isNullOrEmpty(result)) {
                                            Result returnResult = GsonUtils.json2Obj(result, Result.class);
                                            // Code 0 posts RefreshMoney so EventBus subscribers
                                            // can reload the balance; both outcomes show the
                                            // server message, clear the guard and close the
                                            // dialog.
                                            if (returnResult.getResp_code() == 0) {
                                                EventBus.getDefault().post(new RefreshMoney());
                                                ToastUtil.show(WithDrawNewActivity.this, returnResult.getResp_msg());
                                                stateAli = false;
                                                dialog.dismiss();
                                            } else {
                                                ToastUtil.show(WithDrawNewActivity.this, returnResult.getResp_msg());
                                                dialog.dismiss();
                                                stateAli = false;
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        // On a network error the guard is cleared and both dialogs
                                        // close, so the user can tap again.
                                        ToastUtil.show(context, ex.toString());
                                        stateAli = false;
                                        tipDialog.dismiss();
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancelled(CancelledException cex) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                            } else {
                                tipDialog.dismiss();
                                Toast.makeText(WithDrawNewActivity.this, "请填入要提现的金额", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .show()
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            stateAli = false;
                        }
                    });
        }
    }

    /**
     * Same flow as showAliTxDialog but for WeChat: guarded by state, sending the openid with type
     * app to the WeChat withdrawal endpoint.
     */
    private void showWxTxDialog(String openId){
        if(!state){
            state = true;
            final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
            builder.setTitle("微信提现")
                    .setPlaceholder("在此输入您要提现的金额")
                    .setInputType(InputType.TYPE_CLASS_NUMBER)
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            state = false;
                            dialog.dismiss();
                        }
                    })
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // A local loading dialog, unlike the Alipay path, so this flow never
                            // replaces the shared tipDialog field.
                            QMUITipDialog tipDialogs = new QMUITipDialog.Builder(WithDrawNewActivity.this)
                                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                                    .setTipWord("正在加载")
                                    .create();
                            tipDialogs.show();

                            CharSequence text = builder.getEditText().getText();
                            if (text != null && text.length() > 0) {
                                RequestParams params = new RequestParams("https://api.app.example/api-user/appUsers/getMoneyBackByWx");
                                AppPreferences prefs = new AppPreferences(context);
                                params.addHeader("Authorization", "bearer " + prefs.getString("access_token",""));
                                // openId here is the parameter captured when the dialog opened,
                                // not the field.
                                params.addBodyParameter("openid",openId);
                                params.addBodyParameter("money",text.toString());
                                params.addBodyParameter("type","app");
                                NetUtil.getData(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        tipDialogs.dismiss();
                                        if (!Strings.isNullOrEmpty(result)) {
                                            Result returnResult = GsonUtils.json2Obj(result, Result.class);
                                            if (returnResult.getResp_code() == 0) {
                                                EventBus.getDefault().post(new RefreshMoney());
                                                ToastUtil.show(WithDrawNewActivity.this, returnResult.getResp_msg());
                                                state = false;
                                                dialog.dismiss();
                                            } else {
                                                ToastUtil.show(WithDrawNewActivity.this, returnResult.getResp_msg());
                                                dialog.dismiss();
                                                state = false;
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        // Same error handling as the Alipay flow: the guard is
                                        // cleared and both dialogs close.
                                        ToastUtil.show(context, ex.toString());
                                        state = false;
                                        tipDialogs.dismiss();
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancelled(CancelledException cex) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                            } else {
                                tipDialogs.dismiss();
                                Toast.makeText(WithDrawNewActivity.this, "请填入要提现的金额", Toast.LENGTH_SHORT).show();
                            }
                        }
                    })
                    .show()
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            state = false;
                        }
                    });
        }
    }
}
