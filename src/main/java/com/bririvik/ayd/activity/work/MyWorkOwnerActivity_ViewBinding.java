/*
 * Fills MyWorkOwnerActivity's topbar, tabSegment and contentViewPager from the view tree, throwing
 * if any id is missing or has the wrong type; unbind() clears them and may be called once.
 */
package com.bririvik.ayd.activity.work;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

/**
 * Binds the top bar, tab strip and pager of MyWorkOwnerActivity; unbind() clears them once.
 */
public class MyWorkOwnerActivity_ViewBinding implements Unbinder {
  private MyWorkOwnerActivity target;

  public MyWorkOwnerActivity_ViewBinding(MyWorkOwnerActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MyWorkOwnerActivity_ViewBinding(MyWorkOwnerActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'tabSegment'", QMUITabSegment.class);
    target.contentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'contentViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyWorkOwnerActivity target = this.target;
    // The first unbind() nulls target, so a repeated call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.tabSegment = null;
    target.contentViewPager = null;
  }
}
