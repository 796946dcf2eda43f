/*
 * Fills MyReleaseActivity's six view fields from the layout by resource ID when constructed, and
 * nulls them again on unbind. Each lookup throws, naming the field, if the ID is missing or the
 * view has another type. unbind throws if the binding was already cleared. No listeners are
 * attached here; the activity registers its own clicks.
 */
package com.bririvik.ayd.activity.order;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvik.ayd.R;

public class MyReleaseActivity_ViewBinding implements Unbinder {
  private MyReleaseActivity target;

  public MyReleaseActivity_ViewBinding(MyReleaseActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MyReleaseActivity_ViewBinding(MyReleaseActivity target, View source) {
    this.target = target;

    target.ivTitleTiban = Utils.findRequiredViewAsType(source, R.id.iv_title_tiban, "field 'ivTitleTiban'", ImageView.class);
    target.ivTitleZhaopin = Utils.findRequiredViewAsType(source, R.id.iv_title_zhaopin, "field 'ivTitleZhaopin'", ImageView.class);
    target.ivTitleGongcheng = Utils.findRequiredViewAsType(source, R.id.iv_title_gongcheng, "field 'ivTitleGongcheng'", ImageView.class);
    target.toolbars = Utils.findRequiredViewAsType(source, R.id.toolbars, "field 'toolbars'", Toolbar.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyReleaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.ivTitleTiban = null;
    target.ivTitleZhaopin = null;
    target.ivTitleGongcheng = null;
    target.toolbars = null;
    target.vpContent = null;
    target.backBtn = null;
  }
}
