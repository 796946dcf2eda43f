/*
 * Wires a DriverWaitPayActivity to its layout. The constructor looks up each required view by
 * resource ID and stores it in the activity's fields. It attaches debounced click listeners that
 * send the owner phone text and the call-phone button to callPhone, and the edit button to
 * editBtn. The three clicked views are also kept here so unbind can detach their listeners later.
 * unbind nulls the activity's view fields and removes those listeners; it may run only once,
 * because the cleared target reference is how a second call is detected.
 */
package com.bririvik.ayd.activity.order;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class DriverWaitPayActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private DriverWaitPayActivity target;

  /**
   * Kept apart from the target's fields so unbind can still reach these views to remove their
   * listeners after the target's fields are nulled.
   */
  private View ownerphoneView;
  private View callphoneView;
  private View editBtnView;

  public DriverWaitPayActivity_ViewBinding(DriverWaitPayActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have its
    // content view set, otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public DriverWaitPayActivity_ViewBinding(final DriverWaitPayActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an exception naming the field if the ID is absent or
    // the view is of another type, so binding stops at the first missing view.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.fachetime = Utils.findRequiredViewAsType(source, R.id.fachetime, "field 'fachetime'", TextView.class);
    target.startpose = Utils.findRequiredViewAsType(source, R.id.startpose, "field 'startpose'", TextView.class);
    target.targetpos = Utils.findRequiredViewAsType(source, R.id.targetpos, "field 'targetpos'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.driving = Utils.findRequiredViewAsType(source, R.id.driving, "field 'driving'", TextView.class);
    target.goods_type = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goods_type'", TextView.class);
    // The view is looked up once and then cast, so the same instance serves as the field and as
    // the click source.
    view = Utils.findRequiredView(source, R.id.ownerphone, "field 'ownerphone' and method 'callPhone'");
    target.ownerphone = Utils.castView(view, R.id.ownerphone, "field 'ownerphone'", TextView.class);
    ownerphoneView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid taps do not trigger callPhone twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    // Both the owner phone text and this call icon lead to the same callPhone handler.
    view = Utils.findRequiredView(source, R.id.callphone, "field 'callphone' and method 'callPhone'");
    target.callphone = Utils.castView(view, R.id.callphone, "field 'callphone'", ImageButton.class);
    callphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    target.licensetype = Utils.findRequiredViewAsType(source, R.id.licensetype, "field 'licensetype'", TextView.class);
    target.roadtype = Utils.findRequiredViewAsType(source, R.id.roadtype, "field 'roadtype'", TextView.class);
    // The field EditBtn and the handler editBtn are both bound to R.id.editbtn.
    view = Utils.findRequiredView(source, R.id.editbtn, "field 'EditBtn' and method 'editBtn'");
    target.EditBtn = Utils.castView(view, R.id.editbtn, "field 'EditBtn'", QMUIButton.class);
    editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editBtn();
      }
    });
    target.ownername = Utils.findRequiredViewAsType(source, R.id.ownername, "field 'ownername'", TextView.class);
    target.carBrand = Utils.findRequiredViewAsType(source, R.id.car_brand, "field 'carBrand'", TextView.class);
    target.models = Utils.findRequiredViewAsType(source, R.id.models, "field 'models'", TextView.class);
    target.conductor = Utils.findRequiredViewAsType(source, R.id.conductor, "field 'conductor'", TextView.class);
    target.mainEvaluate = Utils.findRequiredViewAsType(source, R.id.main_evaluate, "field 'mainEvaluate'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverWaitPayActivity target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.fachetime = null;
    target.startpose = null;
    target.targetpos = null;
    target.fee = null;
    target.remark = null;
    target.driving = null;
    target.goods_type = null;
    target.ownerphone = null;
    target.callphone = null;
    target.licensetype = null;
    target.roadtype = null;
    target.EditBtn = null;
    target.ownername = null;
    target.carBrand = null;
    target.models = null;
    target.conductor = null;
    target.mainEvaluate = null;

    // Detaching the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    ownerphoneView.setOnClickListener(null);
    ownerphoneView = null;
    callphoneView.setOnClickListener(null);
    callphoneView = null;
    editBtnView.setOnClickListener(null);
    editBtnView = null;
  }
}
