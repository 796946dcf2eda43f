/*
 * Assigns MyReleaseDriverActivity's five view fields by resource ID on construction and clears
 * them on unbind. A missing ID or a view of the wrong type makes the lookup throw, naming the
 * field. A repeated unbind throws because target is already null. The activity attaches its own
 * click listeners, so nothing is detached here.
 */
package com.bririvik.ayd.activity.order;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvik.ayd.R;

public class MyReleaseDriverActivity_ViewBinding implements Unbinder {
  private MyReleaseDriverActivity target;

  public MyReleaseDriverActivity_ViewBinding(MyReleaseDriverActivity target) {
    // Uses the window's decor view as the root, so the activity's layout has to be set before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  public MyReleaseDriverActivity_ViewBinding(MyReleaseDriverActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.ivTitleQiuzhi = Utils.findRequiredViewAsType(source, R.id.iv_title_qiuzhi, "field 'ivTitleQiuzhi'", ImageView.class);
    target.ivTitleGongcheng = Utils.findRequiredViewAsType(source, R.id.iv_title_gongcheng, "field 'ivTitleGongcheng'", ImageView.class);
    target.toolbars = Utils.findRequiredViewAsType(source, R.id.toolbars, "field 'toolbars'", Toolbar.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyReleaseDriverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a second unbind hit the check above instead of
    // clearing again.
    this.target = null;

    target.backBtn = null;
    target.ivTitleQiuzhi = null;
    target.ivTitleGongcheng = null;
    target.toolbars = null;
    target.vpContent = null;
  }
}
