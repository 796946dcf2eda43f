/*
 * Connects OwnerEditEngineeringActivity's widget fields to views found under a root view, and
 * sends clicks on five of them to the activity's choice dialogs, area picker and confirm method.
 * The constructor fills the activity's fields and also keeps each clickable view in a private
 * field of its own. unbind later uses those fields to detach the listeners, after nulling the
 * activity's fields. The constructor must run before unbind, and unbind can succeed only once per
 * instance.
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

public class OwnerEditEngineeringActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it back to null, which is how a repeated unbind
   * is detected.
   */
  private OwnerEditEngineeringActivity target;

  /**
   * Each clickable view is kept in its own field like this one, because unbind must still reach
   * the view after the activity's fields are cleared.
   */
  private View view2131296687;

  private View view2131296690;

  private View view2131299145;

  private View view2131296368;

  private View view2131296607;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * required lookups below fail.
   */
  public OwnerEditEngineeringActivity_ViewBinding(OwnerEditEngineeringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerEditEngineeringActivity_ViewBinding(final OwnerEditEngineeringActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws IllegalStateException, naming the field, when the id is
    // absent under source. A layout missing any of these views therefore stops binding instead of
    // leaving a null field.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.driverType, "field 'driverType' and method 'showDialogByConductor'");
    target.driverType = Utils.castView(view, R.id.driverType, "field 'driverType'", TextView.class);
    view2131296687 = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run, so a quick double tap calls showDialogByConductor once.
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
        // The clicked view is handed to showPickerPop as a TextView; castParam would throw if it
        // were another type, but it is always the area view cast above.
        target.showPickerPop((TextView) Utils.castParam(p0, "doClick", 0, "showPickerPop", 0));
      }
    });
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
    OwnerEditEngineeringActivity target = this.target;
    // A second call finds target already null and throws rather than reaching the views below,
    // which would also be null by then.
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

    // Each anonymous listener captures the activity, so clearing the listeners stops these views
    // from keeping it reachable.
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
