/*
 * Shows three fragment pages in a ViewPager, with three title images above it acting as tabs.
 * setCurrentItem is the one place that both moves the pager and marks the matching title as
 * selected. It is reached from a title click, from a swipe through onPageSelected, and once at
 * startup. The fragment list fixes the tab order: index 0 TiBan, 1 ChangQi, 2 GongCheng, matched
 * by the tiban, zhaopin and gongcheng images. The back image just finishes the activity.
 */
package com.bririvik.ayd.activity.order;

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

import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.adaptor.MyFragmentAdapter;
import com.bririvik.ayd.fragment.MyRelease_ChangQiFragment;
import com.bririvik.ayd.fragment.MyRelease_GongChengFragment;
import com.bririvik.ayd.fragment.MyRelease_TiBanFragment;

import java.util.ArrayList;

public class MyReleaseActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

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
    @BindView(R.id.backBtn)
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_release);
        MyApplication.getInstance().addActivity(this);
        // Binding must come after setContentView, since the views are looked up in the window's
        // view tree.
        ButterKnife.bind(this);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){//5.0及以上
            getWindow().setStatusBarColor(getResources().getColor(R.color.app_color_theme_2));
        }

        //设置顶部的点击事件
        ivTitleTiban.setOnClickListener(this);
        ivTitleZhaopin.setOnClickListener(this);
        ivTitleGongcheng.setOnClickListener(this);

        //返回按钮事件
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //初始化加载三个
        initContentFragment();
    }

    /**
     * The adapter is set before setCurrentItem(0) runs, so the pager has pages to select.
     */
    private void initContentFragment() {
        //内容区域fragment data
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MyRelease_TiBanFragment());
        fragmentList.add(new MyRelease_ChangQiFragment());
        fragmentList.add(new MyRelease_GongChengFragment());

        //内容区域的适配器
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragmentList);
        vpContent.setAdapter(myFragmentAdapter);
        // With a limit of 2 and only three pages, every page stays alive once created, so
        // switching tabs does not recreate fragments.
        vpContent.setOffscreenPageLimit(2);//设置预加载两个fragment
        vpContent.addOnPageChangeListener(this);//设置内容区域改变监听

        //设置toolbar
        setSupportActionBar(toolbars);//把toolbar作为ActionBar提供
        ActionBar supportActionBar = getSupportActionBar();//调用getSupportActionBar()获得actionbar对象，然后通过actionbar的对象实现对Toolbar的操作
        if (supportActionBar != null){
            //不显示Toolbar中的标题
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        //初始化设置为第一个
        setCurrentItem(0);

    }

    /**
     * All three titles are cleared first so that exactly one ends up selected; a position outside
     * 0 to 2 leaves none selected. When the pager's page actually changes, the pager reports
     * onPageSelected, which re-enters here with the same position. That nested pass sees no page
     * change, so the selection is simply applied twice.
     */
    private void setCurrentItem(int position) {
        vpContent.setCurrentItem(position);
        ivTitleGongcheng.setSelected(false);
        ivTitleTiban.setSelected(false);
        ivTitleZhaopin.setSelected(false);
        switch (position){
            case 0 :
                Log.e("执行了", "1");
                ivTitleTiban.setSelected(true);
                break;
            case 1 :
                Log.e("执行了", "2");
                ivTitleZhaopin.setSelected(true);
                break;
            case 2 :
                Log.e("执行了", "3");
                ivTitleGongcheng.setSelected(true);
                break;
            default:break;
        }

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onClick(View view) {
        // Each branch skips setCurrentItem when its page is already shown, so tapping the active
        // title does nothing.
        switch (view.getId()) {
            case R.id.iv_title_gongcheng:
                //代表是工程招聘
                if (vpContent.getCurrentItem() != 2) {
                    setCurrentItem(2);
                }
                break;
            case R.id.iv_title_tiban:
                //代表是题班车招聘
                if (vpContent.getCurrentItem() != 0) {
                    setCurrentItem(0);
                }
                break;
            case R.id.iv_title_zhaopin:
                //代表是长期车招聘
                if (vpContent.getCurrentItem() != 1) {
                    setCurrentItem(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Required by OnPageChangeListener; only page selection affects the titles.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
