/*
 * Binds the fragment's three view fields. The constructor finds each required view in the source
 * view by id and casts it to the field's type, failing if it is absent. The quoted field name goes
 * into that error message. unbind nulls the three fields and drops the target.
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

public class OwnerLookRecord_ChangQiFragment_ViewBinding implements Unbinder {
  private OwnerLookRecord_ChangQiFragment target;

  @UiThread
  public OwnerLookRecord_ChangQiFragment_ViewBinding(OwnerLookRecord_ChangQiFragment target,
      View source) {
    this.target = target;

    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerLookRecord_ChangQiFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlistview = null;
    target.mpullToRefresh = null;
    target.emptyView = null;
  }
}
