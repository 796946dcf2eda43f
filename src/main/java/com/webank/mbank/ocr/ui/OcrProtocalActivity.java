/*
 * Shows a protocol page in a WebView. onCreate fetches the SDK singleton, sets the layout and
 * status-bar color, then initViews builds the page URL from the SDK's protocol corp name and the
 * IPv6 config flag, wires the back button, and configures and loads the WebView. homeKeyListener
 * is given a HomeKeyListener whose a() reports code 200100 to the scan-result listener, if one is
 * set, and finishes the activity. Exceptions while setting up the WebView are caught and sent to
 * the crash reporter.
 */
package com.webank.mbank.ocr.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tencent.bugly.webank.crashreport.CrashReport;
import com.webank.mbank.ocr.R;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.tools.WbCloudOcrConfig;
import com.webank.mbank.ocr.ui.component.b;
import com.webank.mbank.ocr.ui.component.f;
import com.webank.normal.tools.WLogger;

public class OcrProtocalActivity extends Activity {

    private WebView webView;
    private static final String TAG = OcrProtocalActivity.class.getSimpleName();
    private LinearLayout leftButton;
    private WbCloudOcrSDK sdk;
    private String protocolUrl;

    /**
     * Assigned at the start of initViews; onPause and onResume still check it for null before
     * calling it.
     */
    private b homeKeyListener;

    /**
     * Used both for the first load and by shouldOverrideUrlLoading, so https links open inside
     * this same WebView.
     */
    private void  loadUrl(String url){
        webView.loadUrl(url);
    }

    private void setStatusBarColor() {
        f.a(this, getResources().getColor(R.color.wb_ocr_sdk_guide_bg));
    }

    private  void initViews(){
        homeKeyListener = new b(this);
        homeKeyListener.a(new HomeKeyListener(sdk, OcrProtocalActivity.this));

        // The corp name must be non-null, since replace is called on it directly.
        String protocolCorpName = WbCloudOcrSDK.getInstance().getProtocolCorpName();
        WLogger.d(TAG,"protocolCorpName="+protocolCorpName);
        // Example: "Foo$$$3" becomes "Foo|3", which splits into ["Foo", "3"], giving protocolName
        // Foo and the alternate page suffix.
        protocolCorpName = protocolCorpName.replace("$$$", "|");
        WLogger.d(TAG,"after protocolCorpName="+protocolCorpName);
        // The bar is escaped because split takes a regex and a bare "|" would match the empty
        // string, splitting between every character.
        String[] split = protocolCorpName.split("\\|");
        String protocolEndString =  "Tencent.html?name=";
        String protocolName = null;
        // Index 0 becomes the name and index 1 switches the suffix only when it equals "3"; any
        // later parts are logged and ignored.
        for (int i = 0; i < split.length; i++) {
            WLogger.d(TAG,"tmp["+i+"]="+ split[i]);
            if (i ==0){
                protocolName = split[0];
            }else if (i==1){
                if ("3".equals(split[1])){
                    protocolEndString = "Webank.html?name=";
                }
            }
        }

        // The base path has no trailing slash, so the suffix is appended directly after protocol,
        // followed by the name, e.g. ...protocolWebank.html?name=Foo for the example above.
        protocolUrl = (WbCloudOcrConfig.getInstance().isIpv6()?"https://idav6.webank.com/s/h5/protocol":"https://ida.webank.com/s/h5/protocol")+protocolEndString+protocolName;
        WLogger.d(TAG,"url="+protocolUrl);
        leftButton = (LinearLayout) findViewById(R.id.wbcf_protocol_ocr_left_button);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OcrProtocalActivity.this.finish();
            }
        });
        // If the WebView lookup or setup throws, the error is reported and the page simply stays
        // empty instead of crashing the activity.
        try {
            webView = (WebView) findViewById(R.id.wbcf_protocol_ocr_webview);
            webView.setBackgroundColor(Color.TRANSPARENT);
            initWebView();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new Exception("webViewError"+e.toString()));
        }
    }

    /**
     * Must run after webView is assigned and protocolUrl is built, because it ends by loading
     * protocolUrl.
     */
    protected void initWebView() {
        // 辅助功能赋值设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Hides the WebView and all its descendants from accessibility services; the constant
            // exists only from JELLY_BEAN, hence the version check.
            webView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                WLogger.d(TAG, "onPageFinished");
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                WLogger.d(TAG, "onPageStarted");
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                WLogger.e(TAG, "webview访问网址ssl证书无效！询问客户");
                AlertDialog.Builder builder = new AlertDialog.Builder(OcrProtocalActivity.this);
                builder.setMessage("当前页面证书不可信，是否继续访问?");
                builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel(); //证书不可信，不加载html
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });

                builder.create().show();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, final String url) {
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                WLogger.d(TAG, url);

                // https URLs are loaded by hand and true tells the WebView not to load them
                // itself; any other scheme returns false and gets the WebView's default handling.
                if (url.startsWith("https://")) {
                    loadUrl(url);
                    return true;
                }
                return false;
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WLogger.d(TAG, "this phone SafeBrowsingEnabled=" + webSettings.getSafeBrowsingEnabled());
            webSettings.setSafeBrowsingEnabled(false);
        }

        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        // 设置是否开启缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);


        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir creates these folders under the app's private data area if they do not exist yet.
        webSettings.setAppCachePath(getDir("appcache", MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(getDir("databases", MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // Returning true consumes every long press, so the WebView's default long-press handling
        // such as text selection never starts.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        loadUrl(protocolUrl);
    }

    @Override
    public void onBackPressed() {
        // 关闭sdk界面
        WLogger.d(TAG, "退出授权协议页面");
        super.onBackPressed();
        OcrProtocalActivity.this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WLogger.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // sdk must be set before initViews, because HomeKeyListener captures it there.
        sdk = WbCloudOcrSDK.getInstance();
        // The layout must be set before initViews, or its findViewById calls would return null.
        setContentView(R.layout.wb_cloud_ocr_protocol_layout);
        setStatusBarColor();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WLogger.i(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        WLogger.d("TAG", "onPause");
        super.onPause();
        if (homeKeyListener!=null) {
            homeKeyListener.b();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WLogger.d(TAG, "onResume");
        // Called in onResume, while b() is called in onPause, so the pair brackets the time the
        // screen is in front.
        if (homeKeyListener!=null) {
            homeKeyListener.a();
        }
    }

    @Override
    public void onStart() {
        WLogger.d(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        WLogger.i("TAG", "onStop");
        super.onStop();
    }

    /**
     * Static nested class that holds the SDK and activity explicitly instead of relying on an
     * implicit outer reference.
     */
    static class HomeKeyListener implements b.b_2{
        private WbCloudOcrSDK sdk;
        private Activity activity;

        public HomeKeyListener(WbCloudOcrSDK sdk, Activity activity) {
            this.sdk = sdk;
            this.activity = activity;
        }

        @Override
        public void a() {
            WLogger.e(TAG, "onHomePressed");
            // The scan-result listener may be unset; the activity is finished either way, and the
            // code and message are passed to onFinish unchanged.
            if (sdk.getIDCardScanResultListener() != null) {
                sdk.getIDCardScanResultListener().onFinish("200100", "手机home键：用户授权中取消");
            }
            activity.finish();
        }

        @Override
        public void b() {
            WLogger.e(TAG, "onHomeLongPressed");
        }
    }
}
