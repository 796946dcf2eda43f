/*
 * Binds the driver-position edit screen's views to activity fields and routes clicks on six of
 * them to activity methods: driver age, transport fee, remark, confirm, area and driver type. The
 * constructor looks up every view by id under a root view, casts it to the field's type and, for
 * clickable ones, saves it in a field of this class before attaching a debouncing listener. unbind
 * clears the activity fields, then uses those saved views to detach all six listeners. A second
 * call to unbind throws.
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

public class DriverEditPositionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. The null check at the start of unbind relies on this to reject a
   * repeated call.
   */
  private DriverEditPositionActivity target;

  /**
   * This and the five fields below exist only so unbind can remove each listener. The activity's
   * own fields are nulled before that happens.
   */
  private View driverageClickView;

  private View transportfeeClickView;

  private View remarkClickView;

  private View confirmEditClickView;

  private View areaClickView;

  private View driverTypeClickView;

  public DriverEditPositionActivity_ViewBinding(DriverEditPositionActivity target) {
    // Uses the decor view as the search root, which only works once the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public DriverEditPositionActivity_ViewBinding(final DriverEditPositionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // The shared local view is reassigned for each clickable view, so each one is copied into its
    // own field right after lookup.
    view = Utils.findRequiredView(source, R.id.driverage, "field 'driverage' and method 'showSingleChoiceDriverAge'");
    target.driverage = Utils.castView(view, R.id.driverage, "field 'driverage'", TextView.class);
    driverageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSingleChoiceDriverAge();
      }
    });
    // Views with no click handler need only a typed lookup. A missing id throws with the
    // description in the message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
    view = Utils.findRequiredView(source, R.id.transportfee, "field 'transportfee' and method 'showSingleChoiceDialog'");
    target.transportfee = Utils.castView(view, R.id.transportfee, "field 'transportfee'", TextView.class);
    transportfeeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSingleChoiceDialog();
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    // Remark is an editable text field that also runs remark() when clicked, so its field and its
    // listener both point at one view.
    view = Utils.findRequiredView(source, R.id.remark, "field 'remark' and method 'remark'");
    target.remark = Utils.castView(view, R.id.remark, "field 'remark'", EditText.class);
    remarkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remark();
      }
    });
    // The confirm handler receives no argument. The activity cannot learn from the call which view
    // was clicked.
    view = Utils.findRequiredView(source, R.id.confirmEdit, "field 'confirmEdit' and method 'onViewClicked'");
    target.confirmEdit = Utils.castView(view, R.id.confirmEdit, "field 'confirmEdit'", QMUIButton.class);
    confirmEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'showPickerPop'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", TextView.class);
    areaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the area handler on the engineering edit screen, the clicked view is not passed
        // along here.
        target.showPickerPop();
      }
    });
    view = Utils.findRequiredView(source, R.id.driverType, "field 'driverType' and method 'chooseDriverType'");
    target.driverType = Utils.castView(view, R.id.driverType, "field 'driverType'", TextView.class);
    driverTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDriverType();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading and nulling the target first makes the method fail fast if the bindings were already
    // cleared.
    DriverEditPositionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.driverage = null;
    target.name = null;
    target.age = null;
    target.transportfee = null;
    target.phone = null;
    target.remark = null;
    target.confirmEdit = null;
    target.area = null;
    target.driverType = null;

    // The listeners hold the activity, so removing them keeps the detached views from referencing
    // it.
    driverageClickView.setOnClickListener(null);
    driverageClickView = null;
    transportfeeClickView.setOnClickListener(null);
    transportfeeClickView = null;
    remarkClickView.setOnClickListener(null);
    remarkClickView = null;
    confirmEditClickView.setOnClickListener(null);
    confirmEditClickView = null;
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    driverTypeClickView.setOnClickListener(null);
    driverTypeClickView = null;
  }
}
