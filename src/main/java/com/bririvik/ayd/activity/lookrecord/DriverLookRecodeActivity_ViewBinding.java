/*
 * Finds the back button, the three title images, the toolbar and the ViewPager of a
 * DriverLookRecodeActivity by id under a root view and assigns them to its fields. Each view is
 * cast, so a missing or wrongly typed view throws during construction. Without an explicit root,
 * the activity's window decor view is searched. unbind() clears these fields once, and a second
 * call throws because the target is already null.
 */
package com.bririvik.ayd.activity.lookrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvik.ayd.R;

public class DriverLookRecodeActivity_ViewBinding implements Unbinder {
  private DriverLookRecodeActivity target;

  @UiThread
  public DriverLookRecodeActivity_ViewBinding(DriverLookRecodeActivity target) {
    // The decor view covers the whole window, so the activity's layout must be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverLookRecodeActivity_ViewBinding(DriverLookRecodeActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.ivTitleTiban = Utils.findRequiredViewAsType(source, R.id.iv_title_tiban, "field 'ivTitleTiban'", ImageView.class);
    target.ivTitleZhaopin = Utils.findRequiredViewAsType(source, R.id.iv_title_zhaopin, "field 'ivTitleZhaopin'", ImageView.class);
    target.ivTitleGongcheng = Utils.findRequiredViewAsType(source, R.id.iv_title_gongcheng, "field 'ivTitleGongcheng'", ImageView.class);
    target.toolbars = Utils.findRequiredViewAsType(source, R.id.toolbars, "field 'toolbars'", Toolbar.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverLookRecodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind() fails the check above.
    this.target = null;

    target.backBtn = null;
    target.ivTitleTiban = null;
    target.ivTitleZhaopin = null;
    target.ivTitleGongcheng = null;
    target.toolbars = null;
    target.vpContent = null;
  }
}
