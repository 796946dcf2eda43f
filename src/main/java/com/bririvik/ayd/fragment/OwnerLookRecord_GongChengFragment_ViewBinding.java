/*
 * ButterKnife binding for OwnerLookRecord_GongChengFragment. The constructor looks up three views
 * in the source view by id and assigns them to the fragment's fields, and a missing or wrongly
 * typed view fails with the quoted field name. unbind nulls those fields.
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

public class OwnerLookRecord_GongChengFragment_ViewBinding implements Unbinder {
  private OwnerLookRecord_GongChengFragment target;

  @UiThread
  public OwnerLookRecord_GongChengFragment_ViewBinding(OwnerLookRecord_GongChengFragment target,
      View source) {
    this.target = target;

    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerLookRecord_GongChengFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so only the first unbind succeeds and any later
    // call throws.
    this.target = null;

    target.mlistview = null;
    target.mpullToRefresh = null;
    target.emptyView = null;
  }
}
