/*
 * Binds the four view fields of DriverPositionListActivity and clears them again. The one-argument
 * constructor uses the window's decor view as the root, and the other looks up each id under the
 * given source view. findRequiredViewAsType fails when an id is missing or has the wrong type.
 */
package com.bririvik.ayd.activity.job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class DriverPositionListActivity_ViewBinding implements Unbinder {
  private DriverPositionListActivity target;

  @UiThread
  public DriverPositionListActivity_ViewBinding(DriverPositionListActivity target) {
    // The decor view holds the whole content tree, so all four ids are found below it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverPositionListActivity_ViewBinding(DriverPositionListActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverPositionListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mlistview = null;
    target.mpullToRefresh = null;
    target.emptyView = null;
  }
}
