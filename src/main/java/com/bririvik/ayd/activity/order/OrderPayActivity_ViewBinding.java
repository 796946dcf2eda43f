/*
 * Binds the views of OrderPayActivity by id, wires nine of them to its methods, then undoes both
 * in unbind. Plain fields are looked up with findRequiredViewAsType. Clickable ones are looked up
 * with findRequiredView, cast with castView, stored in a private View field and given a debouncing
 * listener that calls the matching activity method. Two pairs of views share a method: the main
 * name and its call button both call mainPhone, and the passenger phone text and its call button
 * both call passengerPhone. unbind nulls every field on the activity, then removes each stored
 * listener.
 */
package com.bririvik.ayd.activity.order;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class OrderPayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private OrderPayActivity target;

  /**
   * Each clickable view is kept here as well as on the activity, so unbind can still remove its
   * listener after the activity's field has been set to null.
   */
  private View getverificationcodeView;

  private View confirmView;

  private View wechatPayView;

  private View cardPayView;

  private View mianNameView;

  private View maincallphoneView;

  private View passengerphoneView;

  private View passengercallphoneView;

  private View cancleBtnView;

  public OrderPayActivity_ViewBinding(OrderPayActivity target) {
    // The decor view is the search root, so the content view has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayActivity_ViewBinding(final OrderPayActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.bankPay = Utils.findRequiredViewAsType(source, R.id.bankPay, "field 'bankPay'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", EditText.class);
    target.cardList = Utils.findRequiredViewAsType(source, R.id.cardList, "field 'cardList'", AppCompatSpinner.class);
    target.orderMoney = Utils.findRequiredViewAsType(source, R.id.orderMoney, "field 'orderMoney'", TextView.class);
    // The description names both the field and the method, so a missing id reports which of the
    // two needs it; castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.getverificationcode, "field 'getverificationcode' and method 'payOrder'");
    target.getverificationcode = Utils.castView(view, R.id.getverificationcode, "field 'getverificationcode'", TextView.class);
    getverificationcodeView = view;
    // DebouncingOnClickListener drops further clicks until a reset posted to the main thread runs,
    // so a quick double tap calls payOrder once. The flag is shared by every such listener, so a
    // tap on another debounced view at the same moment is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOrder();
      }
    });
    // The field is cast to QMUIButton and its click calls pay, while payOrder is reached only
    // through getverificationcode above.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'pay'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", QMUIButton.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    // wechatPay and cardPay are RadioButtons whose clicks call the methods of the same names, so
    // choosing a payment type runs activity code as well as changing which button is checked.
    view = Utils.findRequiredView(source, R.id.wechatPay, "field 'wechatPay' and method 'wechatPay'");
    target.wechatPay = Utils.castView(view, R.id.wechatPay, "field 'wechatPay'", RadioButton.class);
    wechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardPay, "field 'cardPay' and method 'cardPay'");
    target.cardPay = Utils.castView(view, R.id.cardPay, "field 'cardPay'", RadioButton.class);
    cardPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cardPay();
      }
    });
    target.bankLayout = Utils.findRequiredViewAsType(source, R.id.bankLayout, "field 'bankLayout'", QMUILinearLayout.class);
    target.codeLinearLayout = Utils.findRequiredViewAsType(source, R.id.codeLinearLayout, "field 'codeLinearLayout'", LinearLayout.class);
    target.mainMoney = Utils.findRequiredViewAsType(source, R.id.mainMoney, "field 'mainMoney'", TextView.class);
    target.passengerMoney = Utils.findRequiredViewAsType(source, R.id.passengerMoney, "field 'passengerMoney'", TextView.class);
    target.timelength = Utils.findRequiredViewAsType(source, R.id.timelength, "field 'timelength'", TextView.class);
    target.timelengthLayout = Utils.findRequiredViewAsType(source, R.id.timelengthLayout, "field 'timelengthLayout'", LinearLayout.class);
    // The id is mianname while the stored view field is mianNameView; the click calls mainPhone,
    // as the call button below does.
    view = Utils.findRequiredView(source, R.id.mianname, "field 'mianname' and method 'mainPhone'");
    target.mianname = Utils.castView(view, R.id.mianname, "field 'mianname'", TextView.class);
    mianNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainPhone();
      }
    });
    target.mianphone = Utils.findRequiredViewAsType(source, R.id.mianphone, "field 'mianphone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.maincallphone, "field 'maincallphone' and method 'mainPhone'");
    target.maincallphone = Utils.castView(view, R.id.maincallphone, "field 'maincallphone'", ImageButton.class);
    maincallphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainPhone();
      }
    });
    target.passengername = Utils.findRequiredViewAsType(source, R.id.passengername, "field 'passengername'", TextView.class);
    // The passenger phone text and the call button below both call passengerPhone, so either tap
    // reaches the same handler.
    view = Utils.findRequiredView(source, R.id.passengerphone, "field 'passengerphone' and method 'passengerPhone'");
    target.passengerphone = Utils.castView(view, R.id.passengerphone, "field 'passengerphone'", TextView.class);
    passengerphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passengerPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.passengercallphone, "field 'passengercallphone' and method 'passengerPhone'");
    target.passengercallphone = Utils.castView(view, R.id.passengercallphone, "field 'passengercallphone'", ImageButton.class);
    passengercallphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passengerPhone();
      }
    });
    target.passengernameLayout = Utils.findRequiredViewAsType(source, R.id.passengernameLayout, "field 'passengernameLayout'", LinearLayout.class);
    target.passengerphoneLayout = Utils.findRequiredViewAsType(source, R.id.passengerphoneLayout, "field 'passengerphoneLayout'", LinearLayout.class);
    target.passengerMoneyLayout = Utils.findRequiredViewAsType(source, R.id.passengerMoneyLayout, "field 'passengerMoneyLayout'", LinearLayout.class);
    // The tap only forwards to showMessageNegativeDialog; the binding itself shows nothing.
    view = Utils.findRequiredView(source, R.id.cancleBtn, "field 'cancleBtn' and method 'showMessageNegativeDialog'");
    target.cancleBtn = Utils.castView(view, R.id.cancleBtn, "field 'cancleBtn'", QMUIButton.class);
    cancleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMessageNegativeDialog();
      }
    });
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.remarkLayout = Utils.findRequiredViewAsType(source, R.id.remarkLayout, "field 'remarkLayout'", LinearLayout.class);
    target.verificationcode = Utils.findRequiredViewAsType(source, R.id.verificationcode, "field 'verificationcode'", EditText.class);
  }

  @Override
  public void unbind() {
    OrderPayActivity target = this.target;
    // Checked before anything is cleared, so a second unbind throws rather than nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.bankPay = null;
    target.card = null;
    target.cardList = null;
    target.orderMoney = null;
    target.getverificationcode = null;
    target.confirm = null;
    target.wechatPay = null;
    target.cardPay = null;
    target.bankLayout = null;
    target.codeLinearLayout = null;
    target.mainMoney = null;
    target.passengerMoney = null;
    target.timelength = null;
    target.timelengthLayout = null;
    target.mianname = null;
    target.mianphone = null;
    target.maincallphone = null;
    target.passengername = null;
    target.passengerphone = null;
    target.passengercallphone = null;
    target.passengernameLayout = null;
    target.passengerphoneLayout = null;
    target.passengerMoneyLayout = null;
    target.cancleBtn = null;
    target.remark = null;
    target.remarkLayout = null;
    target.verificationcode = null;

    // Listeners are removed through the views kept in this class, because the activity's fields
    // were nulled just above. Every stored view was set in the constructor, and the check at the
    // top stops a second run, so none of them is null here.
    getverificationcodeView.setOnClickListener(null);
    getverificationcodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    cardPayView.setOnClickListener(null);
    cardPayView = null;
    mianNameView.setOnClickListener(null);
    mianNameView = null;
    maincallphoneView.setOnClickListener(null);
    maincallphoneView = null;
    passengerphoneView.setOnClickListener(null);
    passengerphoneView = null;
    passengercallphoneView.setOnClickListener(null);
    passengercallphoneView = null;
    cancleBtnView.setOnClickListener(null);
    cancleBtnView = null;
  }
}
