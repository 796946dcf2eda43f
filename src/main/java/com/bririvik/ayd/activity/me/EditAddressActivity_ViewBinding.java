/*
 * Binds the address-editing screen's views into an EditAddressActivity and nulls them again on
 * unbind(). The views are the top bar, four text inputs, a confirm button and a default switch. No
 * click listeners are attached here, so the activity must wire its own.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditAddressActivity_ViewBinding(EditAddressActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the expected type. Note that the
    // address input's id is address while its field is addresstext.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", EditText.class);
    target.addresstext = Utils.findRequiredViewAsType(source, R.id.address, "field 'addresstext'", EditText.class);
    target.confirmedit = Utils.findRequiredViewAsType(source, R.id.confirmedit, "field 'confirmedit'", QMUIButton.class);
    target.isdefaultSwitch = Utils.findRequiredViewAsType(source, R.id.isdefault, "field 'isdefaultSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    EditAddressActivity target = this.target;
    // Calling unbind() twice throws; the first call nulls target so the second one is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.name = null;
    target.phone = null;
    target.area = null;
    target.addresstext = null;
    target.confirmedit = null;
    target.isdefaultSwitch = null;
  }
}
