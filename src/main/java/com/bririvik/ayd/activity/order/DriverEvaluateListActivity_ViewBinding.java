/*
 * Binds the activity's top bar, tab segment and view pager fields to the views with matching ids,
 * searching under the window's decor view when only the activity is given. Each lookup requires
 * the view to exist and to have the stated type. unbind nulls those fields and may run only once.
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

public class DriverEvaluateListActivity_ViewBinding implements Unbinder {
  private DriverEvaluateListActivity target;

  @UiThread
  public DriverEvaluateListActivity_ViewBinding(DriverEvaluateListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverEvaluateListActivity_ViewBinding(DriverEvaluateListActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.contentViewPager, "field 'mContentViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverEvaluateListActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTabSegment = null;
    target.mContentViewPager = null;
  }
}
