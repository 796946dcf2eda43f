/*
 * Shows two fragment pages in a ViewPager, ChangQi at index 0 and GongCheng at index 1, with the
 * qiuzhi and gongcheng title images serving as tabs. setCurrentItem moves the pager and marks the
 * matching title as selected. It runs at startup with 0, on each title click, and on each swipe
 * via onPageSelected. The back image finishes the activity.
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
import com.bririvik.ayd.fragment.MyRelease_Driver_ChangQiFragment;
import com.bririvik.ayd.fragment.MyRelease_Driver_GongChengFragment;

import java.util.ArrayList;

public class MyReleaseDriverActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.iv_title_qiuzhi)
    ImageView ivTitleQiuzhi;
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
        setContentView(R.layout.activity_my_release_driverctivity);
        // Binding follows setContentView so the required views exist in the window when they are
        // looked up.
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);

        // setStatusBarColor is only available from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){//5.0及以上
            getWindow().setStatusBarColor(getResources().getColor(R.color.app_color_theme_2));
        }

        //设置顶部的点击事件
        ivTitleQiuzhi.setOnClickListener(this);
        ivTitleGongcheng.setOnClickListener(this);

        //设置返回的按钮
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //初始化加载两个
        initContentFragment();
    }

    /**
     * The adapter is installed before setCurrentItem(0), so the initial selection has a page to
     * land on.
     */
    private void initContentFragment() {
        //内容区域fragment data
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MyRelease_Driver_ChangQiFragment());
        fragmentList.add(new MyRelease_Driver_GongChengFragment());

        //内容区域的适配器
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragmentList);
        vpContent.setAdapter(myFragmentAdapter);
        // A limit of 2 is more than two pages can use, so both fragments are kept once created.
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
     * Both titles are deselected before one is picked, so only one stays highlighted; positions
     * other than 0 and 1 leave both off. A page change here also makes the pager call
     * onPageSelected. That call re-enters with the same position and has no further effect.
     */
    private void setCurrentItem(int position) {
        vpContent.setCurrentItem(position);
        ivTitleGongcheng.setSelected(false);
        ivTitleQiuzhi.setSelected(false);
        switch (position){
            case 0 :
                Log.e("执行了", "1");
                ivTitleQiuzhi.setSelected(true);
                break;
            case 1 :
                Log.e("执行了", "2");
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
        // Tapping the title of the page already shown is ignored because of the getCurrentItem
        // checks.
        switch (view.getId()) {
            case R.id.iv_title_gongcheng:
                //代表是招聘
                if (vpContent.getCurrentItem() != 1) {
                    setCurrentItem(1);
                }
                break;
            case R.id.iv_title_qiuzhi:
                //代表是求职
                if (vpContent.getCurrentItem() != 0) {
                    setCurrentItem(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Scroll progress does not affect the title state, so this callback is left empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
