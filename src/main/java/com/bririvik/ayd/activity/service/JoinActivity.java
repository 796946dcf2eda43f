/*
 * Shows a screen with a top bar and one call button. When CALL_PHONE is held, the button opens the
 * dialer with a fixed number; otherwise it asks PerminissionHelper to request that permission.
 * ButterKnife.bind(this) reaches JoinActivity_ViewBinding's one-argument constructor, which
 * searches the window's decor view. For that reason it runs after setContentView.
 */
package com.bririvik.ayd.activity.service;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.util.PerminissionHelper;

public class JoinActivity extends AppCompatActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.callBtn)
    QMUIButton callBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join);
        MyApplication.getInstance().addActivity(this);
        QMUIStatusBarHelper.translucent(this);
        // Must come after setContentView, because the binding looks views up in the window's decor
        // view. Must come before initTopBar, which uses mTopBar.
        ButterKnife.bind(this);
        initTopBar();
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Plays the slide_still and slide_out_right animations as the screen closes.
                JoinActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("加入我们").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);

    }

    @OnClick(R.id.callBtn)
    public void setCallBtn(){
        // Without the permission, a tap only goes to the helper and opens no dialer. The dialer
        // opens on a later tap, once the permission is held.
        if (!PerminissionHelper.isHasPermission(this, Manifest.permission.CALL_PHONE)) {
            PerminissionHelper.requestPermissionStringBy48Hour(this,this,  Manifest.permission.CALL_PHONE);
        }else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:4000000000"));//打开拨号界面，由用户手动拨号
            startActivity(intent);
        }
    }
}
