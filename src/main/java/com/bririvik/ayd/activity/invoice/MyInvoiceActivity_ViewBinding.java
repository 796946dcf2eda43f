/*
 * Wires MyInvoiceActivity's top bar and three row views into its fields and sends each row tap to
 * its onViewClicked(View). The tapped view is passed along so the activity can switch on its id.
 * unbind() clears the fields and listeners and may be called only once.
 */
package com.bririvik.ayd.activity.invoice;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class MyInvoiceActivity_ViewBinding implements Unbinder {
  private MyInvoiceActivity target;

  /**
   * These three view fields hold the clickable rows so unbind() can take their listeners off
   * again.
   */
  private View view7f090143;

  private View view7f0901d2;

  private View view7f0901ef;

  public MyInvoiceActivity_ViewBinding(MyInvoiceActivity target) {
    // Searches the decor view, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MyInvoiceActivity_ViewBinding(final MyInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    // findRequiredView throws if the row is missing from the layout; castView then checks that it
    // is a RelativeLayout before assigning the field.
    view = Utils.findRequiredView(source, R.id.hankpbtn, "field 'hankpbtn' and method 'onViewClicked'");
    target.hankpbtn = Utils.castView(view, R.id.hankpbtn, "field 'hankpbtn'", RelativeLayout.class);
    view7f090143 = view;
    // The debouncing listener ignores further taps until the next frame, so a fast double tap
    // starts one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recordBtn, "field 'recordBtn' and method 'onViewClicked'");
    target.recordBtn = Utils.castView(view, R.id.recordBtn, "field 'recordBtn'", RelativeLayout.class);
    view7f0901d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taitouBtn, "field 'taitouBtn' and method 'onViewClicked'");
    target.taitouBtn = Utils.castView(view, R.id.taitouBtn, "field 'taitouBtn'", RelativeLayout.class);
    view7f0901ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind() fail at the check above.
    this.target = null;

    target.topbar = null;
    target.hankpbtn = null;
    target.recordBtn = null;
    target.taitouBtn = null;

    // Listeners are removed before the view fields are cleared, since after that the rows can no
    // longer be reached.
    view7f090143.setOnClickListener(null);
    view7f090143 = null;
    view7f0901d2.setOnClickListener(null);
    view7f0901d2 = null;
    view7f0901ef.setOnClickListener(null);
    view7f0901ef = null;
  }
}
