/*
 * Finds MainActivity's top bar and bottom navigation bar in a view tree and stores them in the
 * activity's fields. unbind() later nulls those fields and drops the target, so a second unbind()
 * has nothing to clear.
 */
package com.bririvik.ayd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.next.easynavigation.view.EasyNavigationBar;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Binds MainActivity's top bar and its bottom navigation bar, which initNavigationBar() builds the
 * tabs on; unbind() clears both once.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Searches from the window's decor view, so setContentView must have run before this binding is
   * built.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", EasyNavigationBar.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Because target is nulled first, a second unbind() throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.navigationBar = null;
  }
}
