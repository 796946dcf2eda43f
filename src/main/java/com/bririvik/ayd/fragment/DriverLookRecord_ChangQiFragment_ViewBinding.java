/*
 * Binds the list, pull-to-refresh layout and empty view of an inflated
 * DriverLookRecord_ChangQiFragment layout into the fragment's fields, and nulls them on unbind.
 * Each lookup casts to the field's type and fails if the id is absent. No listeners are
 * registered. unbind may run only once.
 */
package com.bririvik.ayd.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class DriverLookRecord_ChangQiFragment_ViewBinding implements Unbinder {
    private DriverLookRecord_ChangQiFragment target;

    public DriverLookRecord_ChangQiFragment_ViewBinding(DriverLookRecord_ChangQiFragment target, View source) {
        this.target = target;

        target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
        target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    }

    @Override
    public void unbind() {
        DriverLookRecord_ChangQiFragment target = this.target;
        // A null target means the bindings were already released, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mlistview = null;
        target.mpullToRefresh = null;
        target.emptyView = null;
    }
}
