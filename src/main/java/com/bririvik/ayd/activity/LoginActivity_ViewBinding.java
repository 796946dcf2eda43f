/*
 * Wires a LoginActivity to its layout. The constructor finds each required view under a root view,
 * stores it in the activity's fields, and attaches click listeners that forward to the activity's
 * handlers; unbind reverses this. Five of the six clickable views share onViewClicked, so that
 * handler must tell them apart by the clicked view. tv_loginmethod goes to authCodeLoginClick
 * instead. A binding is made once per activity instance and unbound once, and a second unbind
 * throws.
 */
package com.bririvik.ayd.activity;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the sign that the bindings are already gone.
   */
  private LoginActivity target;

  /**
   * Each view that received a click listener is kept in one of these fields only so unbind can
   * detach the listener again; there is one per listener set in the constructor.
   */
  private View view2131296752;

  private View view2131299169;

  private View view2131297477;

  private View view2131297696;

  private View view2131297490;

  private View view2131298848;

  /**
   * Uses the window's decor view as the root, so the lookups cover the whole window; the content
   * view must already be set, or the required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, naming the field from its description text,
   * when the id is absent. castView throws when the view is not of the stated class, so a layout
   * mismatch fails here at bind time rather than as a later null.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget, "field 'forget' and method 'onViewClicked'");
    target.forget = Utils.castView(view, R.id.forget, "field 'forget'", TextView.class);
    view2131297477 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled and
    // re-enabled on the main thread, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", QMUIButton.class);
    view2131297696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.eye, "field 'eye' and method 'onViewClicked'");
    target.eye = Utils.castView(view, R.id.eye, "field 'eye'", ToggleButton.class);
    view2131296752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.getverificationcode, "field 'getverificationcode' and method 'onViewClicked'");
    target.getverificationcode = Utils.castView(view, R.id.getverificationcode, "field 'getverificationcode'", TextView.class);
    view2131297490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Unlike the other listeners, which pass the clicked view, this one calls authCodeLoginClick
    // with no argument.
    view = Utils.findRequiredView(source, R.id.tv_loginmethod, "field 'tv_loginmethod' and method 'authCodeLoginClick'");
    target.tv_loginmethod = Utils.castView(view, R.id.tv_loginmethod, "field 'tv_loginmethod'", TextView.class);
    view2131299169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.authCodeLoginClick();
      }
    });
    target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
    target.yinsicheckbox = Utils.findRequiredViewAsType(source, R.id.yinsicheckbox, "field 'yinsicheckbox'", AppCompatCheckBox.class);
    // privaprotocol gets a click listener but no activity field, so unbind only detaches its
    // listener.
    view = Utils.findRequiredView(source, R.id.privaprotocol, "method 'onViewClicked'");
    view2131298848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared right after this check, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.password = null;
    target.forget = null;
    target.login = null;
    target.eye = null;
    target.mTopbar = null;
    target.getverificationcode = null;
    target.tv_loginmethod = null;
    target.lock = null;
    target.yinsicheckbox = null;

    // Removing each listener drops the anonymous listener, and the activity it captured, from the
    // view.
    view2131297477.setOnClickListener(null);
    view2131297477 = null;
    view2131297696.setOnClickListener(null);
    view2131297696 = null;
    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131297490.setOnClickListener(null);
    view2131297490 = null;
    view2131299169.setOnClickListener(null);
    view2131299169 = null;
    view2131298848.setOnClickListener(null);
    view2131298848 = null;
  }
}
