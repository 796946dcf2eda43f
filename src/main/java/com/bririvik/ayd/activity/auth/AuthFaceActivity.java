/*
 * Shows the authentication-center screen from the activity_auth_face layout, with a styled top bar
 * whose back button closes it. onCreate binds the views before initTopBar runs, because initTopBar
 * uses the bound top bar.
 */
package com.bririvik.ayd.activity.auth;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class AuthFaceActivity extends AppCompatActivity{

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_face);

        ButterKnife.bind(this);

        initTopBar();
    }

    private void initTopBar() {
        mTopbar.setBackgroundResource(R.mipmap.topbackground);
        // The status bar is made translucent with dark icons, so content draws beneath it, and the
        // 80-pixel top padding pushes the title below it.
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        mTopbar.setTitle("认证中心").setPadding(0, 80, 0, 0);

        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes this screen, returning to whichever activity started it, and
                // slides it out to the right.
                AuthFaceActivity.this.finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopbar.setPadding(0,80,0,0);
    }
}
