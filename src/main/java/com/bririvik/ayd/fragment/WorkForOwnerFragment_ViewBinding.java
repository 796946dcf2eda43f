/*
 * Connects WorkForOwnerFragment's view fields to views found by resource ID in the inflated layout
 * and wires three click handlers: areaText and chooseBtn call onViewClicked(View), and search_work
 * calls onViewClicked(). unbind undoes one binding, nulling the fragment's fields and removing the
 * three listeners; the fragment calls it from onDestroyView.
 */
package com.bririvik.ayd.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class WorkForOwnerFragment_ViewBinding implements Unbinder {
  private WorkForOwnerFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View view2131296372;

  private View view2131296554;

  private View view2131298966;

  public WorkForOwnerFragment_ViewBinding(final WorkForOwnerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout lacks the ID, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.areaText, "field 'areaText' and method 'onViewClicked'");
    target.areaText = Utils.castView(view, R.id.areaText, "field 'areaText'", TextView.class);
    view2131296372 = view;
    // The debouncing listener drops rapid repeated clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseBtn, "field 'chooseBtn' and method 'onViewClicked'");
    target.chooseBtn = Utils.castView(view, R.id.chooseBtn, "field 'chooseBtn'", ImageButton.class);
    view2131296554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no click handler; they are only looked up and cast to their field types.
    target.companyname = Utils.findRequiredViewAsType(source, R.id.companyname, "field 'companyname'", EditText.class);
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mPullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    view = Utils.findRequiredView(source, R.id.search_work, "field 'searchWork' and method 'onViewClicked'");
    target.searchWork = Utils.castView(view, R.id.search_work, "field 'searchWork'", TextView.class);
    view2131298966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WorkForOwnerFragment target = this.target;
    // Each binding can be unbound once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.areaText = null;
    target.chooseBtn = null;
    target.companyname = null;
    target.mlistview = null;
    target.mPullToRefresh = null;
    target.emptyView = null;
    target.searchWork = null;

    // Listeners are removed through the kept views, since the fragment's fields are already null.
    view2131296372.setOnClickListener(null);
    view2131296372 = null;
    view2131296554.setOnClickListener(null);
    view2131296554 = null;
    view2131298966.setOnClickListener(null);
    view2131298966 = null;
  }
}
