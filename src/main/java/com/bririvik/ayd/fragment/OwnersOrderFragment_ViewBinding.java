/*
 * ButterKnife binding for OwnersOrderFragment. The constructor finds the tab segment and view
 * pager in the source view and assigns them to the fragment's fields. unbind clears the target and
 * then nulls both fields.
 */
package com.bririvik.ayd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.bririvik.ayd.R;

public class OwnersOrderFragment_ViewBinding implements Unbinder {
  private OwnersOrderFragment target;

  @UiThread
  public OwnersOrderFragment_ViewBinding(OwnersOrderFragment target, View source) {
    this.target = target;

    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'mContentViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnersOrderFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.mContentViewPager = null;
  }
}
