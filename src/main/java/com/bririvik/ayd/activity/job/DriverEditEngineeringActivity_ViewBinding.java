/*
 * Binds the engineering-driver edit screen's views into the activity's fields and sends clicks on
 * the driver type, area and confirm views to activity methods. The constructor finds each view by
 * id under a root view and casts it to the field's type. For each clickable view it also keeps the
 * view in a field here and attaches a debouncing listener that calls back into the activity.
 * unbind undoes all of this: it nulls the activity fields, detaches the three listeners and works
 * only once per binding.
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

public class DriverEditEngineeringActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private DriverEditEngineeringActivity target;

  /**
   * Kept only so unbind can still reach this view to remove its listener after the activity's
   * field has been nulled.
   */
  private View driverTypeClickView;

  private View areaClickView;

  private View confirmBtnClickView;

  /**
   * Searches the window's decor view, so the activity's layout must already be set. If it is not,
   * the first required lookup throws.
   */
  public DriverEditEngineeringActivity_ViewBinding(DriverEditEngineeringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverEditEngineeringActivity_ViewBinding(final DriverEditEngineeringActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    // One lookup serves both the field and the click handler. A missing id throws, as does a view
    // of another type at the cast on the next line, and the quoted description goes into the
    // exception message.
    view = Utils.findRequiredView(source, R.id.driverType, "field 'driverType' and method 'showDialogByConductor'");
    target.driverType = Utils.castView(view, R.id.driverType, "field 'driverType'", TextView.class);
    driverTypeClickView = view;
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
        // The clicked view, which here is the area view itself, is passed on cast to TextView. The
        // cast throws if the view is not a TextView.
        target.showPickerPop((TextView)Utils.castParam(p0, "doClick", 0, "showPickerPop", 0));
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
    // From here on the views are plain lookups with no listener, so unbind only nulls their
    // fields.
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.haveCar = Utils.findRequiredViewAsType(source, R.id.haveCar, "field 'haveCar'", RadioButton.class);
    target.notCar = Utils.findRequiredViewAsType(source, R.id.notCar, "field 'notCar'", RadioButton.class);
    target.haveCarGroup = Utils.findRequiredViewAsType(source, R.id.haveCarGroup, "field 'haveCarGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before any field is touched, so a repeated call fails at the
    // null check.
    DriverEditEngineeringActivity target = this.target;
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

    // Each listener captures the activity, so clearing the listeners drops the references these
    // views hold back to it.
    driverTypeClickView.setOnClickListener(null);
    driverTypeClickView = null;
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    confirmBtnClickView.setOnClickListener(null);
    confirmBtnClickView = null;
  }
}
