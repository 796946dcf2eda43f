/*
 * Fills MyScoreActivity's view fields by looking up each id in a source view and casting it to the
 * field's type, failing when a view is missing or of the wrong type; unbind clears those fields
 * again.
 */
package com.bririvik.ayd.activity.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class MyScoreActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null.
   */
  private MyScoreActivity target;

  public MyScoreActivity_ViewBinding(MyScoreActivity target) {
    // With no source view given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyScoreActivity_ViewBinding(MyScoreActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TextView.class);
    target.userphone = Utils.findRequiredViewAsType(source, R.id.userphone, "field 'userphone'", TextView.class);
    target.userlinearlayout = Utils.findRequiredViewAsType(source, R.id.userlinearlayout, "field 'userlinearlayout'", QMUILinearLayout.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.userscore = Utils.findRequiredViewAsType(source, R.id.userscore, "field 'userscore'", QMUILinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyScoreActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.user = null;
    target.userphone = null;
    target.userlinearlayout = null;
    target.score = null;
    target.userscore = null;
    target.header = null;
  }
}
