/*
 * Connects a DriverRecruitPayDetailActivity to its layout. Each view id is looked up under a root
 * view and cast to its field's type. The call button also gets a click listener that forwards to
 * setCall(). That listener is a DebouncingOnClickListener, which ignores further clicks until the
 * main thread resets it, so a quick double tap runs setCall() once. unbind() clears all fields,
 * detaches that listener and can run only once.
 */
package com.bririvik.ayd.activity.lookrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class DriverRecruitPayDetailActivity_ViewBinding implements Unbinder {
  private DriverRecruitPayDetailActivity target;

  /**
   * Kept separately so unbind() can still remove the click listener after the activity's call
   * field has been nulled.
   */
  private View callView;

  @UiThread
  public DriverRecruitPayDetailActivity_ViewBinding(DriverRecruitPayDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listener below can capture it and call setCall().
   */
  @UiThread
  public DriverRecruitPayDetailActivity_ViewBinding(final DriverRecruitPayDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.driverType = Utils.findRequiredViewAsType(source, R.id.driverType, "field 'driverType'", TextView.class);
    target.transportfee = Utils.findRequiredViewAsType(source, R.id.transportfee, "field 'transportfee'", TextView.class);
    target.driverage = Utils.findRequiredViewAsType(source, R.id.driverage, "field 'driverage'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.authimg = Utils.findRequiredViewAsType(source, R.id.authimg, "field 'authimg'", ImageView.class);
    target.authstate = Utils.findRequiredViewAsType(source, R.id.authstate, "field 'authstate'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // A single lookup serves both the field and the listener, and the description names both uses
    // in case the id is missing.
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'setCall'");
    target.call = Utils.castView(view, R.id.call, "field 'call'", QMUIButton.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the activity captured at construction rather than this.target, so clicks keep
        // reaching it until unbind() removes the listener.
        target.setCall();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverRecruitPayDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.driverType = null;
    target.transportfee = null;
    target.driverage = null;
    target.address = null;
    target.remark = null;
    target.header = null;
    target.name = null;
    target.authimg = null;
    target.authstate = null;
    target.phone = null;
    target.call = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    callView.setOnClickListener(null);
    callView = null;
  }
}
