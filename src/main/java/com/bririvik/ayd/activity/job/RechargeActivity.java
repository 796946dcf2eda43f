/*
 * Sets up the recharge screen. onCreate inflates activity_recharge, registers the activity with
 * MyApplication and binds the view fields with ButterKnife. It then makes the status bar
 * translucent and gives the top bar a title and a back button that closes the screen with a
 * slide-out animation. Of the bound views, only mTopBar is used here.
 */
package com.bririvik.ayd.activity.job;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;

public class RechargeActivity extends BaseActivity {
    QMUITopBar mTopBar;
    AppCompatSpinner cardList;
    RadioButton weixinPay;
    RadioButton bankPay;
    LinearLayout bankLayout;
    TextView balancetext;
    RadioButton balancePay;
    CheckBox btnOnehundred;
    CheckBox btnFivehundred;
    CheckBox btnOnethousand;
    TextView detail;
    ImageView question;
    QMUILinearLayout withdrawbuttonlinearlayout;
    QMUIButton confirm;
    View bankLine;

    Context context;
    View rootView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        MyApplication.getInstance().addActivity(this);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_recharge,null);
        setContentView(rootView);
        context=this;
        // Binding runs after rootView becomes the content view and before initTopBar, which
        // dereferences mTopBar.
        ButterKnife.bind(this,rootView);
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
        initTopBar();

    }
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // slide_still keeps the screen underneath in place while this one slides out to
                // the right.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("充值").setPadding(0,80,0,0);
        // Padding is in pixels; the top offset of 80 keeps the title clear of the translucent
        // status bar.
        mTopBar.setPadding(0,80,0,0);

    }
}
