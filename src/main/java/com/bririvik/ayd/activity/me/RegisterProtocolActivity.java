/*
 * Shows the registration agreement in a plain WebView. onCreate inflates the layout, binds the top
 * bar and WebView through ButterKnife, sets up the top bar, installs the view as content and then
 * calls loadProtocol. loadProtocol requests the agreement HTML from the server and also loads a
 * bundled asset page into the same WebView. Whichever of the two loads happens later is what stays
 * shown.
 */
package com.bririvik.ayd.activity.me;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Agreement;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class RegisterProtocolActivity extends AppCompatActivity {



    QMUITopBar topbar;
    WebView mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Views are bound from this tree before it becomes content, so initTopBar can configure
        // the top bar before the screen is shown.
        View view=LayoutInflater.from(this).inflate(R.layout.activity_register_protocol,null);
        ButterKnife.bind(this,view);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        setContentView(view);
        loadProtocol();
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
        topbar.setTitle("注册协议").setPadding(0,80,0,0);
        topbar.setPadding(0,80,0,0);
    }

    /**
     * Unwraps the reply the same way as the privacy screen. Result is parsed, its datas is turned
     * back into JSON and parsed as Agreement, and agreement_content is loaded as HTML. An empty or
     * unparsable reply, or any error, leaves the WebView alone on this path.
     */
    public void loadProtocol(){
        RequestParams params=new RequestParams("https://api.carapp.example/api-apps/appAgreement/getAgreement");
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(!Strings.isNullOrEmpty(result)){
                    Result result1=GsonUtils.json2Obj(result,Result.class);
                    if(result1!=null){
                        String data= GsonUtils.obj2Str(result1.getDatas());
                        if(!Strings.isNullOrEmpty(data)){
                            Agreement agreement=GsonUtils.json2Obj(data,Agreement.class);
                            if(agreement==null)
                                return;
                            mContentView.loadDataWithBaseURL(null,agreement.getAgreement_content(),"text/html","utf-8",null);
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
        // These settings are applied after the request is issued and before the asset load. With
        // LOAD_CACHE_ELSE_NETWORK, a cached copy is used even when it is stale.
        WebSettings settings = mContentView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先读取本地缓存，没有缓存时再使用网络
        settings.setAllowFileAccess(true);//设置允许访问文件数据
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");//设置编码
        mContentView.loadUrl("file:///android_asset/registerprotocol.html");
    }
}
