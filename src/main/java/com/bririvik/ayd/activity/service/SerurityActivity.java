/*
 * Displays a web page in an AgentWeb view inside the activity. onCreate reuses the ad-detail
 * layout with the 安全管理 title and hides that layout's own title view. It then attaches AgentWeb to
 * the content container and loads the "url" extra when one is given. The pause, resume and destroy
 * overrides hand each lifecycle step to the web view before the superclass.
 */
package com.bririvik.ayd.activity.service;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;

/**
 * Safety-management page (安全管理): shows the web page passed as "url" (from SeeMoreActivity and
 * ServiceFragment) on AdTetailActivity's layout.
 */
public class SerurityActivity extends BaseActivity {

    /**
     * Created in onCreate; the lifecycle methods assume it exists.
     */
    protected AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_tetail);
        MyApplication.getInstance().addActivity(this);
        QMUIStatusBarHelper.translucent(this);
        QMUITopBar topBar = findViewById(R.id.topbar);
        topBar.setBackgroundResource(R.mipmap.topbackground);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topBar.setTitle("安全管理").setPadding(0, 80, 0, 0);
        topBar.setPadding(0, 80, 0, 0);
        // The layout's separate title view is hidden, since the top bar already shows the title.
        findViewById(R.id.title).setVisibility(View.GONE);
        mAgentWeb = AgentWeb.with(this).setAgentWebParent((LinearLayout) findViewById(R.id.content), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator().createAgentWeb().ready().get();
        String url = getIntent().getStringExtra("url");
        // Without a url the web view stays blank.
        if (url != null) {
            mAgentWeb.getUrlLoader().loadUrl(url);
        }
    }

    @Override
    protected void onPause() {
        // Pausing the web view first stops its page work before the activity pauses.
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
}
