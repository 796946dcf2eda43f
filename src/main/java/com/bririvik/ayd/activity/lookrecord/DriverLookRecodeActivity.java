/*
 * Three-tab record screen: a ViewPager holds three record fragments, and three title images act as
 * the tab headers. Swiping the pager and tapping a header both go through setCurrentItem, which
 * moves the pager and marks only the matching header as selected. Because the activity also
 * listens for page changes, a tap also fires onPageSelected, which calls setCurrentItem again with
 * the same index. View binding in onCreate must come before the listener setup and
 * initContentFragment, since both use the bound views.
 */
package com.bririvik.ayd.activity.lookrecord;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.adaptor.MyFragmentAdapter;
import com.bririvik.ayd.fragment.DriverLookRecord_ChangQiFragment;
import com.bririvik.ayd.fragment.DriverLookRecord_GongChengFragment;
import com.bririvik.ayd.fragment.DriverLookRecord_TiBanFragment;

import java.util.ArrayList;

public class DriverLookRecodeActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.iv_title_tiban)
    ImageView ivTitleTiban;
    @BindView(R.id.iv_title_zhaopin)
    ImageView ivTitleZhaopin;
    @BindView(R.id.iv_title_gongcheng)
    ImageView ivTitleGongcheng;
    @BindView(R.id.toolbars)
    Toolbar toolbars;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_look_recode_activity);
        ButterKnife.bind(this);
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.app_color_theme_2));
        }

        ivTitleTiban.setOnClickListener(this);
        ivTitleZhaopin.setOnClickListener(this);
        ivTitleGongcheng.setOnClickListener(this);
        //返回按钮
        this.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        initContentFragment();
    }
    private void initContentFragment() {
        /**
         * 给ViewPage 设置 Fragment
         */
        ArrayList<Fragment> flist = new ArrayList<Fragment>();
        // The order in which fragments are added fixes the page indices 0, 1 and 2 that
        // setCurrentItem and onClick map to the three header images.
        DriverLookRecord_TiBanFragment fg1 = new DriverLookRecord_TiBanFragment();
        DriverLookRecord_ChangQiFragment fg2 = new DriverLookRecord_ChangQiFragment();
        DriverLookRecord_GongChengFragment fg3 = new DriverLookRecord_GongChengFragment();

        flist.add(fg1);
        flist.add(fg2);
        flist.add(fg3);
        // 设置适配器
        MyFragmentAdapter fadapter = new MyFragmentAdapter(getSupportFragmentManager(), flist);

        vpContent.setAdapter(fadapter);
        // A limit of 2 keeps both neighbours of the current page alive, so with three pages every
        // fragment stays created.
        vpContent.setOffscreenPageLimit(2);//设置预加载的页面数
        vpContent.addOnPageChangeListener(this);

        setSupportActionBar(toolbars);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //去除自带的标题
            actionBar.setDisplayShowTitleEnabled(false);
        }
        setCurrentItem(0);
    }
    /**
     * Clears all three headers first and then selects one. An index outside 0 to 2 still reaches
     * the pager but leaves no header selected.
     */
    private void setCurrentItem(int position) {
        vpContent.setCurrentItem(position);
        ivTitleGongcheng.setSelected(false);
        ivTitleTiban.setSelected(false);
        ivTitleZhaopin.setSelected(false);
        switch (position) {
            case 0:
                Log.e("执行了","1");
                ivTitleTiban.setSelected(true);
                break;
            case 1:
                Log.e("执行了","2");
                ivTitleZhaopin.setSelected(true);
                break;
            case 2:
                Log.e("执行了","3");
                ivTitleGongcheng.setSelected(true);
                break;
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header selection in step with the page when the user swipes.
        setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_tiban:
                // Skips the update when that tab is already showing, since setCurrentItem would
                // only reselect the same header.
                if (vpContent.getCurrentItem() != 0)
                    setCurrentItem(0);
                break;
            case R.id.iv_title_zhaopin:
                if (vpContent.getCurrentItem() != 1)
                    setCurrentItem(1);
                break;
            case R.id.iv_title_gongcheng:
                if (vpContent.getCurrentItem() != 2)
                    setCurrentItem(2);
                break;
        }

    }
}
