/*
 * Connects PlaceOrderFragment's order form to its layout by filling thirteen view fields from the
 * source view. Six of those views get debounced click listeners that call the matching fragment
 * method. The clickable views are kept so unbind can detach their listeners after clearing every
 * field, and a second unbind throws.
 */
package com.bririvik.ayd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.bririvik.ayd.R;

public class PlaceOrderFragment_ViewBinding implements Unbinder {
  private PlaceOrderFragment target;

  /**
   * Clickable views are stored apart from the fragment fields because unbind nulls those fields
   * before it removes the listeners.
   */
  private View orderBtnView;

  private View startPosView;

  private View remarkView;

  private View carAttrEditView;

  private View carinfoView;

  private View salaryBtnView;

  @UiThread
  public PlaceOrderFragment_ViewBinding(final PlaceOrderFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is found once, cast into the fragment field,
    // remembered here, and given its listener.
    View view;
    target.startPlace = Utils.findRequiredViewAsType(source, R.id.startPlace, "field 'startPlace'", TextView.class);
    target.targetPlace = Utils.findRequiredViewAsType(source, R.id.targetPlace, "field 'targetPlace'", TextView.class);
    // The two radio buttons are plain fields with no listener; the goods_type group that holds
    // them is bound further down.
    target.commongoods = Utils.findRequiredViewAsType(source, R.id.commongoods, "field 'commongoods'", AppCompatRadioButton.class);
    target.dangerousgoods = Utils.findRequiredViewAsType(source, R.id.dangerousgoods, "field 'dangerousgoods'", AppCompatRadioButton.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    // The order button calls onViewClicked. The other click targets map in turn to
    // onStartPosClicked, showRemark, onCarAttrEditClicked, carInfo and onSalaryInfoClicked.
    view = Utils.findRequiredView(source, R.id.orderBtn, "field 'orderBtn' and method 'onViewClicked'");
    target.orderBtn = Utils.castView(view, R.id.orderBtn, "field 'orderBtn'", QMUIButton.class);
    orderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.startPos, "field 'startPos' and method 'onStartPosClicked'");
    target.startPos = Utils.castView(view, R.id.startPos, "field 'startPos'", TextView.class);
    startPosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartPosClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.remark, "field 'remark' and method 'showRemark'");
    target.remark = Utils.castView(view, R.id.remark, "field 'remark'", TextView.class);
    remarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showRemark();
      }
    });
    view = Utils.findRequiredView(source, R.id.carAttrEdit, "field 'carAttrEdit' and method 'onCarAttrEditClicked'");
    target.carAttrEdit = Utils.castView(view, R.id.carAttrEdit, "field 'carAttrEdit'", TextView.class);
    carAttrEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarAttrEditClicked();
      }
    });
    // The field is named goodType but the layout id is goods_type, so renaming either side must
    // keep this mapping intact.
    target.goodType = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goodType'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.carinfo, "field 'carinfo' and method 'carInfo'");
    target.carinfo = Utils.castView(view, R.id.carinfo, "field 'carinfo'", TextView.class);
    carinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carInfo();
      }
    });
    // money is an editable input and is bound without any listener.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
    view = Utils.findRequiredView(source, R.id.salaryBtn, "field 'salaryBtn' and method 'onSalaryInfoClicked'");
    target.salaryBtn = Utils.castView(view, R.id.salaryBtn, "field 'salaryBtn'", ImageButton.class);
    salaryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSalaryInfoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceOrderFragment target = this.target;
    // Because target is cleared here, any repeat call fails at the null check instead of tearing
    // down a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startPlace = null;
    target.targetPlace = null;
    target.commongoods = null;
    target.dangerousgoods = null;
    target.startTime = null;
    target.orderBtn = null;
    target.startPos = null;
    target.remark = null;
    target.carAttrEdit = null;
    target.goodType = null;
    target.carinfo = null;
    target.money = null;
    target.salaryBtn = null;

    // Each stored click view drops its listener and is then forgotten, so no view keeps this
    // binding or the fragment reachable after the view is destroyed.
    orderBtnView.setOnClickListener(null);
    orderBtnView = null;
    startPosView.setOnClickListener(null);
    startPosView = null;
    remarkView.setOnClickListener(null);
    remarkView = null;
    carAttrEditView.setOnClickListener(null);
    carAttrEditView = null;
    carinfoView.setOnClickListener(null);
    carinfoView = null;
    salaryBtnView.setOnClickListener(null);
    salaryBtnView = null;
  }
}
