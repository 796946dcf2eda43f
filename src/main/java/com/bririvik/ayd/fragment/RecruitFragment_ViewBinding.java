/*
 * Binds RecruitFragment's seven views without attaching listeners. These are the start-position
 * and driver-type controls under the same ids as the position screen, plus a RecyclerView list, a
 * QMUI pull-to-refresh layout and an empty-state view. unbind nulls every one of them.
 */
package com.bririvik.ayd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class RecruitFragment_ViewBinding implements Unbinder {
  private RecruitFragment target;

  @UiThread
  public RecruitFragment_ViewBinding(RecruitFragment target, View source) {
    this.target = target;

    target.startPosition = Utils.findRequiredViewAsType(source, R.id.startPosition, "field 'startPosition'", TextView.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.startBtn, "field 'startBtn'", ImageButton.class);
    target.driverType = Utils.findRequiredViewAsType(source, R.id.driverType, "field 'driverType'", TextView.class);
    target.driverTypeBtn = Utils.findRequiredViewAsType(source, R.id.driverTypeBtn, "field 'driverTypeBtn'", ImageButton.class);
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    // The layout id mpull_to_refresh maps to the field mpullToRefresh.
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitFragment target = this.target;
    // A repeat unbind throws because target was nulled the first time, so callers must unbind once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that runs after the view is
    // destroyed must not touch them.
    target.startPosition = null;
    target.startBtn = null;
    target.driverType = null;
    target.driverTypeBtn = null;
    target.mlistview = null;
    target.mpullToRefresh = null;
    target.emptyView = null;
  }
}
