/*
 * Binds ten fields of DriverPlacePositionActivity to views looked up by id and gives six of them
 * debounced click listeners. driverage calls showSingleChoiceDriverAge, transportfee calls
 * showSingleChoiceDialog, remark calls remark, confirmBtn calls onViewClicked, area calls
 * showPickerPop and driverType calls chooseDriverType. Every lookup happens in the constructor, so
 * the activity's layout must be set before binding. unbind nulls every field, detaches all six
 * listeners and throws if run twice.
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

public class DriverPlacePositionActivity_ViewBinding implements Unbinder {
  private DriverPlacePositionActivity target;

  /**
   * One entry for each view that gets a click listener, kept for unbind.
   */
  private View driverageClickView;
  private View transportfeeClickView;
  private View remarkClickView;
  private View confirmBtnClickView;
  private View areaClickView;
  private View driverTypeClickView;

  public DriverPlacePositionActivity_ViewBinding(DriverPlacePositionActivity target) {
    // Lookups are rooted at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DriverPlacePositionActivity_ViewBinding(final DriverPlacePositionActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws IllegalStateException, with the quoted description
    // in its message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.driverage, "field 'driverage' and method 'showSingleChoiceDriverAge'");
    target.driverage = Utils.castView(view, R.id.driverage, "field 'driverage'", TextView.class);
    driverageClickView = view;
    // Debouncing drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSingleChoiceDriverAge();
      }
    });
    // name, age and phone are bound without listeners.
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
    // remark is an EditText that also has a click handler, so a tap on the text field calls remark
    // as well.
    view = Utils.findRequiredView(source, R.id.remark, "field 'remark' and method 'remark'");
    target.remark = Utils.castView(view, R.id.remark, "field 'remark'", EditText.class);
    remarkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remark();
      }
    });
    // The confirm button is routed to onViewClicked, not to a method named after it.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
    confirmBtnClickView = view;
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
        // Unlike the engineering binding, this showPickerPop takes no view argument.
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
    DriverPlacePositionActivity target = this.target;
    // target is nulled below, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.driverage = null;
    target.name = null;
    target.age = null;
    target.transportfee = null;
    target.phone = null;
    target.remark = null;
    target.confirmBtn = null;
    target.area = null;
    target.driverType = null;

    // Listeners are cleared before the views are released, so the views no longer reference the
    // activity.
    driverageClickView.setOnClickListener(null);
    driverageClickView = null;
    transportfeeClickView.setOnClickListener(null);
    transportfeeClickView = null;
    remarkClickView.setOnClickListener(null);
    remarkClickView = null;
    confirmBtnClickView.setOnClickListener(null);
    confirmBtnClickView = null;
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    driverTypeClickView.setOnClickListener(null);
    driverTypeClickView = null;
  }
}
