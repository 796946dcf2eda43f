/*
 * Wires the three views that OwnerEvaluateListActivity reads through @BindView. The constructor
 * finds each one by id under the window's decor view, or under a given source view, and assigns it
 * to the matching field; findRequiredViewAsType reports a missing or mistyped view. unbind clears
 * those fields.
 */
package com.bririvik.ayd.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class OwnerEvaluateListActivity_ViewBinding implements Unbinder {
  private OwnerEvaluateListActivity target;

  @UiThread
  public OwnerEvaluateListActivity_ViewBinding(OwnerEvaluateListActivity target) {
    // With no source view given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerEvaluateListActivity_ViewBinding(OwnerEvaluateListActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'mContentViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerEvaluateListActivity target = this.target;
    // A second call to unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTabSegment = null;
    target.mContentViewPager = null;
  }
}
