/*
 * Binds an OwnerChargeActivity's views by resource id. The constructor finds each required view
 * under a root view, stores it in the activity's fields, and adds debounced click listeners. Taps
 * on the three payment radio buttons go to the activity's onClick, and taps on the confirm button
 * go to setConfirmBtn. The clickable views are also kept here so that unbind can remove their
 * listeners. unbind clears every field the constructor set, and calling it a second time throws.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class OwnerChargeActivity_ViewBinding implements Unbinder {
  private OwnerChargeActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the other three view fields below work
   * the same way.
   */
  private View balancepayBtnView;

  private View wechatpayView;

  private View alipayView;

  private View confirmBtnView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window
   * content.
   */
  public OwnerChargeActivity_ViewBinding(OwnerChargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerChargeActivity_ViewBinding(final OwnerChargeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.fifty = Utils.findRequiredViewAsType(source, R.id.fifty, "field 'fifty'", RadioButton.class);
    target.onehundred = Utils.findRequiredViewAsType(source, R.id.onehundred, "field 'onehundred'", RadioButton.class);
    target.twohundred = Utils.findRequiredViewAsType(source, R.id.twohundred, "field 'twohundred'", RadioButton.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", RadioButton.class);
    target.quarter = Utils.findRequiredViewAsType(source, R.id.quarter, "field 'quarter'", RadioButton.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", RadioButton.class);
    // Found once as a plain View so the same reference both gets the listener and is cast into the
    // field.
    view = Utils.findRequiredView(source, R.id.balancepayBtn, "field 'balancepayBtn' and method 'onClick'");
    target.balancepayBtn = Utils.castView(view, R.id.balancepayBtn, "field 'balancepayBtn'", RadioButton.class);
    balancepayBtnView = view;
    // ButterKnife's debouncing listener shares one enable flag across listeners, so extra taps are
    // ignored until the main thread re-enables clicks after the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatpay, "field 'wechatpay' and method 'onClick'");
    target.wechatpay = Utils.castView(view, R.id.wechatpay, "field 'wechatpay'", RadioButton.class);
    wechatpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onClick'");
    target.alipay = Utils.castView(view, R.id.alipay, "field 'alipay'", RadioButton.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'setConfirmBtn'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is not passed on, because setConfirmBtn takes no arguments.
        target.setConfirmBtn();
      }
    });
    // This group has no listener, so unbind only nulls its field.
    target.moneygroup = Utils.findRequiredViewAsType(source, R.id.moneygroup, "field 'moneygroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    OwnerChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call reaches the guard above and throws.
    this.target = null;

    target.topbar = null;
    target.fifty = null;
    target.onehundred = null;
    target.twohundred = null;
    target.month = null;
    target.quarter = null;
    target.year = null;
    target.balancepayBtn = null;
    target.wechatpay = null;
    target.alipay = null;
    target.confirmBtn = null;
    target.moneygroup = null;

    // Listeners are removed before the handles are dropped; otherwise the views would still call
    // into the activity after unbind.
    balancepayBtnView.setOnClickListener(null);
    balancepayBtnView = null;
    wechatpayView.setOnClickListener(null);
    wechatpayView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
