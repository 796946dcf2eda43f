/*
 * Shows the invite rules, a bundled HTML asset, inside an AgentWeb view placed in the content
 * layout. onCreate binds views, builds AgentWeb with the default progress bar, sets up the top bar
 * and loads the page. The pause, resume and destroy hooks forward to AgentWeb's web lifecycle.
 * Unlike the other screens here, it extends AppCompatActivity directly and does not register with
 * MyApplication.
 */
package com.bririvik.ayd.activity.me;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.just.agentweb.AgentWeb;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class InviteRuleActivity extends AppCompatActivity {
    protected AgentWeb mAgentWeb;

    QMUITopBar mTopBar;
    LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_rule);
        // bind(this) searches the content view set just above, so content exists before AgentWeb
        // attaches into it.
        ButterKnife.bind(this);

        QMUIStatusBarHelper.translucent(InviteRuleActivity.this);   // 透明状态栏

        // mAgentWeb must be built before loadProtocol and the lifecycle hooks, all of which
        // dereference it.
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .get();

        initTopBar();
        loadProtocol();
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });

        mTopBar.setTitle("活动规则").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    public void loadProtocol() {

        mAgentWeb.getUrlLoader().loadUrl("file:///android_asset/" + "invite_rule" + ".html");

    }

    @Override
    protected void onPause() {
        // Forwarding each activity lifecycle step keeps the embedded web view in step with the
        // activity.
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
        // Destroying AgentWeb before the activity ends releases its web view.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
