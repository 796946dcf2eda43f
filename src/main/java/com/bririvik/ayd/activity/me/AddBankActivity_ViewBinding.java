/*
 * Assigns an AddBankActivity's view fields from views found by id under a root view, then clears
 * them again on unbind. One constructor searches the activity window's decor view, and the other
 * searches a given root. unbind works once and refuses a second call.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class AddBankActivity_ViewBinding implements Unbinder {
  private AddBankActivity target;

  /**
   * This constructor searches the whole window, so the activity's content view must already be set
   * or the lookups fail.
   */
  public AddBankActivity_ViewBinding(AddBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBankActivity_ViewBinding(AddBankActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing under source or the view has another type, and the
    // quoted text names the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.carnumtext = Utils.findRequiredViewAsType(source, R.id.carnumtext, "field 'carnumtext'", EditText.class);
    target.bankcard = Utils.findRequiredViewAsType(source, R.id.bankcard, "field 'bankcard'", QMUILinearLayout.class);
    target.phonenumtext = Utils.findRequiredViewAsType(source, R.id.phonenumtext, "field 'phonenumtext'", EditText.class);
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", QMUILinearLayout.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", QMUIButton.class);
    target.banknametext = Utils.findRequiredViewAsType(source, R.id.banknametext, "field 'banknametext'", EditText.class);
    target.bankname = Utils.findRequiredViewAsType(source, R.id.bankname, "field 'bankname'", QMUILinearLayout.class);
    target.branchtext = Utils.findRequiredViewAsType(source, R.id.branchtext, "field 'branchtext'", EditText.class);
    target.branch = Utils.findRequiredViewAsType(source, R.id.branch, "field 'branch'", QMUILinearLayout.class);
  }

  @Override
  public void unbind() {
    // The field is copied and nulled before clearing, so a second unbind hits the exception
    // instead of running again.
    AddBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the activity object lives on.
    target.mTopBar = null;
    target.carnumtext = null;
    target.bankcard = null;
    target.phonenumtext = null;
    target.phonenum = null;
    target.confirm = null;
    target.banknametext = null;
    target.bankname = null;
    target.branchtext = null;
    target.branch = null;
  }
}
