/*
 * Fills the six view fields of an AddBankCardValidateActivity from views found by id and clears
 * them on unbind. The one-argument constructor searches the activity's decor view, and unbind
 * throws if it is called a second time.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class AddBankCardValidateActivity_ViewBinding implements Unbinder {
  private AddBankCardValidateActivity target;

  public AddBankCardValidateActivity_ViewBinding(AddBankCardValidateActivity target) {
    // The content view must already be set, because the lookups run against the window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public AddBankCardValidateActivity_ViewBinding(AddBankCardValidateActivity target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type makes this throw, with the quoted field name in the
    // message, before any later field is assigned.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.phonenumtext = Utils.findRequiredViewAsType(source, R.id.phonenumtext, "field 'phonenumtext'", EditText.class);
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", QMUILinearLayout.class);
    target.verificationcodetext = Utils.findRequiredViewAsType(source, R.id.verificationcodetext, "field 'verificationcodetext'", EditText.class);
    target.getverificationcode = Utils.findRequiredViewAsType(source, R.id.getverificationcode, "field 'getverificationcode'", TextView.class);
    target.confirmaddbank = Utils.findRequiredViewAsType(source, R.id.confirmaddbank, "field 'confirmaddbank'", QMUIButton.class);
  }

  @Override
  public void unbind() {
    AddBankCardValidateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail with the exception above.
    this.target = null;

    // Nulling each field releases the views while the activity instance can still be reached.
    target.mTopBar = null;
    target.phonenumtext = null;
    target.phonenum = null;
    target.verificationcodetext = null;
    target.getverificationcode = null;
    target.confirmaddbank = null;
  }
}
