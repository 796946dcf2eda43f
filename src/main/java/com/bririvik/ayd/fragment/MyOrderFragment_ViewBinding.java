/*
 * Binds a MyOrderFragment's tab segment and content view pager from its layout in the constructor,
 * and unbind nulls both fields again; unbind may run only once.
 */
package com.bririvik.ayd.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.bririvik.ayd.R;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    // Both lookups are required and type-checked, so a missing id or a wrong widget class fails
    // when the binding is built.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'mContentViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.mContentViewPager = null;
  }
}
