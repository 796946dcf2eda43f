/*
 * Connects each view field of OwnerOrderProcessActivity to its layout view by id and routes the
 * clicks of three views to the activity's methods. Construction does every lookup at once and
 * fails when a required id is missing or has the wrong type. unbind reverses this by nulling every
 * field and detaching the listeners. The binding keeps the target and the three clickable views so
 * that unbind can reach them, and it can be unbound only once.
 */
package com.bririvik.ayd.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class OwnerOrderProcessActivity_ViewBinding implements Unbinder {
  private OwnerOrderProcessActivity target;

  private View viewPassengerPhone;

  private View viewMainPhone;

  private View viewConfirmBtn;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout.
   */
  public OwnerOrderProcessActivity_ViewBinding(OwnerOrderProcessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerOrderProcessActivity_ViewBinding(final OwnerOrderProcessActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source, naming the field in its message; the
    // class argument checks the view's type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.fachetime = Utils.findRequiredViewAsType(source, R.id.fachetime, "field 'fachetime'", TextView.class);
    target.startpose = Utils.findRequiredViewAsType(source, R.id.startpose, "field 'startpose'", TextView.class);
    target.targetpos = Utils.findRequiredViewAsType(source, R.id.targetpos, "field 'targetpos'", TextView.class);
    // Clickable views are first looked up as a plain View, so the same reference can get a
    // listener and be kept in a field for unbind.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
    viewConfirmBtn = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.mainName = Utils.findRequiredViewAsType(source, R.id.main_name, "field 'mainName'", TextView.class);
    target.passengerName = Utils.findRequiredViewAsType(source, R.id.passenger_name, "field 'passengerName'", TextView.class);
    target.mainLinearlayout = Utils.findRequiredViewAsType(source, R.id.main_linearlayout, "field 'mainLinearlayout'", LinearLayout.class);
    target.passengerLinearlayout = Utils.findRequiredViewAsType(source, R.id.passenger_linearlayout, "field 'passengerLinearlayout'", LinearLayout.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.driving = Utils.findRequiredViewAsType(source, R.id.driving, "field 'driving'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_phone, "field 'mainPhone' and method 'mainPhone'");
    target.mainPhone = Utils.castView(view, R.id.main_phone, "field 'mainPhone'", TextView.class);
    viewMainPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.passenger_phone, "field 'passengerPhone' and method 'passengerPhone'");
    target.passengerPhone = Utils.castView(view, R.id.passenger_phone, "field 'passengerPhone'", TextView.class);
    viewPassengerPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passengerPhone();
      }
    });
    target.licensetype = Utils.findRequiredViewAsType(source, R.id.licensetype, "field 'licensetype'", TextView.class);
    target.roadtype = Utils.findRequiredViewAsType(source, R.id.roadtype, "field 'roadtype'", TextView.class);
    target.carBrand = Utils.findRequiredViewAsType(source, R.id.car_brand, "field 'carBrand'", TextView.class);
    target.models = Utils.findRequiredViewAsType(source, R.id.models, "field 'models'", TextView.class);
    target.conductor = Utils.findRequiredViewAsType(source, R.id.conductor, "field 'conductor'", TextView.class);
    target.mainEvaluate = Utils.findRequiredViewAsType(source, R.id.main_evaluate, "field 'mainEvaluate'", TextView.class);
    target.llDriverinfo = Utils.findRequiredViewAsType(source, R.id.ll_driverinfo, "field 'llDriverinfo'", LinearLayout.class);
    target.goods_type = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goods_type'", TextView.class);
  }

  @Override
  public void unbind() {
    OwnerOrderProcessActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast before touching the fields.
    this.target = null;

    target.topbar = null;
    target.fachetime = null;
    target.startpose = null;
    target.targetpos = null;
    target.confirmBtn = null;
    target.fee = null;
    target.info = null;
    target.mainName = null;
    target.passengerName = null;
    target.mainLinearlayout = null;
    target.passengerLinearlayout = null;
    target.remark = null;
    target.driving = null;
    target.mainPhone = null;
    target.passengerPhone = null;
    target.licensetype = null;
    target.roadtype = null;
    target.carBrand = null;
    target.models = null;
    target.conductor = null;
    target.mainEvaluate = null;
    target.llDriverinfo = null;
    target.goods_type = null;

    // Detaching the listeners drops their reference to the activity, which each one holds through
    // the captured target.
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
    viewMainPhone.setOnClickListener(null);
    viewMainPhone = null;
    viewPassengerPhone.setOnClickListener(null);
    viewPassengerPhone = null;
  }
}
