/*
 * Finds the activity's top bar, list, pull-refresh layout and empty view by id in a source view
 * and assigns them to its fields, throwing if a view is missing or of the wrong type. unbind nulls
 * those fields and may run only once.
 */
package com.bririvik.ayd.activity.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class OwnerPlaceOrderListActivity_ViewBinding implements Unbinder {
    private OwnerPlaceOrderListActivity target;

    @UiThread
    public OwnerPlaceOrderListActivity_ViewBinding(OwnerPlaceOrderListActivity target) {
        // With no source given, views are searched in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OwnerPlaceOrderListActivity_ViewBinding(OwnerPlaceOrderListActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
        target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    }

    @Override
    public void unbind() {
        OwnerPlaceOrderListActivity target = this.target;
        // A second unbind throws, since the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mlistview = null;
        target.mpullToRefresh = null;
        target.emptyView = null;
    }
}
