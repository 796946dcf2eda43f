/*
 * Connects OwnerLookRecordActivity's five view fields to the views with matching ids, and later
 * clears them. The one-argument constructor searches the activity's window decor view. unbind
 * nulls every field and may run only once per binding.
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

public class OwnerLookRecordActivity_ViewBinding implements Unbinder {
  private OwnerLookRecordActivity target;

  @UiThread
  public OwnerLookRecordActivity_ViewBinding(OwnerLookRecordActivity target) {
    // Using the decor view means the lookup covers whatever content view the activity has set by
    // the time of binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerLookRecordActivity_ViewBinding(OwnerLookRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or has another view type,
    // naming the quoted field in the message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.ivTitleQiuzhi = Utils.findRequiredViewAsType(source, R.id.iv_title_qiuzhi, "field 'ivTitleQiuzhi'", ImageView.class);
    target.ivTitleGongcheng = Utils.findRequiredViewAsType(source, R.id.iv_title_gongcheng, "field 'ivTitleGongcheng'", ImageView.class);
    target.toolbars = Utils.findRequiredViewAsType(source, R.id.toolbars, "field 'toolbars'", Toolbar.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerLookRecordActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.ivTitleQiuzhi = null;
    target.ivTitleGongcheng = null;
    target.toolbars = null;
    target.vpContent = null;
  }
}
