/*
 * Shows the bank-card validation layout with phone, verification-code and confirm views, and binds
 * those views to fields through ButterKnife. onCreate registers the activity with MyApplication,
 * makes the status bar translucent and only then styles the top bar. The top bar's back button
 * closes the screen with a slide-out animation.
 */
package com.bririvik.ayd.activity.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;

public class AddBankCardValidateActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.phonenumtext)
    EditText phonenumtext;
    @BindView(R.id.phonenum)
    QMUILinearLayout phonenum;
    @BindView(R.id.verificationcodetext)
    EditText verificationcodetext;
    @BindView(R.id.getverificationcode)
    TextView getverificationcode;
    @BindView(R.id.confirmaddbank)
    QMUIButton confirmaddbank;

    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        setContentView(R.layout.activity_add_bank_card_validate);
        // Passes this instance to the shared MyApplication object.
        MyApplication.getInstance().addActivity(this);

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_add_bank_card_validate, null);
        // The fields are bound to views inside rootView, so rootView must become the content view
        // next, or the fields would point at views that are never shown.
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        // Content now draws beneath the status bar, which is why initTopBar runs after this and
        // gives the top bar extra top padding.
        QMUIStatusBarHelper.translucent(this);
        initTopBar();

    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // Back closes the screen: this screen slides out to the right while the one beneath stays
        // still.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // Both calls set an 80 top padding, and View.setPadding takes raw pixels.
        mTopBar.setTitle("确认绑定银行卡").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

}
