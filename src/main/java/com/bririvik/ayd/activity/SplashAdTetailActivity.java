/*
 * Shows the single ad passed in the "Ad" intent extra. With a link, it loads that link in an
 * embedded AgentWeb page; without one, it shows the ad's title and renders its content as HTML.
 * The top bar offers back navigation and a share sheet. Going back by either the bar or the device
 * key opens LoginActivity and closes this screen.
 */
package com.bririvik.ayd.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.just.agentweb.AgentWeb;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Ad;
import com.bririvik.ayd.util.WxShareUtils;

public class SplashAdTetailActivity extends BaseActivity {
    Context context;
    LinearLayout mContentView;
    QMUITopBar mTopbar;
    TextView title;

    protected AgentWeb mAgentWeb;
    /**
     * onCreate replaces this with the intent extra, which may be null; initData and the share
     * sheet both check for that.
     */
    Ad ad = new Ad();
    View rootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_tetail);
        ButterKnife.bind(this);
        context = this;
        QMUIStatusBarHelper.translucent(this);
        MyApplication.getInstance().addActivity(this);
        // Must be read before initData, which decides what to show from this ad.
        ad = (Ad) getIntent().getSerializableExtra("Ad");
        initData();
        initTopBar();
    }

    /**
     *监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled, so holding the key does not start
        // LoginActivity repeatedly.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            startActivity(new Intent(SplashAdTetailActivity.this, LoginActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initTopBar() {
        mTopbar.setBackgroundResource(R.mipmap.topbackground);
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, LoginActivity.class));
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // This button opens the two-item share sheet built below.
        mTopbar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSimpleBottomSheetGrid();
            }
        });
        // Both the title view and the bar itself get 80 pixels of top padding.
        mTopbar.setTitle("详情").setPadding(0,80,0,0);
        mTopbar.setPadding(0,80,0,0);

    }

    private void initData() {
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .get();
        if(ad != null) {
            // A non-empty link takes priority: the title view is hidden, the page loads from the
            // link, and content is ignored.
            if (!Strings.isNullOrEmpty(ad.getLink())) {
                title.setVisibility(View.GONE);
                mAgentWeb.getUrlLoader().loadUrl(ad.getLink());
            } else {
                if (!Strings.isNullOrEmpty(ad.getTitle())) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(ad.getTitle());
                }
                if (!Strings.isNullOrEmpty(ad.getContent())) {
                    // Renders the content as HTML in UTF-8 with no base URL. If the ad has neither
                    // link nor content, the web view stays empty.
                    mAgentWeb.getUrlLoader().loadDataWithBaseURL(null, ad.getContent(), "text/html", "UTF-8", null);
                }
            }
        }
    }
    private void showSimpleBottomSheetGrid() {
        // Sharing needs an ad with an id and a non-empty title, since both go into the shared
        // page; otherwise tapping does nothing.
        if(ad == null ||ad.getId() == null || Strings.isNullOrEmpty(ad.getTitle()))return;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.shares_logo);
        new QMUIBottomSheet.BottomGridSheetBuilder(this)
                .addItem(R.mipmap.icon_more_operation_share_friend, "微信好友", 0, 0)
                .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈", 1, 0)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        // The tag is the third addItem argument, 0 or 1, and it is passed to
                        // shareWeb as the last argument. Any other tag does nothing.
                        int tag = (int) itemView.getTag();
                        switch (tag){
                            case 0:
                                WxShareUtils.shareWeb(SplashAdTetailActivity.this,
                                            "YOUR_WECHAT_APP_ID",
                                            "http://vip.appserver.example/pages/share/ad.html?id="+ad.getId(),
                                            ad.getTitle(),
                                            "点击查看",
                                            bmp,
                                            0);
                                break;
                            case 1:
                                WxShareUtils.shareWeb(SplashAdTetailActivity.this,
                                        "YOUR_WECHAT_APP_ID",
                                        "http://vip.appserver.example/pages/share/ad.html?id="+ad.getId(),
                                        ad.getTitle(),
                                        "点击查看",
                                        bmp,
                                        1);
                        }
                    }
                })
                .build()
                .show();
    }
}
