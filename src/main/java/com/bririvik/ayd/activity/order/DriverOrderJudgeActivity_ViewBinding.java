/*
 * Binds the order-rating screen's views from a root view into the activity's fields and clears
 * them again on unbind; it attaches no click listeners. Construct it after the activity's layout
 * is set, because every lookup is required and throws when an id is missing or the view has
 * another type.
 */
package com.bririvik.ayd.activity.order;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;
import com.valvalix.xlhratingbar.XLHRatingBar;

public class DriverOrderJudgeActivity_ViewBinding implements Unbinder {
  private DriverOrderJudgeActivity target;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window
   * content.
   */
  public DriverOrderJudgeActivity_ViewBinding(DriverOrderJudgeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverOrderJudgeActivity_ViewBinding(DriverOrderJudgeActivity target, View source) {
    this.target = target;

    // Each string names the field for the library's error message when the lookup or cast fails.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.btnClean = Utils.findRequiredViewAsType(source, R.id.btnClean, "field 'btnClean'", CheckBox.class);
    target.btnRenlu = Utils.findRequiredViewAsType(source, R.id.btnRenlu, "field 'btnRenlu'", CheckBox.class);
    target.btnStill = Utils.findRequiredViewAsType(source, R.id.btnStill, "field 'btnStill'", CheckBox.class);
    target.btnGoodService = Utils.findRequiredViewAsType(source, R.id.btnGoodService, "field 'btnGoodService'", CheckBox.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", QMUIButton.class);
    target.otherSay = Utils.findRequiredViewAsType(source, R.id.otherSay, "field 'otherSay'", BootstrapEditText.class);
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", XLHRatingBar.class);
  }

  @Override
  public void unbind() {
    DriverOrderJudgeActivity target = this.target;
    // A second unbind call is rejected with an exception rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.btnClean = null;
    target.btnRenlu = null;
    target.btnStill = null;
    target.btnGoodService = null;
    target.confirm = null;
    target.otherSay = null;
    target.stars = null;
  }
}
