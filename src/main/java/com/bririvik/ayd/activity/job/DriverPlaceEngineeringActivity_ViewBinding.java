/*
 * Wires DriverPlaceEngineeringActivity's fields to views looked up by id, and attaches debounced
 * click listeners that route driverType to showDialogByConductor, area to showPickerPop and
 * confirmBtn to confirm. The lookups run once in the constructor, so the layout must already be in
 * place. unbind reverses every assignment and may be called only once.
 */
package com.bririvik.ayd.activity.job;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class DriverPlaceEngineeringActivity_ViewBinding implements Unbinder {
  private DriverPlaceEngineeringActivity target;

  /**
   * These views are kept so that unbind can remove their listeners.
   */
  private View driverTypeClickView;
  private View areaClickView;
  private View confirmBtnClickView;

  public DriverPlaceEngineeringActivity_ViewBinding(DriverPlaceEngineeringActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DriverPlaceEngineeringActivity_ViewBinding(final DriverPlaceEngineeringActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws IllegalStateException, and the quoted description
    // is used in its message.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.driverType, "field 'driverType' and method 'showDialogByConductor'");
    target.driverType = Utils.castView(view, R.id.driverType, "field 'driverType'", TextView.class);
    driverTypeClickView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogByConductor();
      }
    });
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'showPickerPop'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", TextView.class);
    areaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is the area TextView itself, cast to match showPickerPop's parameter.
        target.showPickerPop(Utils.<TextView>castParam(p0, "doClick", 0, "showPickerPop", 0));
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'confirm'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
    confirmBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.haveCar = Utils.findRequiredViewAsType(source, R.id.haveCar, "field 'haveCar'", RadioButton.class);
    target.notCar = Utils.findRequiredViewAsType(source, R.id.notCar, "field 'notCar'", RadioButton.class);
    target.haveCarGroup = Utils.findRequiredViewAsType(source, R.id.haveCarGroup, "field 'haveCarGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    DriverPlaceEngineeringActivity target = this.target;
    // A second call fails here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.driverType = null;
    target.area = null;
    target.address = null;
    target.remark = null;
    target.name = null;
    target.phone = null;
    target.confirmBtn = null;
    target.llAddress = null;
    target.haveCar = null;
    target.notCar = null;
    target.haveCarGroup = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    driverTypeClickView.setOnClickListener(null);
    driverTypeClickView = null;
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    confirmBtnClickView.setOnClickListener(null);
    confirmBtnClickView = null;
  }
}
