package com.bririvik.ayd.util;

import android.util.SparseArray;

/**
 * 底部导航的 Tab 切换：menuId 对应一个 Tab，点击时通知监听者新旧 Tab。
 */
public class NavHelper<T> {

    private final SparseArray<Tab<T>> tabs = new SparseArray<>();
    private final OnTabChangedListener<T> listener;
    private Tab<T> currentTab;

    public NavHelper(OnTabChangedListener<T> listener) {
        this.listener = listener;
    }

    public NavHelper<T> add(int menuId, Tab<T> tab) {
        tabs.put(menuId, tab);
        return this;
    }

    public boolean performClickMenu(int menuId) {
        Tab<T> tab = tabs.get(menuId);
        if (tab == null) {
            return false;
        }
        Tab<T> oldTab = currentTab;
        currentTab = tab;
        listener.onTabChanged(tab, oldTab);
        return true;
    }

    public static class Tab<T> {
        public T extra;

        public Tab(T extra) {
            this.extra = extra;
        }
    }

    public interface OnTabChangedListener<T> {
        void onTabChanged(Tab<T> newTab, Tab<T> oldTab);
    }
}
