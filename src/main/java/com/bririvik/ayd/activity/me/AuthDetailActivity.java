/*
 * Shows a static screen titled "认证流程" with a top bar whose back button closes it using a slide-out
 * animation; nothing is loaded.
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

public class AuthDetailActivity extends BaseActivity {


    /**
     * Assigned by AuthDetailActivity_ViewBinding from the same package, so it stays
     * package-private.
     */
    QMUITopBar mTopBar;



    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_detail);

        MyApplication.getInstance().addActivity(this);
        // ButterKnife binds to this separately inflated copy, so setContentView must show this
        // view for mTopBar to be the visible bar.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_auth_detail, null);
        ButterKnife.bind(this, view);
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏

        initTopBar();
        setContentView(view);
        // Applied again once the final content view is in place.
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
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
        mTopBar.setTitle("认证流程").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }
}
