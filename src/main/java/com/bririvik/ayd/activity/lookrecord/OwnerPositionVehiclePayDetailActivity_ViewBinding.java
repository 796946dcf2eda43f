/*
 * Binds OwnerPositionVehiclePayDetailActivity's view fields by id, and sends clicks on both the
 * confirm and cancel buttons to the activity's single onClick, which tells them apart by view id.
 * Each button's raw view is kept so unbind can remove its listener after the fields are cleared.
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.bririvik.ayd.activity.lookrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class OwnerPositionVehiclePayDetailActivity_ViewBinding implements Unbinder {
  private OwnerPositionVehiclePayDetailActivity target;

  /**
   * Held apart from target.confirmBtn so the listener can still be removed after the target's
   * fields are nulled.
   */
  private View confirmBtnView;

  /**
   * Same role as confirmBtnView, but for the cancel button.
   */
  private View cancleBtnView;

  @UiThread
  public OwnerPositionVehiclePayDetailActivity_ViewBinding(
      OwnerPositionVehiclePayDetailActivity target) {
    // Searches the window decor view, so the layout must already be set as the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerPositionVehiclePayDetailActivity_ViewBinding(
      final OwnerPositionVehiclePayDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.transportfee = Utils.findRequiredViewAsType(source, R.id.transportfee, "field 'transportfee'", TextView.class);
    target.driverYear = Utils.findRequiredViewAsType(source, R.id.driverYear, "field 'driverYear'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.authimg = Utils.findRequiredViewAsType(source, R.id.authimg, "field 'authimg'", ImageView.class);
    target.authstate = Utils.findRequiredViewAsType(source, R.id.authstate, "field 'authstate'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // The message names both the field and the method, because a missing id would break the field
    // binding and the click routing together.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and its id is what onClick switches on to tell the two buttons
        // apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancleBtn, "field 'cancleBtn' and method 'onClick'");
    target.cancleBtn = Utils.castView(view, R.id.cancleBtn, "field 'cancleBtn'", QMUIButton.class);
    cancleBtnView = view;
    // This is a separate debouncing listener, but it routes to the same onClick, so cancel taps
    // follow the same id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerPositionVehiclePayDetailActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.title = null;
    target.transportfee = null;
    target.driverYear = null;
    target.address = null;
    target.remark = null;
    target.header = null;
    target.name = null;
    target.authimg = null;
    target.authstate = null;
    target.phone = null;
    target.confirmBtn = null;
    target.cancleBtn = null;

    // Removing the listeners drops their references to the activity, and the kept views are then
    // cleared so the binding holds nothing.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    cancleBtnView.setOnClickListener(null);
    cancleBtnView = null;
  }
}
