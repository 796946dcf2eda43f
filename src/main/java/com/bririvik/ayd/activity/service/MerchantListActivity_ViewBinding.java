/*
 * Looks up MerchantListActivity's four views in a source view, assigns them to its fields, and
 * releases them in unbind.
 */
package com.bririvik.ayd.activity.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

/**
 * Binds MerchantListActivity's top bar, empty view, list and pull-to-refresh; unbind() clears them
 * once.
 */
public class MerchantListActivity_ViewBinding implements Unbinder {
  private MerchantListActivity target;

  /**
   * With no source given, the window's decor view is the root searched.
   */
  public MerchantListActivity_ViewBinding(MerchantListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerchantListActivity_ViewBinding(MerchantListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType checks both that the id exists and that the view has the expected
    // class; the field string names it in the failure message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MerchantListActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.emptyView = null;
    target.mlistview = null;
    target.mpullToRefresh = null;
  }
}
