/*
 * Looks up MallOrderJudgeActivity's four bound views by id in a given tree, casting each to its
 * field type and failing if one is missing or of the wrong type; the single-argument constructor
 * uses the window's decor view. unbind nulls those fields and clears target, so a second call
 * throws IllegalStateException.
 */
package com.bririvik.ayd.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;
import com.valvalix.xlhratingbar.XLHRatingBar;

public class MallOrderJudgeActivity_ViewBinding implements Unbinder {
  private MallOrderJudgeActivity target;

  @UiThread
  public MallOrderJudgeActivity_ViewBinding(MallOrderJudgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallOrderJudgeActivity_ViewBinding(MallOrderJudgeActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", XLHRatingBar.class);
    target.otherSay = Utils.findRequiredViewAsType(source, R.id.otherSay, "field 'otherSay'", BootstrapEditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", QMUIButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderJudgeActivity target = this.target;
    // target serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.stars = null;
    target.otherSay = null;
    target.confirm = null;
  }
}
