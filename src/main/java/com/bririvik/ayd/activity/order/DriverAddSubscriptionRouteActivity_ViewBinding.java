/*
 * Connects DriverAddSubscriptionRouteActivity's annotated fields and its choosePose handler to
 * views found under a source view. The constructor looks up each required view by id and casts it
 * to the field's type. For the start row, end row and confirm button it also sets a listener that
 * forwards the click to choosePose. unbind reverses this: it nulls the fields and removes the
 * three listeners, and a second call throws.
 */
package com.bririvik.ayd.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class DriverAddSubscriptionRouteActivity_ViewBinding implements Unbinder {
  private DriverAddSubscriptionRouteActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target
   * fields are nulled.
   */
  private View viewStartpose;

  private View viewEndpose;

  private View viewConfirmBtn;

  @UiThread
  public DriverAddSubscriptionRouteActivity_ViewBinding(
      DriverAddSubscriptionRouteActivity target) {
    // Searches from the window's decor view. ButterKnife.bind(this, rootView) in the activity
    // reaches the two-argument constructor instead, with rootView as source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverAddSubscriptionRouteActivity_ViewBinding(
      final DriverAddSubscriptionRouteActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws an IllegalStateException naming the field when the id is absent from
    // source, so a layout lacking one of these ids fails at bind time.
    target.startposetext = Utils.findRequiredViewAsType(source, R.id.startposetext, "field 'startposetext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.startpose, "field 'startpose' and method 'choosePose'");
    target.startpose = Utils.castView(view, R.id.startpose, "field 'startpose'", RelativeLayout.class);
    viewStartpose = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap does not run choosePose
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.choosePose(clicked);
      }
    });
    target.endposetext = Utils.findRequiredViewAsType(source, R.id.endposetext, "field 'endposetext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.endpose, "field 'endpose' and method 'choosePose'");
    target.endpose = Utils.castView(view, R.id.endpose, "field 'endpose'", RelativeLayout.class);
    viewEndpose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.choosePose(clicked);
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'choosePose'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.choosePose(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverAddSubscriptionRouteActivity target = this.target;
    // Clearing target first makes any later unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startposetext = null;
    target.startpose = null;
    target.endposetext = null;
    target.endpose = null;
    target.mTopBar = null;
    target.confirmBtn = null;

    viewStartpose.setOnClickListener(null);
    viewStartpose = null;
    viewEndpose.setOnClickListener(null);
    viewEndpose = null;
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
