/*
 * Connects AddAddressActivity's form fields, top bar, confirm button and default-address switch to
 * views in a layout by id, and clears them again. It works the same way as the other ViewBinding
 * classes: the constructor assigns each field, and unbind nulls them once.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * Looks up the views in the window's decor view, which is only filled after setContentView.
   */
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another class, so a changed layout
   * fails during binding.
   */
  public AddAddressActivity_ViewBinding(AddAddressActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    // The field names differ from the ids here: addresstext maps to R.id.address and
    // isdefaultSwitch to R.id.isdefault.
    target.addresstext = Utils.findRequiredViewAsType(source, R.id.address, "field 'addresstext'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", QMUIButton.class);
    target.isdefaultSwitch = Utils.findRequiredViewAsType(source, R.id.isdefault, "field 'isdefaultSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.name = null;
    target.phone = null;
    target.area = null;
    target.addresstext = null;
    target.confirm = null;
    target.isdefaultSwitch = null;
  }
}
