/*
 * Binds OwnerPlaceRecruitActivity's fields to layout views by id, in the same way as the
 * engineering screen. It wires six click targets: driverage, transportfee, area, remark,
 * confirmBtn and driverType. Here area calls a no-argument showPickerPop. A click on remark calls
 * remark(), and driverType calls chooseDriverType. Each clickable view is kept in a private field
 * so that unbind can remove its listener. unbind then nulls all ten activity fields.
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

public class OwnerPlaceRecruitActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null state to detect a repeated call.
   */
  private OwnerPlaceRecruitActivity target;

  private View view2131296690;

  private View view2131299145;

  private View view2131296368;

  private View view2131298908;

  private View view2131296607;

  private View view2131296687;

  /**
   * Finds views under the window's decor view, so it works only after the activity has set its
   * content.
   */
  public OwnerPlaceRecruitActivity_ViewBinding(OwnerPlaceRecruitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerPlaceRecruitActivity_ViewBinding(final OwnerPlaceRecruitActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the string
    // describes the binding for that message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.driverage, "field 'driverage' and method 'showSingleChoiceDriverAge'");
    target.driverage = Utils.castView(view, R.id.driverage, "field 'driverage'", TextView.class);
    view2131296690 = view;
    // Debounced listeners drop rapid repeat taps, so a double tap does not open two dialogs.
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
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'showPickerPop'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", TextView.class);
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPickerPop();
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    // remark is both an input field and a click target, so tapping it also runs the activity's
    // remark method.
    view = Utils.findRequiredView(source, R.id.remark, "field 'remark' and method 'remark'");
    target.remark = Utils.castView(view, R.id.remark, "field 'remark'", EditText.class);
    view2131298908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remark();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'confirm'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    // driverType is bound last; its click runs chooseDriverType, not a dialog method named like
    // the engineering screen's.
    view = Utils.findRequiredView(source, R.id.driverType, "field 'driverType' and method 'chooseDriverType'");
    target.driverType = Utils.castView(view, R.id.driverType, "field 'driverType'", TextView.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDriverType();
      }
    });
  }

  @Override
  public void unbind() {
    OwnerPlaceRecruitActivity target = this.target;
    // Calling unbind twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.driverage = null;
    target.transportfee = null;
    target.phone = null;
    target.area = null;
    target.address = null;
    target.remark = null;
    target.confirmBtn = null;
    target.name = null;
    target.driverType = null;

    // All six listeners are detached and references dropped so the views no longer point back at
    // the activity.
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131299145.setOnClickListener(null);
    view2131299145 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131298908.setOnClickListener(null);
    view2131298908 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
  }
}
