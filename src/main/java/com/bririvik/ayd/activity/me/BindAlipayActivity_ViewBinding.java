/*
 * Connects BindAlipayActivity's annotated fields to the views in its layout, and routes clicks on
 * the get-code and bind views to onViewClicked. The constructor looks up each view by id and fails
 * if a required view is missing or has the wrong type. unbind reverses every assignment.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class BindAlipayActivity_ViewBinding implements Unbinder {
  private BindAlipayActivity target;

  private View getverificationcodeView;
  private View bindAliView;

  @UiThread
  public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
    // Uses the activity's decor view as the lookup root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.alipayAccount = Utils.findRequiredViewAsType(source, R.id.alipayAccount, "field 'alipayAccount'", EditText.class);
    target.verificationcode = Utils.findRequiredViewAsType(source, R.id.verificationcode, "field 'verificationcode'", EditText.class);
    // The get-code and bind views are also kept in fields here, so that unbind can detach their
    // listeners later.
    view = Utils.findRequiredView(source, R.id.getverificationcode, "field 'getverificationcode' and method 'onViewClicked'");
    target.getverificationcode = Utils.castView(view, R.id.getverificationcode, "field 'getverificationcode'", TextView.class);
    getverificationcodeView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindAli, "field 'bindAli' and method 'onViewClicked'");
    target.bindAli = Utils.castView(view, R.id.bindAli, "field 'bindAli'", QMUIButton.class);
    bindAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindAlipayActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.username = null;
    target.alipayAccount = null;
    target.verificationcode = null;
    target.getverificationcode = null;
    target.bindAli = null;

    // Removing the listeners drops the views' references back to the activity.
    getverificationcodeView.setOnClickListener(null);
    getverificationcodeView = null;
    bindAliView.setOnClickListener(null);
    bindAliView = null;
  }
}
