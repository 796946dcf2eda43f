/*
 * Hub screen for the user's invoices: after the layout is set and bound, it styles the top bar,
 * and a tap on one of three rows opens the hand-entry list, the record list or the title list. The
 * row fields and the click routing are filled in by MyInvoiceActivity_ViewBinding, so they stay
 * null until ButterKnife.bind() has run.
 */
package com.bririvik.ayd.activity.invoice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

/**
 * 我的发票
 */
public class MyInvoiceActivity extends AppCompatActivity {

    QMUITopBar topbar;
    RelativeLayout hankpbtn;
    RelativeLayout recordBtn;
    RelativeLayout taitouBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice);
        // Must follow setContentView because binding searches the inflated layout; initTopBar()
        // after it relies on topbar being set.
        ButterKnife.bind(this);
        initTopBar();
    }

    private void initTopBar() {
        topbar.setVisibility(View.VISIBLE);
        topbar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        // Back closes the screen with a slide-out-right animation instead of the default
        // transition.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("我的发票").setTextColor(Color.parseColor("#ffffff"));
        // The 80px top padding moves the bar content below the status bar, which translucent()
        // lets the layout draw under.
        topbar.setTitle("我的发票").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    /**
     * Called by the binding with the tapped view; ids other than the three rows fall through and
     * do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hankpbtn:
                startActivity(new Intent(this, InvoiceListByHandActivity.class));
                break;
            case R.id.recordBtn:
                startActivity(new Intent(this, InvoiceRecordListActivity.class));
                break;
            case R.id.taitouBtn:
                startActivity(new Intent(this,InvoiceTitleListActivity.class));
                break;
        }
    }
}
