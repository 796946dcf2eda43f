/*
 * Binds the views of OrderJudgeActivity by id and clears them again; ButterKnife.bind in that
 * activity goes through this class. Each lookup is a required one, so a layout missing one of
 * these ids fails at bind time with an error naming the field.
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

public class OrderJudgeActivity_ViewBinding implements Unbinder {
  private OrderJudgeActivity target;

  public OrderJudgeActivity_ViewBinding(OrderJudgeActivity target) {
    // With no source view given, the window's decor view is the root searched, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public OrderJudgeActivity_ViewBinding(OrderJudgeActivity target, View source) {
    this.target = target;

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
    OrderJudgeActivity target = this.target;
    // unbind works only once: the target reference is cleared on the first call, so a second call
    // throws instead of touching the activity.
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
