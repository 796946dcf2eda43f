/*
 * ButterKnife binding that fills AddInvoiceTitleActivity's view fields from the layout and routes
 * submit clicks to onViewClicked. The constructor looks up every view by id and throws if one is
 * missing or has the wrong type. unbind reverses this, nulling each field and detaching the click
 * listener. The activity's fields must stay non-private and in this package for the direct
 * assignments to compile.
 */
package com.bririvik.ayd.activity.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class AddInvoiceTitleActivity_ViewBinding implements Unbinder {
  private AddInvoiceTitleActivity target;

  /**
   * Kept only so unbind can remove the listener it installed on the submit button.
   */
  private View submitView;

  /**
   * Uses the window's decor view as the search root, so the views are found only after
   * setContentView has run.
   */
  public AddInvoiceTitleActivity_ViewBinding(AddInvoiceTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddInvoiceTitleActivity_ViewBinding(final AddInvoiceTitleActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description only feeds the exception message raised when the id is absent or the
    // view has another type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.coms = Utils.findRequiredViewAsType(source, R.id.coms, "field 'coms'", RadioButton.class);
    target.personal = Utils.findRequiredViewAsType(source, R.id.personal, "field 'personal'", RadioButton.class);
    target.comtype = Utils.findRequiredViewAsType(source, R.id.comtype, "field 'comtype'", RadioGroup.class);
    target.companyname = Utils.findRequiredViewAsType(source, R.id.companyname, "field 'companyname'", EditText.class);
    target.companynum = Utils.findRequiredViewAsType(source, R.id.companynum, "field 'companynum'", EditText.class);
    target.companyaddress = Utils.findRequiredViewAsType(source, R.id.companyaddress, "field 'companyaddress'", EditText.class);
    target.companyphone = Utils.findRequiredViewAsType(source, R.id.companyphone, "field 'companyphone'", EditText.class);
    target.companybank = Utils.findRequiredViewAsType(source, R.id.companybank, "field 'companybank'", EditText.class);
    target.bankaccount = Utils.findRequiredViewAsType(source, R.id.bankaccount, "field 'bankaccount'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.switchs = Utils.findRequiredViewAsType(source, R.id.switchs, "field 'switchs'", Switch.class);
    target.invoiceTitle = Utils.findRequiredViewAsType(source, R.id.invoiceTitle, "field 'invoiceTitle'", RelativeLayout.class);
    // Found as a plain View first, so the same reference can be cast into the field and also
    // remembered for unbind.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", QMUIButton.class);
    submitView = view;
    // The debouncing listener drops further taps until the main thread has handled the first one,
    // then forwards the click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.comlayout = Utils.findRequiredViewAsType(source, R.id.comlayout, "field 'comlayout'", LinearLayout.class);
    target.titlename = Utils.findRequiredViewAsType(source, R.id.titlename, "field 'titlename'", EditText.class);
    target.personlayout = Utils.findRequiredViewAsType(source, R.id.personlayout, "field 'personlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddInvoiceTitleActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.coms = null;
    target.personal = null;
    target.comtype = null;
    target.companyname = null;
    target.companynum = null;
    target.companyaddress = null;
    target.companyphone = null;
    target.companybank = null;
    target.bankaccount = null;
    target.email = null;
    target.switchs = null;
    target.invoiceTitle = null;
    target.submit = null;
    target.comlayout = null;
    target.titlename = null;
    target.personlayout = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
