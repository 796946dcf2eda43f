/*
 * Connects OwnerPlaceEngineeringActivity's view fields to layout views found by id. It also wires
 * clicks: driverType to showDialogByConductor, driverage to showSingleChoiceDriverAge,
 * transportfee to showSingleChoiceDialog, area to showPickerPop and confirmBtn to confirm. Each
 * clickable view is also kept in a private field so unbind can detach its listener later. unbind
 * clears the activity's fields and the listeners, and may be called once.
 */
package com.bririvik.ayd.activity.job;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class OwnerPlaceEngineeringActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private OwnerPlaceEngineeringActivity target;

  private View view2131296687;

  private View view2131296690;

  private View view2131299145;

  private View view2131296368;

  private View view2131296607;

  /**
   * Uses the window's decor view as root, so the activity's content must already be set for the
   * lookups to succeed.
   */
  public OwnerPlaceEngineeringActivity_ViewBinding(OwnerPlaceEngineeringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerPlaceEngineeringActivity_ViewBinding(final OwnerPlaceEngineeringActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has the wrong type. The quoted
    // text names the field and method for that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.driverType, "field 'driverType' and method 'showDialogByConductor'");
    target.driverType = Utils.castView(view, R.id.driverType, "field 'driverType'", TextView.class);
    view2131296687 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogByConductor();
      }
    });
    view = Utils.findRequiredView(source, R.id.driverage, "field 'driverage' and method 'showSingleChoiceDriverAge'");
    target.driverage = Utils.castView(view, R.id.driverage, "field 'driverage'", TextView.class);
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSingleChoiceDriverAge();
      }
    });
    view = Utils.findRequiredView(source, R.id.transportfee, "field 'transportfee' and method 'showSingleChoiceDialog'");
    target.transportfee = Utils.castView(view, R.id.transportfee, "field 'transportfee'", TextView.class);
    view2131299145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSingleChoiceDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'showPickerPop'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", TextView.class);
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to TextView to fill showPickerPop's parameter; area is bound as
        // a TextView, so the cast holds.
        target.showPickerPop(Utils.<TextView>castParam(p0, "doClick", 0, "showPickerPop", 0));
      }
    });
    // These EditTexts are only looked up; they have no click handlers.
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'confirm'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    OwnerPlaceEngineeringActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.driverType = null;
    target.driverage = null;
    target.transportfee = null;
    target.area = null;
    target.address = null;
    target.remark = null;
    target.name = null;
    target.phone = null;
    target.confirmBtn = null;

    // Detaching each listener and dropping the view references means the views no longer refer to
    // the activity.
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131299145.setOnClickListener(null);
    view2131299145 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
  }
}
