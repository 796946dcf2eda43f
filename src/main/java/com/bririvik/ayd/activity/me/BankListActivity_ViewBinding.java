/*
 * Fills BankListActivity's five view fields from its layout and clears them in unbind, following
 * ButterKnife's Unbinder pattern. BankListActivity binds with ButterKnife.bind(this, view) on a
 * layout it inflated itself, so that view reaches the two-argument constructor as source.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class BankListActivity_ViewBinding implements Unbinder {
  private BankListActivity target;

  @UiThread
  public BankListActivity_ViewBinding(BankListActivity target) {
    // Uses the decor view as root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankListActivity_ViewBinding(BankListActivity target, View source) {
    this.target = target;

    // Each view is required: a missing id or a wrong type fails the bind, and the error names the
    // field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.banklistview = Utils.findRequiredViewAsType(source, R.id.banklistview, "field 'banklistview'", RecyclerView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", QMUIPullRefreshLayout.class);
    target.addbank = Utils.findRequiredViewAsType(source, R.id.addbank, "field 'addbank'", QMUIButton.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankListActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.banklistview = null;
    target.pullToRefresh = null;
    target.addbank = null;
    target.emptyView = null;
  }
}
