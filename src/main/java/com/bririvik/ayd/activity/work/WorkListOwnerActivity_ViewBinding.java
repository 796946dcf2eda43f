/*
 * Assigns the activity's view fields from views found by id under a root view, and routes clicks
 * on the search view to onViewClicked; unbind clears those fields and the listener. Every lookup
 * is required, so the layout holding all these ids must already be in place.
 */
package com.bririvik.ayd.activity.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class WorkListOwnerActivity_ViewBinding implements Unbinder {
  private WorkListOwnerActivity target;

  private View view2131298966;

  @UiThread
  public WorkListOwnerActivity_ViewBinding(WorkListOwnerActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkListOwnerActivity_ViewBinding(final WorkListOwnerActivity target, View source) {
    this.target = target;

    View view;
    target.areaText = Utils.findRequiredViewAsType(source, R.id.areaText, "field 'areaText'", TextView.class);
    target.chooseBtn = Utils.findRequiredViewAsType(source, R.id.chooseBtn, "field 'chooseBtn'", ImageButton.class);
    target.companyname = Utils.findRequiredViewAsType(source, R.id.companyname, "field 'companyname'", EditText.class);
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mPullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.search_work, "field 'searchWork' and method 'onViewClicked'");
    target.searchWork = Utils.castView(view, R.id.search_work, "field 'searchWork'", TextView.class);
    view2131298966 = view;
    // The debouncing listener keeps rapid repeat taps from each starting a reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkListOwnerActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaText = null;
    target.chooseBtn = null;
    target.companyname = null;
    target.mlistview = null;
    target.mPullToRefresh = null;
    target.emptyView = null;
    target.topbar = null;
    target.searchWork = null;

    // Removing the listener drops the view's reference back to the activity.
    view2131298966.setOnClickListener(null);
    view2131298966 = null;
  }
}
