/*
 * Links the fragment's list, pull-to-refresh layout and empty view fields to the views with
 * matching ids in its inflated layout, and clears them on unbind. The fragment creates it through
 * ButterKnife.bind in onCreateView and calls unbind in onDestroyView.
 */
package com.bririvik.ayd.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class MyRelease_ChangQiFragment_ViewBinding implements Unbinder {
  private MyRelease_ChangQiFragment target;

  public MyRelease_ChangQiFragment_ViewBinding(MyRelease_ChangQiFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds another view type, naming the field
    // in the message.
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    MyRelease_ChangQiFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlistview = null;
    target.mpullToRefresh = null;
    target.emptyView = null;
  }
}
