/*
 * Puts the views of an OwnerWaitMatchActivity layout into that activity's fields and connects two
 * phone rows to its call methods. The constructor finds each required view by id, casts it to the
 * field's type and stores it on the target. The two clickable views are also kept here so unbind
 * can detach their listeners later. unbind undoes all of this once: it nulls every field, clears
 * both listeners and drops the target. The binding must therefore be built before the fields are
 * used, and unbound at most once.
 */
package com.bririvik.ayd.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class OwnerWaitMatchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null means the bindings were already cleared.
   */
  private OwnerWaitMatchActivity target;

  /**
   * Kept apart from the activity field so unbind can still reach this view and remove its listener
   * after that field is nulled.
   */
  private View mainPhoneClickedView;

  private View passengerPhoneClickedView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set or the
   * required lookups below fail.
   */
  public OwnerWaitMatchActivity_ViewBinding(OwnerWaitMatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from source or the view has another type, and
   * the quoted text names the field in that error.
   */
  public OwnerWaitMatchActivity_ViewBinding(final OwnerWaitMatchActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.fachetime = Utils.findRequiredViewAsType(source, R.id.fachetime, "field 'fachetime'", TextView.class);
    target.startpose = Utils.findRequiredViewAsType(source, R.id.startpose, "field 'startpose'", TextView.class);
    target.targetpos = Utils.findRequiredViewAsType(source, R.id.targetpos, "field 'targetpos'", TextView.class);
    target.goods_type = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goods_type'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.editBtn, "field 'editBtn'", QMUIButton.class);
    target.cancleBtn = Utils.findRequiredViewAsType(source, R.id.cancleBtn, "field 'cancleBtn'", QMUIButton.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.driving = Utils.findRequiredViewAsType(source, R.id.driving, "field 'driving'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.mainName = Utils.findRequiredViewAsType(source, R.id.main_name, "field 'mainName'", TextView.class);
    // Fetched once as a plain View so the same instance can be cast into the field, remembered for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.main_phone, "field 'mainPhone' and method 'mainPhone'");
    target.mainPhone = Utils.castView(view, R.id.main_phone, "field 'mainPhone'", TextView.class);
    mainPhoneClickedView = view;
    // The debouncing listener forwards a tap to mainPhone on the activity and collapses taps that
    // come in quick succession into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainPhone();
      }
    });
    target.mainLinearlayout = Utils.findRequiredViewAsType(source, R.id.main_linearlayout, "field 'mainLinearlayout'", LinearLayout.class);
    target.passengerName = Utils.findRequiredViewAsType(source, R.id.passenger_name, "field 'passengerName'", TextView.class);
    // Same three steps as for the main phone, wired to passengerPhone.
    view = Utils.findRequiredView(source, R.id.passenger_phone, "field 'passengerPhone' and method 'passengerPhone'");
    target.passengerPhone = Utils.castView(view, R.id.passenger_phone, "field 'passengerPhone'", TextView.class);
    passengerPhoneClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passengerPhone();
      }
    });
    target.passengerLinearlayout = Utils.findRequiredViewAsType(source, R.id.passenger_linearlayout, "field 'passengerLinearlayout'", LinearLayout.class);
    target.ll_driverinfo = Utils.findRequiredViewAsType(source, R.id.ll_driverinfo, "field 'll_driverinfo'", LinearLayout.class);
    target.licensetype = Utils.findRequiredViewAsType(source, R.id.licensetype, "field 'licensetype'", TextView.class);
    target.roadtype = Utils.findRequiredViewAsType(source, R.id.roadtype, "field 'roadtype'", TextView.class);
    target.carBrand = Utils.findRequiredViewAsType(source, R.id.car_brand, "field 'carBrand'", TextView.class);
    target.models = Utils.findRequiredViewAsType(source, R.id.models, "field 'models'", TextView.class);
    target.conductor = Utils.findRequiredViewAsType(source, R.id.conductor, "field 'conductor'", TextView.class);
    target.mainEvaluate = Utils.findRequiredViewAsType(source, R.id.main_evaluate, "field 'mainEvaluate'", TextView.class);
    target.passengerEvaluate = Utils.findRequiredViewAsType(source, R.id.passenger_evaluate, "field 'passengerEvaluate'", TextView.class);
  }

  /**
   * The target is cleared first, so a second call throws the "Bindings already cleared" exception
   * instead of running again.
   */
  @Override
  public void unbind() {
    OwnerWaitMatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.fachetime = null;
    target.startpose = null;
    target.targetpos = null;
    target.goods_type = null;
    target.fee = null;
    target.editBtn = null;
    target.cancleBtn = null;
    target.remark = null;
    target.driving = null;
    target.head = null;
    target.info = null;
    target.mainName = null;
    target.mainPhone = null;
    target.mainLinearlayout = null;
    target.passengerName = null;
    target.passengerPhone = null;
    target.passengerLinearlayout = null;
    target.ll_driverinfo = null;
    target.licensetype = null;
    target.roadtype = null;
    target.carBrand = null;
    target.models = null;
    target.conductor = null;
    target.mainEvaluate = null;
    target.passengerEvaluate = null;

    // Listeners are removed through the remembered views because the activity fields that point to
    // them are already null; otherwise the views would keep the anonymous listeners, which capture
    // the target.
    mainPhoneClickedView.setOnClickListener(null);
    mainPhoneClickedView = null;
    passengerPhoneClickedView.setOnClickListener(null);
    passengerPhoneClickedView = null;
  }
}
