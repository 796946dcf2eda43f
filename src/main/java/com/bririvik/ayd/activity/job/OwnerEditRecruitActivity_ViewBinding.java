/*
 * Connects OwnerEditRecruitActivity's fields to views under a root view, and routes clicks on six
 * of them to the activity. The targets are the choice dialogs, the area picker, the remark
 * handler, the driver-type chooser and confirm. Each clickable view is stored in a private field
 * so unbind can strip its listener after nulling the activity's fields. The constructor must come
 * first, and unbind throws if it is called a second time.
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

public class OwnerEditRecruitActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind, and checked there to reject repeat
   * calls.
   */
  private OwnerEditRecruitActivity target;

  private View view2131296690;

  private View view2131299145;

  private View view2131296368;

  private View view2131298908;

  private View view2131296608;

  private View view2131296687;

  /**
   * Looks views up from the window's decor view, so setContentView must already have run.
   */
  public OwnerEditRecruitActivity_ViewBinding(OwnerEditRecruitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerEditRecruitActivity_ViewBinding(final OwnerEditRecruitActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // driverage is bound as an EditText here, and its clicks still go to showSingleChoiceDriverAge
    // through the listener below.
    view = Utils.findRequiredView(source, R.id.driverage, "field 'driverage' and method 'showSingleChoiceDriverAge'");
    target.driverage = Utils.castView(view, R.id.driverage, "field 'driverage'", EditText.class);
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
    // phone, address and name get no listener; they are only read and written through the
    // activity's fields.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'showPickerPop'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", TextView.class);
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // showPickerPop takes no argument on this screen, so unlike the engineering editor the
        // clicked view is not passed on.
        target.showPickerPop();
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    // remark is an editable field that is also a click target, so a tap on it calls
    // target.remark() as well as focusing it for input.
    view = Utils.findRequiredView(source, R.id.remark, "field 'remark' and method 'remark'");
    target.remark = Utils.castView(view, R.id.remark, "field 'remark'", EditText.class);
    view2131298908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remark();
      }
    });
    // The debouncing listener drops a click that comes before the previous click's reset has run,
    // so a double tap calls confirm once.
    view = Utils.findRequiredView(source, R.id.confirmEdit, "field 'confirmEdit' and method 'confirm'");
    target.confirmEdit = Utils.castView(view, R.id.confirmEdit, "field 'confirmEdit'", QMUIButton.class);
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.driverType, "field 'driverType' and method 'chooseDriverType'");
    target.driverType = Utils.castView(view, R.id.driverType, "field 'driverType'", TextView.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseDriverType();
      }
    });
    // name is looked up last. If its view is missing, the exception is thrown after the listeners
    // above have already been attached.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
  }

  @Override
  public void unbind() {
    OwnerEditRecruitActivity target = this.target;
    // Rejects a repeated unbind before touching the view fields, which would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.driverage = null;
    target.transportfee = null;
    target.phone = null;
    target.area = null;
    target.address = null;
    target.remark = null;
    target.confirmEdit = null;
    target.driverType = null;
    target.name = null;

    // Listeners are cleared because each anonymous listener holds the activity; nulling the fields
    // then drops this object's hold on the views.
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131299145.setOnClickListener(null);
    view2131299145 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131298908.setOnClickListener(null);
    view2131298908 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
  }
}
