/*
 * Finds the ad screen's content container, top bar and title view by id in the given root, or in
 * the window's decor view, and stores them in the activity. unbind sets them back to null once and
 * throws if it is called again.
 */
package com.bririvik.ayd.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class SplashAdTetailActivity_ViewBinding implements Unbinder {
  private SplashAdTetailActivity target;

  public SplashAdTetailActivity_ViewBinding(SplashAdTetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashAdTetailActivity_ViewBinding(SplashAdTetailActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has a different type.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", LinearLayout.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashAdTetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mTopbar = null;
    target.title = null;
  }
}
