/*
 * Binds AuthDetailActivity's single view field, the top bar, and clears it on unbind. The lookup
 * throws if R.id.topbar is missing or is not a QMUITopBar, and a second unbind throws.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class AuthDetailActivity_ViewBinding implements Unbinder {
  private AuthDetailActivity target;

  @UiThread
  public AuthDetailActivity_ViewBinding(AuthDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthDetailActivity_ViewBinding(AuthDetailActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind hits the check above.
    this.target = null;

    target.mTopBar = null;
  }
}
