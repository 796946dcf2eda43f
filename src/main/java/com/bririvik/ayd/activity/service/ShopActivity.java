/*
 * Frames ShopFragment in an activity: onCreate sets up the top bar with a back button and the 积分商城
 * title, then places the fragment in the content container the first time the activity is created.
 */
package com.bririvik.ayd.activity.service;

import android.os.Bundle;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.fragment.ShopFragment;

/**
 * The points mall (积分商城), opened from ServiceFragment: hosts ShopFragment, whose buttons lead to
 * the mall lists, cart, points log and exchange orders. Same frame as PlaceOrderActivity.
 */
public class ShopActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placeorder);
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
        topBar.setTitle("积分商城").setPadding(0, 80, 0, 0);
        topBar.setPadding(0, 80, 0, 0);
        // After a recreation the fragment manager restores the fragment itself, so replacing here
        // only on a fresh start avoids building a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new ShopFragment()).commit();
        }
    }
}
