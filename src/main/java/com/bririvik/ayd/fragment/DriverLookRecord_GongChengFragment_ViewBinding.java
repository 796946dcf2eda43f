/*
 * Connects the fragment's three view fields to views in the inflated layout, found by id, and
 * clears them again when the binding is released. The constructor requires each id to be present
 * with the expected view type. unbind may run only once for a binding.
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

public class DriverLookRecord_GongChengFragment_ViewBinding implements Unbinder {
  private DriverLookRecord_GongChengFragment target;

  @UiThread
  public DriverLookRecord_GongChengFragment_ViewBinding(DriverLookRecord_GongChengFragment target,
      View source) {
    this.target = target;

    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverLookRecord_GongChengFragment target = this.target;
    // A second unbind call throws because the first call nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlistview = null;
    target.mpullToRefresh = null;
    target.emptyView = null;
  }
}
