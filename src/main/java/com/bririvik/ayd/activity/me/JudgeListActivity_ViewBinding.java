/*
 * Fills JudgeListActivity's four bound view fields by looking up each id in a source view and
 * checking its type, and sets them back to null on unbind.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class JudgeListActivity_ViewBinding implements Unbinder {
  private JudgeListActivity target;

  @UiThread
  public JudgeListActivity_ViewBinding(JudgeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JudgeListActivity_ViewBinding(JudgeListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an error naming the field if the id is missing or the view has
    // another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    JudgeListActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mlistview = null;
    target.mpullToRefresh = null;
    target.emptyView = null;
  }
}
