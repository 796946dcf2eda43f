/*
 * Binds InvoiceTitleListActivity's views to its fields and routes taps on the add button to its
 * onViewClicked(), then undoes both in unbind(). The constructor looks up each id in the source
 * view, so the layout must already be set, and unbind() may run only once.
 */
package com.bririvik.ayd.activity.invoice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class InvoiceTitleListActivity_ViewBinding implements Unbinder {
  private InvoiceTitleListActivity target;

  /**
   * Kept so unbind() can detach the click listener from the add button later.
   */
  private View view7f0900aa;

  public InvoiceTitleListActivity_ViewBinding(InvoiceTitleListActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceTitleListActivity_ViewBinding(final InvoiceTitleListActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    // One lookup serves both the field and the listener; a missing id throws, and the message
    // names both uses.
    view = Utils.findRequiredView(source, R.id.addInvoice, "field 'addInvoice' and method 'onViewClicked'");
    target.addInvoice = Utils.castView(view, R.id.addInvoice, "field 'addInvoice'", QMUIButton.class);
    view7f0900aa = view;
    // The debouncing listener ignores further taps until the next frame, so a fast double tap
    // calls onViewClicked() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InvoiceTitleListActivity target = this.target;
    // A second unbind() throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mlistview = null;
    target.mpullToRefresh = null;
    target.addInvoice = null;

    // Removing the listener drops the reference its anonymous class holds to the activity.
    view7f0900aa.setOnClickListener(null);
    view7f0900aa = null;
  }
}
