/*
 * Shows a screen that has only a themed top bar, whose back button closes it with a slide-out
 * animation.
 */
package com.bririvik.ayd.activity.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;

public class GeneralizeActivity extends BaseActivity {

    QMUITopBar mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generalize);
        MyApplication.getInstance().addActivity(this);
        // The bound fields point into this separately inflated tree, which replaces the earlier
        // content at setContentView(rootView), so the top bar set up below is the one on screen.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_generalize, null);
        ButterKnife.bind(this, rootView);

        QMUIStatusBarHelper.translucent(this); // 状态栏透明化

        initTopBar();
        setContentView(rootView);
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });

        // The first setPadding applies to what setTitle returns, the second to the bar; 80 pixels
        // of top padding moves the content below the status bar made translucent above.
        mTopBar.setTitle("我的推广").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }
}
