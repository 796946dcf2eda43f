/*
 * Fills RegisterProtocolActivity's topbar and mContentView from the layout by id and casts
 * mContentView to WebView. unbind nulls both fields once and throws IllegalStateException if it is
 * called again.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class RegisterProtocolActivity_ViewBinding implements Unbinder {
  private RegisterProtocolActivity target;

  public RegisterProtocolActivity_ViewBinding(RegisterProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the tree passed to ButterKnife.bind. If either id is missing there, or mContentView
   * is not a WebView, Utils throws.
   */
  public RegisterProtocolActivity_ViewBinding(RegisterProtocolActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.mContentView, "field 'mContentView'", WebView.class);
  }

  @Override
  public void unbind() {
    RegisterProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mContentView = null;
  }
}
