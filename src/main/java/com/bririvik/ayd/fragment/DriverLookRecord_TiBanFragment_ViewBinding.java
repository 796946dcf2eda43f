/*
 * Attaches DriverLookRecord_TiBanFragment's list, pull-to-refresh layout and empty view to views
 * in the inflated layout, and releases them again. The constructor looks up each id in source and
 * assigns the view to the fragment; these required lookups fail when an id is missing or the view
 * has another type. unbind nulls the fields and the stored target, so a second unbind throws
 * IllegalStateException. The fragment binds in onCreateView and unbinds in onDestroyView.
 */
package com.bririvik.ayd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class DriverLookRecord_TiBanFragment_ViewBinding implements Unbinder {
  private DriverLookRecord_TiBanFragment target;

  @UiThread
  public DriverLookRecord_TiBanFragment_ViewBinding(DriverLookRecord_TiBanFragment target,
      View source) {
    this.target = target;

    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverLookRecord_TiBanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlistview = null;
    target.mpullToRefresh = null;
    target.emptyView = null;
  }
}
