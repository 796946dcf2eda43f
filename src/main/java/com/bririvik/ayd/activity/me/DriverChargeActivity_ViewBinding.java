/*
 * Binds the recharge screen's top bar, package radio buttons, radio group, three payment buttons
 * and confirm button into the activity's fields and attaches debounced click listeners. The three
 * payment buttons call the activity's onClick with the tapped view, and the confirm button calls
 * setConfirmBtn. unbind nulls every field and removes the four listeners, and a second call
 * throws.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class DriverChargeActivity_ViewBinding implements Unbinder {
  private DriverChargeActivity target;

  /**
   * These four fields hold the clickable views so unbind can detach their listeners after the
   * activity's own fields are cleared.
   */
  private View view2131296403;

  private View view2131299660;

  private View view2131296347;

  private View view2131296607;

  @UiThread
  public DriverChargeActivity_ViewBinding(DriverChargeActivity target) {
    // The decor view is the search root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverChargeActivity_ViewBinding(final DriverChargeActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.fifty = Utils.findRequiredViewAsType(source, R.id.fifty, "field 'fifty'", RadioButton.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", RadioButton.class);
    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", RadioButton.class);
    // Each payment button is found once, cast to RadioButton, stored and given a listener; all
    // three call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.balancepayBtn, "field 'balancepayBtn' and method 'onClick'");
    target.balancepayBtn = Utils.castView(view, R.id.balancepayBtn, "field 'balancepayBtn'", RadioButton.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatpay, "field 'wechatpay' and method 'onClick'");
    target.wechatpay = Utils.castView(view, R.id.wechatpay, "field 'wechatpay'", RadioButton.class);
    view2131299660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onClick'");
    target.alipay = Utils.castView(view, R.id.alipay, "field 'alipay'", RadioButton.class);
    view2131296347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The confirm button's listener calls setConfirmBtn, which chooses between the third-party and
    // balance payment paths.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'setConfirmBtn'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setConfirmBtn();
      }
    });
    // The radio group and the thirty button have no listener here; the activity reads the group's
    // checked id only when confirm is tapped.
    target.moneygroup = Utils.findRequiredViewAsType(source, R.id.moneygroup, "field 'moneygroup'", RadioGroup.class);
    target.thirty = Utils.findRequiredViewAsType(source, R.id.thirty, "field 'thirty'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverChargeActivity target = this.target;
    // A null target means bindings were already cleared, so repeated unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.fifty = null;
    target.month = null;
    target.year = null;
    target.balancepayBtn = null;
    target.wechatpay = null;
    target.alipay = null;
    target.confirmBtn = null;
    target.moneygroup = null;
    target.thirty = null;

    // Removing the listeners breaks the link from each view back to the activity, whose methods
    // they call.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131299660.setOnClickListener(null);
    view2131299660 = null;
    view2131296347.setOnClickListener(null);
    view2131296347 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
  }
}
