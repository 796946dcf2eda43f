/*
 * Binds the three views that MyWorkDriverActivity marks with BindView by looking their ids up in a
 * root view, which is the window's decor view unless one is given. unbind clears them again and
 * may run only once.
 */
package com.bririvik.ayd.activity.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class MyWorkDriverActivity_ViewBinding implements Unbinder {
  private MyWorkDriverActivity target;

  @UiThread
  public MyWorkDriverActivity_ViewBinding(MyWorkDriverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWorkDriverActivity_ViewBinding(MyWorkDriverActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWorkDriverActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tabSegment = null;
    target.contentViewPager = null;
  }
}
