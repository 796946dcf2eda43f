/*
 * Shows the phone-number change screen: it sets the layout, registers itself in the application's
 * activity list, binds the top bar and gives it a background, a title and a back button. The back
 * button finishes the activity with a slide-out-right animation.
 */
package com.bririvik.ayd.activity.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;

public class ChangePhoneActivity extends BaseActivity{

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        MyApplication.getInstance().addActivity(this);
        // Fields are bound against this separately inflated tree rather than the content set two
        // lines up, and this tree becomes the content at the end of onCreate, so the bound top bar
        // is the one on screen.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_change_phone, null);
        ButterKnife.bind(this, rootView);
        // 让背景图顶上状态栏
        QMUIStatusBarHelper.translucent(this);

        initTopBar();
        setContentView(rootView);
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
        // setTitle returns the title view, so this padding moves the title down 80 pixels under
        // the translucent status bar; the next line pads the bar itself by the same amount.
        mTopBar.setTitle("修改手机号").setPadding(0, 80,0,0);
        mTopBar.setPadding(0, 80,0,0);
    }
}
