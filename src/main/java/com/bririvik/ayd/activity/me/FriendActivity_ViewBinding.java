/*
 * Connects FriendActivity's fields to the views of its layout by id, and later detaches them.
 * Binding must happen before the activity uses any of these fields, and unbind() may run only once
 * per binding.
 */
package com.bririvik.ayd.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class FriendActivity_ViewBinding implements Unbinder {
  private FriendActivity target;

  /**
   * Searches the whole window; FriendActivity instead binds against its separately inflated root
   * view, which takes the two-argument path.
   */
  public FriendActivity_ViewBinding(FriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendActivity_ViewBinding(FriendActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, naming the field in
    // quotes.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.invitenumber = Utils.findRequiredViewAsType(source, R.id.invitenumber, "field 'invitenumber'", TextView.class);
    target.returnmoney = Utils.findRequiredViewAsType(source, R.id.returnmoney, "field 'returnmoney'", TextView.class);
    target.invitstar = Utils.findRequiredViewAsType(source, R.id.invitstar, "field 'invitstar'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendActivity target = this.target;
    // target is nulled before the fields, so a repeat call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mlistview = null;
    target.mpullToRefresh = null;
    target.emptyView = null;
    target.invitenumber = null;
    target.returnmoney = null;
    target.invitstar = null;
  }
}
