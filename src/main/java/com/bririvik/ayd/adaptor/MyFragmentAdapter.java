/*
 * Serves a ViewPager from a fixed list of Fragment instances: page i is fragments.get(i), the page
 * count is the list size, and no page titles are supplied.
 */
package com.bririvik.ayd.adaptor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的页面就是给定的各个 Fragment，无标题。
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
