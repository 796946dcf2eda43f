/*
 * Binds the driver work-list activity's views by id from the source view (the window's decor view
 * in the one-argument constructor) into its fields. Clicks on the search view go to the activity's
 * no-argument onViewClicked, which reloads the list. unbind() clears the activity reference and
 * every bound field and detaches the search click listener. Calling unbind() twice throws
 * IllegalStateException.
 */
package com.bririvik.ayd.activity.work;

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

public class WorkListDriverActivity_ViewBinding implements Unbinder {
  private WorkListDriverActivity target;

  /**
   * Same view as searchWork, kept so unbind() can detach its listener.
   */
  private View view7f0800ff;

  public WorkListDriverActivity_ViewBinding(WorkListDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkListDriverActivity_ViewBinding(final WorkListDriverActivity target, View source) {
    this.target = target;

    View view;
    target.areaText = Utils.findRequiredViewAsType(source, R.id.areaText, "field 'areaText'", TextView.class);
    target.chooseBtn = Utils.findRequiredViewAsType(source, R.id.chooseBtn, "field 'chooseBtn'", ImageButton.class);
    target.companyname = Utils.findRequiredViewAsType(source, R.id.companyname, "field 'companyname'", EditText.class);
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    // Each required lookup throws if its id is missing from the layout or the view has another
    // type.
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mPullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.search_work, "field 'searchWork' and method 'onViewClicked'");
    target.searchWork = Utils.castView(view, R.id.search_work, "field 'searchWork'", TextView.class);
    view7f0800ff = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since the activity has a single search action.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WorkListDriverActivity target = this.target;
    // Guards against a second unbind, since target is nulled just below.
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

    view7f0800ff.setOnClickListener(null);
    view7f0800ff = null;
  }
}
