/*
 * Wires the views of a RechargeActivity layout into that activity's fields and later clears them.
 * The one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any given root. Each id is looked up and cast to its field's type, so a missing or
 * wrongly typed view throws while the binding is being built. unbind() may be called once after
 * construction: it nulls every field that was set, and a second call throws.
 */
package com.bririvik.ayd.activity.job;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind() sets it to null, and that null is how a repeat
   * call is detected.
   */
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the whole window's decor view as the search root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", ImageView.class);
    target.btnOnehundred = Utils.findRequiredViewAsType(source, R.id.btnOnehundred, "field 'btnOnehundred'", CheckBox.class);
    target.btnFivehundred = Utils.findRequiredViewAsType(source, R.id.btnFivehundred, "field 'btnFivehundred'", CheckBox.class);
    target.btnOnethousand = Utils.findRequiredViewAsType(source, R.id.btnOnethousand, "field 'btnOnethousand'", CheckBox.class);
    target.balancetext = Utils.findRequiredViewAsType(source, R.id.balancetext, "field 'balancetext'", TextView.class);
    target.balancePay = Utils.findRequiredViewAsType(source, R.id.balancePay, "field 'balancePay'", RadioButton.class);
    target.bankPay = Utils.findRequiredViewAsType(source, R.id.bankPay, "field 'bankPay'", RadioButton.class);
    target.cardList = Utils.findRequiredViewAsType(source, R.id.cardList, "field 'cardList'", AppCompatSpinner.class);
    target.bankLayout = Utils.findRequiredViewAsType(source, R.id.bankLayout, "field 'bankLayout'", LinearLayout.class);
    // bankLine is looked up as a plain View with no cast, so a view of any type under this id is
    // accepted.
    target.bankLine = Utils.findRequiredView(source, R.id.bankLine, "field 'bankLine'");
    target.weixinPay = Utils.findRequiredViewAsType(source, R.id.weixinPay, "field 'weixinPay'", RadioButton.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", QMUIButton.class);
    target.withdrawbuttonlinearlayout = Utils.findRequiredViewAsType(source, R.id.withdrawbuttonlinearlayout, "field 'withdrawbuttonlinearlayout'", QMUILinearLayout.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind() hits the null
    // check above instead of touching the activity again.
    this.target = null;

    target.mTopBar = null;
    target.question = null;
    target.btnOnehundred = null;
    target.btnFivehundred = null;
    target.btnOnethousand = null;
    target.balancetext = null;
    target.balancePay = null;
    target.bankPay = null;
    target.cardList = null;
    target.bankLayout = null;
    target.bankLine = null;
    target.weixinPay = null;
    target.confirm = null;
    target.withdrawbuttonlinearlayout = null;
    target.detail = null;
  }
}
