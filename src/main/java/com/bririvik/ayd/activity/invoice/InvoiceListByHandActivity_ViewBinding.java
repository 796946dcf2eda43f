/*
 * Binds InvoiceListByHandActivity's views by resource id into its fields and routes clicks on the
 * addInvoice button to onViewClicked. unbind then clears the fields and detaches that click
 * listener. The one-argument constructor searches the window's decor view, and the two-argument
 * one searches a given root.
 */
package com.bririvik.ayd.activity.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class InvoiceListByHandActivity_ViewBinding implements Unbinder {
  private InvoiceListByHandActivity target;

  private View view2131296321;

  @UiThread
  public InvoiceListByHandActivity_ViewBinding(InvoiceListByHandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceListByHandActivity_ViewBinding(final InvoiceListByHandActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.checkeAll = Utils.findRequiredViewAsType(source, R.id.checkeAll, "field 'checkeAll'", AppCompatCheckBox.class);
    target.totalWorker = Utils.findRequiredViewAsType(source, R.id.totalWorker, "field 'totalWorker'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    // One required lookup serves both the field and the click handler, and castView then checks
    // that the view is a QMUIButton.
    view = Utils.findRequiredView(source, R.id.addInvoice, "field 'addInvoice' and method 'onViewClicked'");
    target.addInvoice = Utils.castView(view, R.id.addInvoice, "field 'addInvoice'", QMUIButton.class);
    // The button is kept so that unbind can detach its listener later.
    view2131296321 = view;
    // The debouncing listener ignores a second click in the same frame, so a quick double tap does
    // not start PubInvoiceActivity twice.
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
    InvoiceListByHandActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mlistview = null;
    target.mpullToRefresh = null;
    target.checkeAll = null;
    target.totalWorker = null;
    target.totalPrice = null;
    target.addInvoice = null;

    // Removing the listener stops the button from holding a reference to the released activity
    // through the click callback.
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
  }
}
