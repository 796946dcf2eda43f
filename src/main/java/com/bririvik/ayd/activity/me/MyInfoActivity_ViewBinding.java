/*
 * Assigns MyInfoActivity's four view fields from views found by id under a root view, and sets
 * them to null on unbind.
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

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout must hold all four ids.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.myinfolist = Utils.findRequiredViewAsType(source, R.id.myinfolist, "field 'myinfolist'", RecyclerView.class);
    target.myinfoPullfresh = Utils.findRequiredViewAsType(source, R.id.myinfo_pullfresh, "field 'myinfoPullfresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // unbind works only once: target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.myinfolist = null;
    target.myinfoPullfresh = null;
    target.emptyView = null;
  }
}
