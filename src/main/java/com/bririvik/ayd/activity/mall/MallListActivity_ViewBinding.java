/*
 * Connects MallListActivity's annotated fields to views in a given tree and sends the floating
 * button's clicks to goShoppongCart. The one-argument constructor uses the window's decor view as
 * that tree. The other looks up each required id and casts it to the field's type, failing if a
 * view is missing or of the wrong type. unbind clears the fields and the click listener and works
 * once only, since a second call finds target null and throws.
 */
package com.bririvik.ayd.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class MallListActivity_ViewBinding implements Unbinder {
  private MallListActivity target;

  /**
   * Kept so that unbind can remove the click listener it set on the button.
   */
  private View view2131297472;

  @UiThread
  public MallListActivity_ViewBinding(MallListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallListActivity_ViewBinding(final MallListActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    view = Utils.findRequiredView(source, R.id.flaot_btn, "field 'flaotBtn' and method 'goShoppongCart'");
    target.flaotBtn = Utils.castView(view, R.id.flaot_btn, "field 'flaotBtn'", FloatingActionButton.class);
    view2131297472 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so rapid taps
    // do not open the cart several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShoppongCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mlistview = null;
    target.mpullToRefresh = null;
    target.emptyView = null;
    target.flaotBtn = null;

    view2131297472.setOnClickListener(null);
    view2131297472 = null;
  }
}
