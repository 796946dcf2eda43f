/*
 * Binds OwnerEditOrderActivity's view fields to its layout and wires five views to click handlers
 * on the activity. Each clickable view is looked up untyped, cast into the activity field and also
 * kept in its own private field. unbind clears all thirteen activity fields, removes the listener
 * from each of the five stored views and nulls them. A second call throws.
 */
package com.bririvik.ayd.activity.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class OwnerEditOrderActivity_ViewBinding implements Unbinder {
  private OwnerEditOrderActivity target;

  private View editorderBtnView;

  private View startPosView;

  private View remarkView;

  private View carAttrEditView;

  private View carinfoView;

  @UiThread
  public OwnerEditOrderActivity_ViewBinding(OwnerEditOrderActivity target) {
    // Uses the activity's decor view as the lookup root, so the layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerEditOrderActivity_ViewBinding(final OwnerEditOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws, quoting the field description, if the id is missing
    // or the view is of another class.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.startPlace = Utils.findRequiredViewAsType(source, R.id.startPlace, "field 'startPlace'", TextView.class);
    target.targetPlace = Utils.findRequiredViewAsType(source, R.id.targetPlace, "field 'targetPlace'", TextView.class);
    // startPos is both a bound field and a click target. Keeping it in startPosView lets unbind
    // remove the listener after the activity field has been nulled.
    view = Utils.findRequiredView(source, R.id.startPos, "field 'startPos' and method 'onStartPosClicked'");
    target.startPos = Utils.castView(view, R.id.startPos, "field 'startPos'", TextView.class);
    startPosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onStartPosClicked();
      }
    });
    // The two goods radio buttons are bound individually here, and their goods_type RadioGroup is
    // bound separately further down.
    target.commongoods = Utils.findRequiredViewAsType(source, R.id.commongoods, "field 'commongoods'", AppCompatRadioButton.class);
    target.dangerousgoods = Utils.findRequiredViewAsType(source, R.id.dangerousgoods, "field 'dangerousgoods'", AppCompatRadioButton.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    // Tapping the remark view calls showRemark on the activity.
    view = Utils.findRequiredView(source, R.id.remark, "field 'remark' and method 'showRemark'");
    target.remark = Utils.castView(view, R.id.remark, "field 'remark'", TextView.class);
    remarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showRemark();
      }
    });
    // The edit-order button calls editOrder. As with every listener here, quick repeated taps are
    // debounced to a single call.
    view = Utils.findRequiredView(source, R.id.editorderBtn, "field 'editorderBtn' and method 'editOrder'");
    target.editorderBtn = Utils.castView(view, R.id.editorderBtn, "field 'editorderBtn'", QMUIButton.class);
    editorderBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.editOrder();
      }
    });
    // Tapping carAttrEdit calls onCarAttrEditClicked.
    view = Utils.findRequiredView(source, R.id.carAttrEdit, "field 'carAttrEdit' and method 'onCarAttrEditClicked'");
    target.carAttrEdit = Utils.castView(view, R.id.carAttrEdit, "field 'carAttrEdit'", TextView.class);
    carAttrEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCarAttrEditClicked();
      }
    });
    target.goodsType = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goodsType'", RadioGroup.class);
    // A single tap on carinfo calls two activity methods in a fixed order: addCar first, then
    // carInfo, on every tap.
    view = Utils.findRequiredView(source, R.id.carinfo, "field 'carinfo', method 'addCar', and method 'carInfo'");
    target.carinfo = Utils.castView(view, R.id.carinfo, "field 'carinfo'", TextView.class);
    carinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addCar();
        target.carInfo();
      }
    });
    // money is bound without a listener, so the activity reads its text directly.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
  }

  @Override
  public void unbind() {
    OwnerEditOrderActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.startPlace = null;
    target.targetPlace = null;
    target.startPos = null;
    target.commongoods = null;
    target.dangerousgoods = null;
    target.startTime = null;
    target.remark = null;
    target.editorderBtn = null;
    target.carAttrEdit = null;
    target.goodsType = null;
    target.carinfo = null;
    target.money = null;

    // The five listeners capture the activity as target. Removing them and dropping the stored
    // views releases those references.
    startPosView.setOnClickListener(null);
    startPosView = null;
    remarkView.setOnClickListener(null);
    remarkView = null;
    editorderBtnView.setOnClickListener(null);
    editorderBtnView = null;
    carAttrEditView.setOnClickListener(null);
    carAttrEditView = null;
    carinfoView.setOnClickListener(null);
    carinfoView = null;
  }
}
