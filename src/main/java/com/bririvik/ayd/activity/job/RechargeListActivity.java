/*
 * Screen for recharge records. onCreate inflates the layout, binds views, registers the activity
 * with the application-wide instance and makes the status bar translucent. It then builds a top
 * bar whose back button closes the screen with a slide-out animation. The list, pull-to-refresh
 * and empty views are bound, but this class does not fill them.
 */
package com.bririvik.ayd.activity.job;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.adaptor.RechargeAdapter;
import com.bririvik.ayd.model.Position;

import java.util.List;

public class RechargeListActivity extends AppCompatActivity{
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.mpull_to_refresh)
    QMUIPullRefreshLayout mpullToRefresh;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    /**
     * Paging values start at page 1 with 10 items per page.
     */
    private int page=1;
    int pagesize=10;
    RechargeAdapter rechargeAdapter;
    View rootView;
    Context context;
    List<Position> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_list);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_recharge_list);

        // The content view that stays in place is this inflated rootView. Binding again against it
        // makes the fields point into the tree that is actually displayed.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_recharge_list, null);
        setContentView(rootView);
        context=this;
        ButterKnife.bind(this, rootView);
        QMUIStatusBarHelper.translucent(this);//沉浸
        initTopBar();
    }

    /**
     * 顶部
     */
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        QMUIAlphaImageButton backBtn = mTopBar.addLeftBackImageButton();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish() so this slide-out-to-the-right animation replaces
                // the default closing transition.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // setTitle returns the title view, so this padding applies to the title while the next
        // line pads the whole bar. Both use 80 pixels at the top so content sits below the
        // translucent status bar.
        mTopBar.setTitle("充值记录").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }
}
