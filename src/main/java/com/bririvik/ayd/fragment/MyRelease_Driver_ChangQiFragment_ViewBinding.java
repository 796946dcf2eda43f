/*
 * Binds the fragment's three view fields to views in the inflated layout and clears them again on
 * unbind. The constructor fills mlistview, mpullToRefresh and emptyView, and unbind sets them back
 * to null.
 */
package com.bririvik.ayd.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class MyRelease_Driver_ChangQiFragment_ViewBinding implements Unbinder {
    private MyRelease_Driver_ChangQiFragment target;

    public MyRelease_Driver_ChangQiFragment_ViewBinding(MyRelease_Driver_ChangQiFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has a
        // different type.
        target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
        target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    }

    @Override
    public void unbind() {
        MyRelease_Driver_ChangQiFragment target = this.target;
        // The target is nulled after the first unbind, so a second call fails instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mlistview = null;
        target.mpullToRefresh = null;
        target.emptyView = null;
    }
}
