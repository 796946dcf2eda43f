/*
 * Wires OwnerRecruitDetailActivity's view fields to the views in its layout, and sends clicks on
 * the confirm button, the cancel button and the state switch to the activity's confirmBtn,
 * cancleBtn and editState methods. The constructor finds each view by id under a source view and
 * casts it to the field's type. For the three clickable views it also keeps the view and attaches
 * a debouncing click listener. unbind reverses all of this, nulling every bound field and
 * detaching the three listeners, and it may run only once per binding.
 */
package com.bririvik.ayd.activity.job;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class OwnerRecruitDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value means the bindings were already cleared.
   */
  private OwnerRecruitDetailActivity target;

  /**
   * Kept apart from the typed field so unbind can remove the listener from the same view it was
   * attached to.
   */
  private View confirmBtnView;

  private View cancleBtnView;

  private View stateswitchView;

  /**
   * Uses the window's decor view as the search root, so each id may sit anywhere in the activity's
   * view tree.
   */
  public OwnerRecruitDetailActivity_ViewBinding(OwnerRecruitDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerRecruitDetailActivity_ViewBinding(final OwnerRecruitDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing, instead of leaving the field null.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.driverType = Utils.findRequiredViewAsType(source, R.id.driverType, "field 'driverType'", TextView.class);
    target.driverage = Utils.findRequiredViewAsType(source, R.id.driverage, "field 'driverage'", TextView.class);
    target.transportfee = Utils.findRequiredViewAsType(source, R.id.transportfee, "field 'transportfee'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    // Looked up once and untyped because the view serves both the field and the click binding;
    // castView then checks it is a QMUIButton.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'confirmBtn'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
    confirmBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a burst of taps calls confirmBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancleBtn, "field 'cancleBtn' and method 'cancleBtn'");
    target.cancleBtn = Utils.castView(view, R.id.cancleBtn, "field 'cancleBtn'", QMUIButton.class);
    cancleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancleBtn();
      }
    });
    target.authimg = Utils.findRequiredViewAsType(source, R.id.authimg, "field 'authimg'", ImageView.class);
    target.authstate = Utils.findRequiredViewAsType(source, R.id.authstate, "field 'authstate'", TextView.class);
    // The switch's click, not a checked-change listener, is what triggers editState.
    view = Utils.findRequiredView(source, R.id.stateswitch, "field 'stateswitch' and method 'editState'");
    target.stateswitch = Utils.castView(view, R.id.stateswitch, "field 'stateswitch'", Switch.class);
    stateswitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editState();
      }
    });
    target.stateLl = Utils.findRequiredViewAsType(source, R.id.state_ll, "field 'stateLl'", LinearLayout.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  public void unbind() {
    OwnerRecruitDetailActivity target = this.target;
    // A second unbind call fails here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.header = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.driverType = null;
    target.driverage = null;
    target.transportfee = null;
    target.remark = null;
    target.confirmBtn = null;
    target.cancleBtn = null;
    target.authimg = null;
    target.authstate = null;
    target.stateswitch = null;
    target.stateLl = null;
    target.tips = null;

    // The listeners are removed before the references are dropped, so the views stop calling into
    // the activity.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    cancleBtnView.setOnClickListener(null);
    cancleBtnView = null;
    stateswitchView.setOnClickListener(null);
    stateswitchView = null;
  }
}
