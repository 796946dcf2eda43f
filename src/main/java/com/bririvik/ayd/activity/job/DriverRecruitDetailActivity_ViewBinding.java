/*
 * Binds the recruit detail screen's views into the activity's fields and wires the call button's
 * click to the activity's onViewClicked method. The constructor looks up each view by id under a
 * source view, so it must run before the activity reads those fields. unbind clears every field
 * and the stored click listener, and it can run only once.
 */
package com.bririvik.ayd.activity.job;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class DriverRecruitDetailActivity_ViewBinding implements Unbinder {
  private DriverRecruitDetailActivity target;

  /**
   * Kept so unbind can detach the click listener after target.call has been set to null.
   */
  private View callView;

  public DriverRecruitDetailActivity_ViewBinding(DriverRecruitDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public DriverRecruitDetailActivity_ViewBinding(final DriverRecruitDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.driverType = Utils.findRequiredViewAsType(source, R.id.driverType, "field 'driverType'", TextView.class);
    target.driverage = Utils.findRequiredViewAsType(source, R.id.driverage, "field 'driverage'", TextView.class);
    target.transportfee = Utils.findRequiredViewAsType(source, R.id.transportfee, "field 'transportfee'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    // Looked up as a plain View first, so the same reference can be cast into the field, stored in
    // callView and given the listener.
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'onViewClicked'");
    target.call = Utils.castView(view, R.id.call, "field 'call'", QMUIButton.class);
    callView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.authimg = Utils.findRequiredViewAsType(source, R.id.authimg, "field 'authimg'", ImageView.class);
    target.authstate = Utils.findRequiredViewAsType(source, R.id.authstate, "field 'authstate'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverRecruitDetailActivity target = this.target;
    // After the first unbind, target is null, so a second call throws here instead of touching the
    // cleared fields.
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
    target.call = null;
    target.authimg = null;
    target.authstate = null;

    callView.setOnClickListener(null);
    callView = null;
  }
}
