/*
 * Binds the owner work-detail activity's views. The constructor looks up each required view by id
 * in the source view, casts it and stores it in the activity's field, and wires both buttons to
 * the activity's onViewClicked. The single-argument constructor uses the window's decor view as
 * the source. unbind() reverses this once: it drops the activity reference, nulls every bound
 * field and removes the two click listeners. A second call to unbind() throws
 * IllegalStateException.
 */
package com.bririvik.ayd.activity.work;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyachi.stepview.HorizontalStepView;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class WorkDetailForOwnerActivity_ViewBinding implements Unbinder {
  private WorkDetailForOwnerActivity target;

  /**
   * Same view as cancleBtn, kept so unbind() can remove its click listener.
   */
  private View view7f0801be;

  /**
   * Same view as modifyBtn, kept so unbind() can remove its click listener.
   */
  private View view7f0801af;

  public WorkDetailForOwnerActivity_ViewBinding(WorkDetailForOwnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkDetailForOwnerActivity_ViewBinding(final WorkDetailForOwnerActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id or a view of another type makes the constructor
    // throw, with the quoted field description in the message. The layout must therefore contain
    // all of these ids.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", HorizontalStepView.class);
    target.jobname = Utils.findRequiredViewAsType(source, R.id.jobname, "field 'jobname'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.areas = Utils.findRequiredViewAsType(source, R.id.areas, "field 'areas'", TextView.class);
    target.companynames = Utils.findRequiredViewAsType(source, R.id.companynames, "field 'companynames'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    // The view is fetched untyped first so that one instance can be cast into the field, kept for
    // unbind() and given the click listener.
    view = Utils.findRequiredView(source, R.id.cancleBtn, "field 'cancleBtn' and method 'onViewClicked'");
    target.cancleBtn = Utils.castView(view, R.id.cancleBtn, "field 'cancleBtn'", QMUIButton.class);
    view7f0801be = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled.
    // Both buttons share the activity's handler, which receives the clicked view to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modifyBtn, "field 'modifyBtn' and method 'onViewClicked'");
    target.modifyBtn = Utils.castView(view, R.id.modifyBtn, "field 'modifyBtn'", QMUIButton.class);
    view7f0801af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.votecounts = Utils.findRequiredViewAsType(source, R.id.votecounts, "field 'votecounts'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LinearLayout.class);
    target.driverListLayout = Utils.findRequiredViewAsType(source, R.id.driverListLayout, "field 'driverListLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WorkDetailForOwnerActivity target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.stepView = null;
    target.jobname = null;
    target.money = null;
    target.time = null;
    target.areas = null;
    target.companynames = null;
    target.detail = null;
    target.cancleBtn = null;
    target.modifyBtn = null;
    target.mlistview = null;
    target.votecounts = null;
    target.footer = null;
    target.driverListLayout = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener, which captures target.
    view7f0801be.setOnClickListener(null);
    view7f0801be = null;
    view7f0801af.setOnClickListener(null);
    view7f0801af = null;
  }
}
