/*
 * Shows a privacy policy fetched from the server inside an AgentWeb view and records whether the
 * user accepts it. onCreate binds the views, builds the web view, reads the optional "type" extra,
 * sets up the top bar and starts the request. PrivacyProtocolActivity_ViewBinding wires the
 * confirm button to confirmBtn and the cancel button to disAgree. Accepting stores "protocol" in
 * AppPreferences, posts a PrivacyProtocolEvent on the default EventBus and closes the screen.
 */
package com.bririvik.ayd.activity.me;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.just.agentweb.AgentWeb;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.bririvik.ayd.Event.PrivacyProtocolEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.Yinsi;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class PrivacyProtocolActivity extends AppCompatActivity {
    /**
     * Dialog theme passed to create() when disAgree builds its dialog.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;


    QMUITopBar topbar;
    QMUIButton confirmBtn;
    QMUIButton cancleBtn;
    LinearLayout buttonLl;
    LinearLayout mContentView;
    protected AgentWeb mAgentWeb;
    /**
     * Created in onCreate and written by confirmBtn, so confirmBtn cannot run before onCreate.
     */
    AppPreferences appPreferences;
    /**
     * Optional intent extra. When it is non-empty, the button row is hidden, and the screen can
     * only be left through the back button.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_protocol);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        appPreferences=new AppPreferences(this);
        // mContentView must already be bound here. AgentWeb puts its web view inside it.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent( mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .get();
        type=getIntent().getStringExtra("type");
        initTopBar();
        loadProtocol();
        if(!Strings.isNullOrEmpty(type))
        buttonLl.setVisibility(View.GONE);
    }

    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("有车优驾隐私协议").setPadding(0,80,0,0);
        topbar.setPadding(0,80,0,0);
    }

    /**
     * Unwraps the reply in two steps. First the body is parsed as Result. Then its datas is turned
     * back into JSON and parsed as Yinsi, whose xy_message HTML is loaded. An empty body, a null
     * at either parse or an empty datas string leaves the page blank, and errors and cancellation
     * are ignored.
     */
    public void loadProtocol(){
        RequestParams params=new RequestParams("https://api.carapp.example/api-apps/appYinsi/getYinsi");
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(!Strings.isNullOrEmpty(result)){
                    Result result1=GsonUtils.json2Obj(result,Result.class);
                    if(result1!=null){
                        String data= GsonUtils.obj2Str(result1.getDatas());
                        if(!Strings.isNullOrEmpty(data)){
                            Yinsi yinsi=GsonUtils.json2Obj(data,Yinsi.class);
                            if(yinsi==null)
                                return;
                            // A null base URL is treated by a WebView as about:blank, so relative
                            // links or images in the policy HTML have no server origin to resolve
                            // against.
                            mAgentWeb.getUrlLoader().loadDataWithBaseURL(null,yinsi.getXy_message(),"text/html","utf-8",null);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * onPause, onResume and onDestroy each forward to the AgentWeb lifecycle before calling the
     * superclass, so the embedded web view pauses, resumes and is torn down with the activity.
     */
    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * "同意" here stores consent as confirmBtn does. "仍不同意" wipes all stored preferences and exits
     * the app.
     */
    public void disAgree(){ new QMUIDialog.MessageDialogBuilder(this)
            .setTitle("您需要同意本隐私政策才能继续使用有车优驾")
            .setMessage("如果您不同意本隐私政策，很遗憾我们将无法为您提供服务。")
            .addAction("同意", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    confirmBtn();
                }
            })
            .addAction(0, "仍不同意", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    new AppPreferences(PrivacyProtocolActivity.this).clear();
                    dialog.dismiss();
                    finish();
                    MyApplication.getInstance().exit();
                }
            })

            .create(mCurrentDialogStyle).show();
    }

    /**
     * Reached from the confirm button and from the dialog's accept action. It stores the string
     * "true" rather than a boolean, so code that reads "protocol" has to compare strings.
     */
    public void confirmBtn(){
        appPreferences.put("protocol","true");
        EventBus.getDefault().post(new PrivacyProtocolEvent());
        finish();
    }

}
