/*
 * Fills the four view fields of OwnerRecruitListActivity from a source view.
 * ButterKnife.bind(this, rootView) uses the two-argument constructor, while the one-argument form
 * searches the window's decor view. unbind nulls those fields and the stored target, and a second
 * call throws IllegalStateException. No listeners are bound, so there is nothing else to detach.
 */
package com.bririvik.ayd.activity.job;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class OwnerRecruitListActivity_ViewBinding implements Unbinder {
  private OwnerRecruitListActivity target;

  public OwnerRecruitListActivity_ViewBinding(OwnerRecruitListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerRecruitListActivity_ViewBinding(OwnerRecruitListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent, so the bound layout must contain all four ids.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    OwnerRecruitListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mlistview = null;
    target.mpullToRefresh = null;
    target.emptyView = null;
  }
}
