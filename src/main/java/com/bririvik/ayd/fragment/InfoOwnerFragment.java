package com.bririvik.ayd.fragment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * The owner's info hall: the same tab host as InfoDriverFragment with the owner's listings, in
 * the order IndexFragment's owner shortcuts pass as pageType.
 */
public class InfoOwnerFragment extends InfoDriverFragment {

    @Override
    protected String[] titles() {
        return new String[]{"派工", "工程机械求职", "替班", "司机求职"};
    }

    @Override
    protected ArrayList<Fragment> pages() {
        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(new WorkForOwnerFragment());
        pages.add(new OwnerEngineerFragment());
        pages.add(new MainFragment());
        pages.add(new RecruitFragment());
        return pages;
    }
}
