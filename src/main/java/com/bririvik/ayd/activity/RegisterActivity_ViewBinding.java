/*
 * Connects a RegisterActivity to its layout. The constructor finds each required view under the
 * given root, assigns it to the matching activity field, and attaches debounced listeners to seven
 * clickable views. getVerificationCode and onEyeClicked receive the clicked view, while
 * showPickerPop, showProtocol, showPrivaProtocol and onClick take no argument. unbind nulls the
 * activity's fields, detaches those listeners and marks the binding as cleared, so it may run only
 * once.
 */
package com.bririvik.ayd.activity;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means the bindings were already cleared.
   */
  private RegisterActivity target;

  /**
   * One field per view given a listener, held so unbind can remove that listener later.
   */
  private View view2131297490;

  private View view2131296368;

  private View view2131298853;

  private View view2131298930;

  private View view2131298848;

  private View view2131298808;

  private View view2131298929;

  /**
   * Searches from the window's decor view, so setContentView must have run first or the required
   * lookups throw.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong class makes the matching lookup or castView throw
   * IllegalStateException, so layout drift shows up when binding rather than as a null field
   * later.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.verificationcode = Utils.findRequiredViewAsType(source, R.id.verificationcode, "field 'verificationcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getverificationcode, "field 'getverificationcode' and method 'getVerificationCode'");
    target.getverificationcode = Utils.castView(view, R.id.getverificationcode, "field 'getverificationcode'", TextView.class);
    view2131297490 = view;
    // The debounced listener drops repeat clicks until the first has been handled, so one quick
    // double tap asks for only one code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getVerificationCode(clicked);
      }
    });
    target.inviteUser = Utils.findRequiredViewAsType(source, R.id.invite_user, "field 'inviteUser'", EditText.class);
    view = Utils.findRequiredView(source, R.id.passwordeye, "field 'passwordeye' and method 'onEyeClicked'");
    target.passwordeye = Utils.castView(view, R.id.passwordeye, "field 'passwordeye'", ToggleButton.class);
    view2131298808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEyeClicked(clicked);
      }
    });
    // area is bound as an EditText but also gets a click listener, so showPickerPop runs on each
    // debounced tap of the field.
    view = Utils.findRequiredView(source, R.id.area, "field 'area' and method 'showPickerPop'");
    target.area = Utils.castView(view, R.id.area, "field 'area'", EditText.class);
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showPickerPop();
      }
    });
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.registerBtn, "field 'registerBtn'", QMUIButton.class);
    view = Utils.findRequiredView(source, R.id.protocol, "field 'protocol' and method 'showProtocol'");
    target.protocol = Utils.castView(view, R.id.protocol, "field 'protocol'", TextView.class);
    view2131298853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.privaprotocol, "field 'privaprotocol' and method 'showPrivaProtocol'");
    target.privaprotocol = Utils.castView(view, R.id.privaprotocol, "field 'privaprotocol'", TextView.class);
    view2131298848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showPrivaProtocol();
      }
    });
    // roletext and roleLl both call the same onClick, so a tap on the label or on the row has the
    // same effect.
    view = Utils.findRequiredView(source, R.id.roletext, "field 'roletext' and method 'onClick'");
    target.roletext = Utils.castView(view, R.id.roletext, "field 'roletext'", TextView.class);
    view2131298930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.role_ll, "field 'roleLl' and method 'onClick'");
    target.roleLl = Utils.castView(view, R.id.role_ll, "field 'roleLl'", LinearLayout.class);
    view2131298929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.yinsicheckbox = Utils.findRequiredViewAsType(source, R.id.yinsicheckbox, "field 'yinsicheckbox'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Fails on any second call because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the views.
    target.mTopBar = null;
    target.phone = null;
    target.password = null;
    target.verificationcode = null;
    target.getverificationcode = null;
    target.inviteUser = null;
    target.passwordeye = null;
    target.area = null;
    target.registerBtn = null;
    target.protocol = null;
    target.privaprotocol = null;
    target.roletext = null;
    target.roleLl = null;
    target.yinsicheckbox = null;

    // Detaching each listener drops the anonymous listener, and the activity it captured, from the
    // view.
    view2131297490.setOnClickListener(null);
    view2131297490 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131298853.setOnClickListener(null);
    view2131298853 = null;
    view2131298930.setOnClickListener(null);
    view2131298930 = null;
    view2131298848.setOnClickListener(null);
    view2131298848 = null;
    view2131298808.setOnClickListener(null);
    view2131298808 = null;
    view2131298929.setOnClickListener(null);
    view2131298929 = null;
  }
}
