/*
 * Generated ButterKnife binding that fills the fragment's three view fields from the inflated root
 * by id and clears them again in unbind.
 */
package com.bririvik.ayd.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class MyRelease_Driver_GongChengFragment_ViewBinding implements Unbinder {
  private MyRelease_Driver_GongChengFragment target;

  public MyRelease_Driver_GongChengFragment_ViewBinding(MyRelease_Driver_GongChengFragment target,
      View source) {
    this.target = target;

    // Throws with the quoted field description if the id is missing or the view has another type.
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    MyRelease_Driver_GongChengFragment target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlistview = null;
    target.mpullToRefresh = null;
    target.emptyView = null;
  }
}
