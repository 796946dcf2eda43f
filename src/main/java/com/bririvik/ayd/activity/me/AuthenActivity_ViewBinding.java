/*
 * Fills AuthenActivity's top bar, tab segment, view pager and frame-layout fields from a root view
 * by id, and sets them back to null in unbind. No listeners are attached, so unbind only clears
 * fields.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class AuthenActivity_ViewBinding implements Unbinder {
  private AuthenActivity target;

  @UiThread
  public AuthenActivity_ViewBinding(AuthenActivity target) {
    // Defaults the root to the decor view, which holds these ids only once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenActivity_ViewBinding(AuthenActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class. The quoted
    // text names the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'mContentViewPager'", ViewPager.class);
    target.contents = Utils.findRequiredViewAsType(source, R.id.contents, "field 'contents'", QMUIFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthenActivity target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTabSegment = null;
    target.mContentViewPager = null;
    target.contents = null;
  }
}
