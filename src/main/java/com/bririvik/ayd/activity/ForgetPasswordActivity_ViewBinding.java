/*
 * ButterKnife binding for ForgetPasswordActivity. It looks up the top bar, input fields and
 * buttons by id in a source view and assigns them to the activity's fields. It attaches debounced
 * click listeners to the code, submit and eye views, and unbind clears all of it.
 */
package com.bririvik.ayd.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener; the field names carry
   * numbers and are used as they stand.
   */
  private View view2131297490;

  private View view2131297696;

  private View view2131296752;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The single-argument form binds against the window's decor view. The activity itself uses the
    // two-argument form with its inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source view, so a layout without one
    // of these ids fails at bind time, not on first use.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.phonenumtext = Utils.findRequiredViewAsType(source, R.id.phonenumtext, "field 'phonenumtext'", EditText.class);
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", QMUILinearLayout.class);
    target.passwordtext = Utils.findRequiredViewAsType(source, R.id.passwordtext, "field 'passwordtext'", EditText.class);
    target.verificationcodetext = Utils.findRequiredViewAsType(source, R.id.verificationcodetext, "field 'verificationcodetext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getverificationcode, "field 'getverificationcode' and method 'getverificationcode'");
    target.getverificationcode = Utils.castView(view, R.id.getverificationcode, "field 'getverificationcode'", TextView.class);
    view2131297490 = view;
    // The debouncing listener drops a second click that arrives before the first click's re-enable
    // has run on the main thread, so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getverificationcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'Login'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", QMUIButton.class);
    view2131297696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Login();
      }
    });
    view = Utils.findRequiredView(source, R.id.eye, "field 'eye' and method 'clickEye'");
    target.eye = Utils.castView(view, R.id.eye, "field 'eye'", ToggleButton.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEye();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.phonenumtext = null;
    target.phonenum = null;
    target.passwordtext = null;
    target.verificationcodetext = null;
    target.getverificationcode = null;
    target.login = null;
    target.eye = null;

    // Listeners are removed before the view references are dropped, so later clicks no longer
    // reach the activity.
    view2131297490.setOnClickListener(null);
    view2131297490 = null;
    view2131297696.setOnClickListener(null);
    view2131297696 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
  }
}
