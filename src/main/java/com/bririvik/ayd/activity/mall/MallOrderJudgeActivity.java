/*
 * Shows a screen for rating an exchange order, with a star bar, a text field and a confirm button,
 * plus a top bar whose back button closes it with a slide-out. Binding must come before
 * initTopBar, which uses mTopBar. No handlers are attached to the rating, text or confirm views.
 */
package com.bririvik.ayd.activity.mall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.valvalix.xlhratingbar.XLHRatingBar;

public class MallOrderJudgeActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;

    @BindView(R.id.stars)
    XLHRatingBar stars;

    @BindView(R.id.otherSay)
    BootstrapEditText otherSay;

    @BindView(R.id.confirm)
    QMUIButton confirm;

    View rootView;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);

        setContentView(R.layout.activity_mall_order_judge);

        rootView = LayoutInflater.from(this).inflate(R.layout.activity_mall_order_judge, null);
        // Binding against rootView, which is set as content next, makes the fields point at the
        // tree that is shown rather than at the first layout.
        ButterKnife.bind(this, rootView);
        setContentView(rootView);

        initTopBar();

        context = this;
    }

    private void initTopBar(){
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // 左侧返回按钮
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("评价兑换订单");
    }
}
