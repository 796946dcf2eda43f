/*
 * Shows two fragment pages in a ViewPager, with two title images acting as tabs, and keeps the
 * selected image in step with the visible page. onCreate binds the views and wires the tab and
 * back listeners, then initContentFragment builds the adapter and selects page 0. Both ways of
 * switching pages end in setCurrentItem: a tab click calls it directly, and a swipe reaches it
 * through onPageSelected.
 */
package com.bririvik.ayd.activity.lookrecord;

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
import com.bririvik.ayd.fragment.OwnerLookRecord_ChangQiFragment;
import com.bririvik.ayd.fragment.OwnerLookRecord_GongChengFragment;

import java.util.ArrayList;

/**
 * One instance listens to clicks on both title images and to page changes of vpContent, so tab
 * taps and swipes share the same selection logic.
 */
public class OwnerLookRecordActivity extends BaseActivity implements  View.OnClickListener, ViewPager.OnPageChangeListener{


    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.iv_title_qiuzhi)
    ImageView ivTitleQiuzhi;
    @BindView(R.id.iv_title_gongcheng)
    ImageView ivTitleGongcheng;
    @BindView(R.id.toolbars)
    Toolbar toolbars;
    @BindView(R.id.vp_content)
    ViewPager vpContent;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_look_record);
        ButterKnife.bind(this);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.app_color_theme_2));
        }
        ivTitleQiuzhi.setOnClickListener(this);
        ivTitleGongcheng.setOnClickListener(this);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initContentFragment();
    }


    /**
     * The order of the list fixes the page indexes: the ChangQi fragment is page 0, matched to
     * ivTitleQiuzhi, and the GongCheng fragment is page 1, matched to ivTitleGongcheng.
     * setCurrentItem and onClick rely on this order.
     */
    private void initContentFragment() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        OwnerLookRecord_ChangQiFragment fragmentOwnerFragment_QiuZhi = new OwnerLookRecord_ChangQiFragment();
        OwnerLookRecord_GongChengFragment fragmentOwnerFragment_GongCheng = new OwnerLookRecord_GongChengFragment();
        fragments.add(fragmentOwnerFragment_QiuZhi);
        fragments.add(fragmentOwnerFragment_GongCheng);
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(),
                fragments);
        vpContent.setAdapter(adapter);
        // A limit of 2 covers every page other than the current one, so with only two pages
        // neither fragment is torn down when the user switches between them.
        vpContent.setOffscreenPageLimit(2);
        vpContent.addOnPageChangeListener(this);
        setSupportActionBar(toolbars);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        // Selecting page 0 explicitly marks the first title image as selected at start, even
        // though the pager already shows page 0.
        setCurrentItem(0);
    }

    /**
     * Both images are cleared before one is selected, so positions 0 and 1 leave exactly one image
     * selected. Any other position leaves both unselected.
     */
    private void setCurrentItem(int position) {

        // A real page change makes the pager call onPageSelected, which re-enters this method with
        // the same position. The selection states end up the same either way.
        vpContent.setCurrentItem(position);
        ivTitleGongcheng.setSelected(false);
        ivTitleQiuzhi.setSelected(false);

        switch (position) {
            case 0:
                Log.e("执行了","1");
                ivTitleQiuzhi.setSelected(true);
                break;
            case 1:
                Log.e("执行了","2");
                ivTitleGongcheng.setSelected(true);
                break;
        }
    }








    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * A swipe arrives here and updates the title images to match the page the user landed on.
     */
    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_qiuzhi:
                // The guard skips the call when the tapped tab's page is already showing, so
                // tapping the active tab does nothing.
                if (vpContent.getCurrentItem() != 0)
                    setCurrentItem(0);
                break;
            case R.id.iv_title_gongcheng:
                if (vpContent.getCurrentItem() != 1)
                    setCurrentItem(1);
                break;
            default:
                break;
        }

    }



}
