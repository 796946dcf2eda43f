/*
 * Displays a static points-rules screen: onCreate binds the inflated layout, sets up a titled top
 * bar with a back button, makes it the content view and makes the status bar translucent.
 */
package com.bririvik.ayd.activity.me;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;

public class IntegralDetailActivity extends BaseActivity {

    QMUITopBar mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        MyApplication.getInstance().addActivity(this);
        View inflate = View.inflate(this, R.layout.activity_integral_detail, null);
        // The bind must happen before initTopBar, which dereferences mTopBar, and on this copy,
        // because it becomes the content view.
        ButterKnife.bind(this, inflate);

        initTopBar();
        setContentView(inflate);

        QMUIStatusBarHelper.translucent(this);   // 透明状态栏
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition is called right after finish, so the closing screen
                // slides out to the right while the screen beneath stays still.
                IntegralDetailActivity.this.finish();
                IntegralDetailActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });

        mTopBar.setTitle("积分规则").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }
}
