/*
 * Builds a ViewPager of four listing pages under a fixed tab strip. Tab titles come from titles()
 * and pages from pages(), paired by index, so any override must keep both in the same order and
 * count. A positive "pageType" argument no larger than the page count selects that page, counting
 * from one.
 */
package com.bririvik.ayd.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.bririvik.ayd.R;
import com.bririvik.ayd.adaptor.MyFragmentAdapter;

import java.util.ArrayList;

/**
 * The driver's info hall (信息大厅): one tab per kind of listing. Hosted by MainActivity (tab 3,
 * pageType 0) and IndexActivity (the home shortcuts, pageType 1 to 4). pageType n opens tab n-1;
 * 0 opens the first tab.
 */
public class InfoDriverFragment extends Fragment {

    protected String[] titles() {
        return new String[]{"长期招聘", "替班", "工程机械招聘", "派工"};
    }

    protected ArrayList<Fragment> pages() {
        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(new PositionFragment());
        pages.add(new MainFragment());
        pages.add(new DriverEngineerFragment());
        pages.add(new WorkForOwnerFragment());
        return pages;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myordermain, container, false);
        QMUITabSegment tabSegment = view.findViewById(R.id.tabSegment);
        ViewPager viewPager = view.findViewById(R.id.contentViewPager);
        ArrayList<Fragment> pages = pages();
        viewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), pages));
        // A limit equal to the page count keeps all four pages alive while swiping between them.
        viewPager.setOffscreenPageLimit(pages.size());
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorPosition(false);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color_theme_2));
        for (String title : titles()) {
            tabSegment.addTab(new QMUITabSegment.Tab(title));
        }
        // false keeps the titles added above instead of taking them from the adapter, which
        // supplies none.
        tabSegment.setupWithViewPager(viewPager, false);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        Object pageType = getArguments() == null ? null : getArguments().getSerializable("pageType");
        // pageType 3 opens index 2; a value of 0 or 5, a missing argument or a non-Integer value
        // leaves the first tab shown.
        if (pageType instanceof Integer && (Integer) pageType > 0 && (Integer) pageType <= pages.size()) {
            viewPager.setCurrentItem((Integer) pageType - 1, false);
        }
        return view;
    }
}
