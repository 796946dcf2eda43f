/*
 * Fills the five view fields of CarListActivity by finding each id in a source view and casting it
 * to the declared type; a missing or mismatched view fails the binding. The one-argument
 * constructor uses the window's decor view as the source. unbind releases the target and nulls the
 * fields again.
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

public class CarListActivity_ViewBinding implements Unbinder {
  private CarListActivity target;

  @UiThread
  public CarListActivity_ViewBinding(CarListActivity target) {
    // The decor view holds the whole window, so it can serve as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarListActivity_ViewBinding(CarListActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.carlistview = Utils.findRequiredViewAsType(source, R.id.carlistview, "field 'carlistview'", RecyclerView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", QMUIPullRefreshLayout.class);
    target.addcar = Utils.findRequiredViewAsType(source, R.id.addcar, "field 'addcar'", QMUIButton.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarListActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.carlistview = null;
    target.pullToRefresh = null;
    target.addcar = null;
    target.emptyView = null;
  }
}
