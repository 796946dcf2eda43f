/*
 * Looks up the top bar, list, pull-to-refresh layout and empty view by id in a source view and
 * assigns them to the activity's fields; unbind clears them again. The activity binds against its
 * inflated layout, so that view is the source.
 */
package com.bririvik.ayd.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class WithDrawBankListActivity_ViewBinding implements Unbinder {
  private WithDrawBankListActivity target;

  public WithDrawBankListActivity_ViewBinding(WithDrawBankListActivity target) {
    // The one-argument form searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawBankListActivity_ViewBinding(WithDrawBankListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.banklistview = Utils.findRequiredViewAsType(source, R.id.banklistview, "field 'banklistview'", RecyclerView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    WithDrawBankListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.banklistview = null;
    target.pullToRefresh = null;
    target.emptyView = null;
  }
}
