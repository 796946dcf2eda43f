/*
 * Shows one news article. onCreate reads the News passed in the intent and posts it as JSON to the
 * article endpoint. On a zero resp_code the response becomes a NewsDetailModel, whose title,
 * source and HTML content are rendered into an AgentWeb inside mContentView. The top bar's share
 * button opens a two-item WeChat sheet, which only works once that model has loaded. The AgentWeb
 * exists only after a successful load, and the activity's pause, resume and destroy are forwarded
 * to it. An Unauthorized error clears the stored preferences, starts LoginActivity and calls
 * MyApplication's exit.
 */
package com.bririvik.ayd.activity.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.News;
import com.bririvik.ayd.model.NewsDetailModel;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.WxShareUtils;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class NewDetailActivity extends BaseActivity {


    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subhead)
    TextView subhead;
    @BindView(R.id.mContentView)
    LinearLayout mContentView;
    /**
     * Null until showArticle runs after a successful response, which is why each lifecycle
     * override checks it before forwarding.
     */
    protected AgentWeb mAgentWeb;
    /**
     * Taken from the intent extra "news". It is sent whole as the request body and supplies the
     * article id in share links.
     */
    News news;
    /**
     * Set only in onSuccess. While it is null, showArticle and the share sheet do nothing.
     */
    NewsDetailModel newsDetailModel;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //正常加载方式
        View rootView = LayoutInflater.from(this).inflate(
                R.layout.activity_news_detail, null);

        // Binding against rootView before setContentView works because this same view then becomes
        // the content, so the bound fields are the views on screen.
        ButterKnife.bind(this, rootView);
        MyApplication.getInstance().addActivity(this);
        setContentView(rootView);
        QMUIStatusBarHelper.translucent(this);

        // The launching intent must carry a News under "news", as NewListActivity's item click
        // does; without it news is null and the log call below throws NullPointerException.
        news= (News) getIntent().getSerializableExtra("news");
        Log.e("news",news.toString());
        // The request is asynchronous, so initTopBar runs before any response arrives and the
        // share button exists before there is anything to share.
        getNewsDetail();
        initTopBar();
    }
    private void initTopBar() {
        mTopbar.setBackgroundResource(R.mipmap.topbackground);
        // Adds 80 pixels of top padding; the same padding is set again at the end of this method.
        mTopbar.setTitle("新闻资讯").setPadding(0, 80, 0, 0);
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Called after finish so the closing activity slides out to the right.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // The returned view is the button; its click opens the share sheet.
        View moreInfoBtn = mTopbar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public);

        moreInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSimpleBottomSheetGrid();
            }
        });
        mTopbar.setPadding(0, 80, 0, 0);
    }
    //获取新闻详情
    private void getNewsDetail() {
        // Dismissed in onSuccess and onError. onCancelled and onFinished leave it alone.
        final QMUITipDialog  tipDialog= new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        AppPreferences appPreferences = new AppPreferences(this);
                    RequestParams params=new RequestParams("https://api.carapp.example/apps-center/appArticle/getArticle");
                    // An absent token gives the header "bearer " with nothing after it.
                    params.addHeader("Authorization", "bearer " +appPreferences.getString("access_token", ""));
                    params.setBodyContent(GsonUtils.obj2Str(news));
                    params.setAsJsonContent(true);
                    NetUtil.postData(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            tipDialog.dismiss();
                            Log.e("resultNewsDetail", String.valueOf(result));
                            // A null or empty body leaves the page blank with no message.
                            if (!Strings.isNullOrEmpty(result)) {
                                Result result1=GsonUtils.json2Obj(result, Result.class);
                                if (result1.getResp_code()==0) {
                                    // datas is re-serialized and parsed again so that the untyped
                                    // value becomes a NewsDetailModel.
                                    String datas= GsonUtils.obj2Str(result1.getDatas());
                                    newsDetailModel=GsonUtils.json2Obj(datas, NewsDetailModel.class);
                                    Log.e("newsDetailModel",String.valueOf(newsDetailModel));
                                    // Any resp_code other than 0 leaves the page blank with no
                                    // toast.
                                    showArticle();
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Log.e("resultEx", ex.toString());
                            tipDialog.dismiss();
                            // The error is matched by its exact message. Every other error only
                            // shows a retry toast.
                            if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                                ToastUtils.showShortToast(NewDetailActivity.this, "用户权限已失效,请重新登录");
                                AppPreferences appPreferences = new AppPreferences(NewDetailActivity.this);
                                // Clearing wipes every stored preference, including access_token,
                                // before the login screen is started and the app is exited.
                                appPreferences.clear();
                                startActivity(new Intent(NewDetailActivity.this, LoginActivity.class));
                                MyApplication.getInstance().exit();
                            } else {
                                ToastUtils.showShortToast(NewDetailActivity.this, "加载失败,请稍后重试");
                            }
                        }
                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }
                        @Override
                        public void onFinished() {
                        }
                    });

    }
    /**
     * Does nothing while newsDetailModel is null. Each call builds a new AgentWeb and attaches it
     * to mContentView with MATCH_PARENT in both directions.
     */
    public void showArticle() {
        if(newsDetailModel!=null) {
            title.setText(newsDetailModel.getTitle());
            subhead.setText("来源:"+newsDetailModel.getSource());
            mAgentWeb= AgentWeb.with(this)//传入Activity or Fragment
                    .setAgentWebParent(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                    .useDefaultIndicator()// 使用默认进度条
                    .createAgentWeb()
                    .ready()
                    .get();
            // The HTML is loaded from a string with a null base URL, so relative links and
            // resources in the content have no base to resolve against.
            mAgentWeb.getUrlLoader().loadDataWithBaseURL(null, newsDetailModel.getContent(), "text/html", "UTF-8", null);
        }
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            // The same forwarding pattern is used in onResume and onDestroy, each guarded because
            // mAgentWeb may never have been created.
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    private void showSimpleBottomSheetGrid() {
        // The sheet opens only if the detail has loaded with an article id and a non-empty title;
        // otherwise the tap does nothing.
        if(news!=null&&newsDetailModel!=null&&newsDetailModel.getArticle_id()!=null&&!Strings.isNullOrEmpty(newsDetailModel.getTitle())){
            // Decoded on every tap and passed as the share thumbnail.
            final Bitmap bitmap= BitmapFactory.decodeResource(this.getResources(), R.mipmap.shares_logo);
            QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(this);
            // The third argument becomes each item's view tag (0 or 1), which onClick reads back
            // to pick the share target.
            builder.addItem(R.mipmap.icon_more_operation_share_friend, "微信好友",0 , QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView) {
                            dialog.dismiss();
                            int tag = (int) itemView.getTag();
                            switch (tag) {
                                case 0:
                                    // The link is built from news.getArticle_id() and the title
                                    // from the loaded detail. The two cases differ only in the
                                    // final argument, 0 here and 1 below, which matches the item
                                    // tag.
                                    WxShareUtils.shareWeb(NewDetailActivity.this, "YOUR_WECHAT_APP_ID", "http://vip.carapp.example/pages/share/article.html?id="+news.getArticle_id(), newsDetailModel.getTitle(), "点击查看", bitmap, 0);
                                    break;
                                case 1:
                                    WxShareUtils.shareWeb(NewDetailActivity.this, "YOUR_WECHAT_APP_ID", "http://vip.carapp.example/pages/share/article.html?id="+news.getArticle_id(), newsDetailModel.getTitle(), "点击查看", bitmap, 1);
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
                    .build()
                    .show();
        }

    }



    /**
     * Leaves URL loading to the superclass and only logs when a page starts.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }


    };
    /**
     * Passes received titles straight to the superclass.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

}
