/*
 * Looks up each view of an InvoiceDetailActivity by resource id and stores it in the activity's
 * matching field, then clears those fields again in unbind. The one-argument constructor searches
 * the activity's whole window, and the two-argument one searches any root view it is given. Every
 * lookup is required, so a missing id or a view of the wrong type fails during binding instead of
 * surfacing later as a null field.
 */
package com.bririvik.ayd.activity.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  private InvoiceDetailActivity target;

  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
    // Uses the window's decor view as the search root, so this form only finds the views after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.checkeAll = Utils.findRequiredViewAsType(source, R.id.checkeAll, "field 'checkeAll'", AppCompatCheckBox.class);
    target.totalWorker = Utils.findRequiredViewAsType(source, R.id.totalWorker, "field 'totalWorker'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.addInvoice = Utils.findRequiredViewAsType(source, R.id.addInvoice, "field 'addInvoice'", QMUIButton.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceDetailActivity target = this.target;
    // unbind may run only once: the target reference is cleared first, so a second call throws
    // instead of nulling fields of an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the views once the
    // binding ends.
    target.topbar = null;
    target.mlistview = null;
    target.mpullToRefresh = null;
    target.checkeAll = null;
    target.totalWorker = null;
    target.totalPrice = null;
    target.addInvoice = null;
    target.footer = null;
  }
}
