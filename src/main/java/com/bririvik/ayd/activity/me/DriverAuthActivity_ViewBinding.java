/*
 * Binds the driver-authentication screen's top bar, tab segment, view pager, frame layout and
 * linear layout into the activity's fields. Every lookup is required and typed, so a missing id or
 * a mismatched view class throws while the binding is built. No listeners are attached, so unbind
 * only nulls the five fields and can be called once.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class DriverAuthActivity_ViewBinding implements Unbinder {
  private DriverAuthActivity target;

  @UiThread
  public DriverAuthActivity_ViewBinding(DriverAuthActivity target) {
    // Searching from the decor view means the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverAuthActivity_ViewBinding(DriverAuthActivity target, View source) {
    // Keeping the target lets unbind find the same activity whose fields were filled in below.
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'mContentViewPager'", ViewPager.class);
    target.contents = Utils.findRequiredViewAsType(source, R.id.contents, "field 'contents'", QMUIFrameLayout.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverAuthActivity target = this.target;
    // The target is cleared on the first unbind, so this guard turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTabSegment = null;
    target.mContentViewPager = null;
    target.contents = null;
    target.info = null;
  }
}
