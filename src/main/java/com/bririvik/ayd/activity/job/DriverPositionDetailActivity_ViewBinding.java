/*
 * Links the activity's annotated fields to views found by id in a source view, and wires clicks.
 * The confirm and cancel buttons call onViewClicked and the switch calls editState, each through a
 * debouncing listener. The one-argument constructor uses the window's decor view as the source.
 * unbind clears every field and listener and can run only once.
 */
package com.bririvik.ayd.activity.job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class DriverPositionDetailActivity_ViewBinding implements Unbinder {
  private DriverPositionDetailActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View confirmBtnView;

  private View cancleBtnView;

  private View stateswitchView;

  @UiThread
  public DriverPositionDetailActivity_ViewBinding(DriverPositionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverPositionDetailActivity_ViewBinding(final DriverPositionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, and the string names the
    // field in that message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.driverType = Utils.findRequiredViewAsType(source, R.id.driverType, "field 'driverType'", TextView.class);
    target.driverage = Utils.findRequiredViewAsType(source, R.id.driverage, "field 'driverage'", TextView.class);
    // A view that has both a field and a click handler is looked up once, then cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
    confirmBtnView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap
    // doesn't send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancleBtn, "field 'cancleBtn' and method 'onViewClicked'");
    target.cancleBtn = Utils.castView(view, R.id.cancleBtn, "field 'cancleBtn'", QMUIButton.class);
    cancleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btnLayout, "field 'btnLayout'", LinearLayout.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.authimg = Utils.findRequiredViewAsType(source, R.id.authimg, "field 'authimg'", ImageView.class);
    target.authstate = Utils.findRequiredViewAsType(source, R.id.authstate, "field 'authstate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stateswitch, "field 'stateswitch' and method 'editState'");
    target.stateswitch = Utils.castView(view, R.id.stateswitch, "field 'stateswitch'", Switch.class);
    stateswitchView = view;
    // A click listener, not a checked-change listener, so only user taps reach editState;
    // setChecked calls made in code don't.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editState();
      }
    });
    target.stateLl = Utils.findRequiredViewAsType(source, R.id.state_ll, "field 'stateLl'", LinearLayout.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverPositionDetailActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.header = null;
    target.name = null;
    target.phone = null;
    target.age = null;
    target.driverType = null;
    target.driverage = null;
    target.confirmBtn = null;
    target.cancleBtn = null;
    target.btnLayout = null;
    target.area = null;
    target.authimg = null;
    target.authstate = null;
    target.stateswitch = null;
    target.stateLl = null;
    target.tips = null;

    // Removing the listeners keeps the views from holding on to the activity after unbind.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    cancleBtnView.setOnClickListener(null);
    cancleBtnView = null;
    stateswitchView.setOnClickListener(null);
    stateswitchView = null;
  }
}
