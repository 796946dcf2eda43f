/*
 * Looks up the top bar, RecyclerView, pull-refresh layout and empty view of a RechargeListActivity
 * under a root view and stores them in its fields. Each view is cast to its field's type, so a
 * missing id or a wrong type fails at once. The single-argument constructor searches the window's
 * decor view. unbind() nulls those fields and the stored target, and calling it twice throws
 * IllegalStateException.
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

public class RechargeListActivity_ViewBinding implements Unbinder {
  private RechargeListActivity target;

  @UiThread
  public RechargeListActivity_ViewBinding(RechargeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeListActivity_ViewBinding(RechargeListActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so the null check above catches any repeat call.
    this.target = null;

    target.mTopBar = null;
    target.mlistview = null;
    target.mpullToRefresh = null;
    target.emptyView = null;
  }
}
