/*
 * Connects OwnerEngineeringDetailActivity's display fields, two buttons, a status switch and a
 * layout to views found under a root view, and routes clicks back to the activity. Both buttons
 * share one onClick method that receives the clicked view, so the activity tells them apart by
 * that view; the switch calls editState instead. Only the three clickable views are kept in
 * private fields. unbind nulls every bound activity field and detaches those three listeners, and
 * throws if called again.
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

public class OwnerEngineeringDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private OwnerEngineeringDetailActivity target;

  private View view2131296607;

  private View view2131296503;

  private View view2131299034;

  /**
   * Uses the window's decor view as the lookup root, so the layout must be set before binding.
   */
  public OwnerEngineeringDetailActivity_ViewBinding(OwnerEngineeringDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerEngineeringDetailActivity_ViewBinding(final OwnerEngineeringDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // The display fields need no listener, so they are assigned directly and are not kept in
    // private fields of this class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.transportfee = Utils.findRequiredViewAsType(source, R.id.transportfee, "field 'transportfee'", TextView.class);
    target.driverYear = Utils.findRequiredViewAsType(source, R.id.driverYear, "field 'driverYear'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets onClick compare it with confirmBtn or cancleBtn, since both buttons call
        // this same method.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancleBtn, "field 'cancleBtn' and method 'onClick'");
    target.cancleBtn = Utils.castView(view, R.id.cancleBtn, "field 'cancleBtn'", QMUIButton.class);
    view2131296503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.authimg = Utils.findRequiredViewAsType(source, R.id.authimg, "field 'authimg'", ImageView.class);
    target.authstate = Utils.findRequiredViewAsType(source, R.id.authstate, "field 'authstate'", TextView.class);
    target.statement = Utils.findRequiredViewAsType(source, R.id.statement, "field 'statement'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stateswitch, "field 'stateswitch' and method 'editState'");
    target.stateswitch = Utils.castView(view, R.id.stateswitch, "field 'stateswitch'", Switch.class);
    view2131299034 = view;
    // The switch gets a click listener rather than a checked-change listener, so editState runs on
    // a user tap but not when setChecked is called from code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editState();
      }
    });
    target.stateLl = Utils.findRequiredViewAsType(source, R.id.state_ll, "field 'stateLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OwnerEngineeringDetailActivity target = this.target;
    // Throws on a second call, before any of the view fields below, by then null, are
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.title = null;
    target.transportfee = null;
    target.driverYear = null;
    target.address = null;
    target.remark = null;
    target.header = null;
    target.name = null;
    target.phone = null;
    target.confirmBtn = null;
    target.cancleBtn = null;
    target.authimg = null;
    target.authstate = null;
    target.statement = null;
    target.tips = null;
    target.stateswitch = null;
    target.stateLl = null;

    // Removing the listeners drops their captured reference to the activity; the three view fields
    // are then nulled so this object no longer holds them.
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296503.setOnClickListener(null);
    view2131296503 = null;
    view2131299034.setOnClickListener(null);
    view2131299034 = null;
  }
}
