/*
 * Binds the fragment's three annotated view fields to views found by id under the inflated layout,
 * and nulls them on unbind. Each lookup fails at bind time if the id is missing or the view has
 * another type.
 */
package com.bririvik.ayd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class MyRelease_GongChengFragment_ViewBinding implements Unbinder {
  private MyRelease_GongChengFragment target;

  @UiThread
  public MyRelease_GongChengFragment_ViewBinding(MyRelease_GongChengFragment target, View source) {
    this.target = target;

    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRelease_GongChengFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlistview = null;
    target.mpullToRefresh = null;
    target.emptyView = null;
  }
}
