/*
 * Binds OwnerPositionPayDetailActivity's view fields to views found by id in a source view, and
 * routes clicks on the call button to the activity's call method. The constructor keeps both the
 * field and the raw view for that button, so unbind can clear the click listener as well as the
 * fields. Calling unbind twice throws IllegalStateException.
 */
package com.bririvik.ayd.activity.lookrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class OwnerPositionPayDetailActivity_ViewBinding implements Unbinder {
  private OwnerPositionPayDetailActivity target;

  /**
   * Kept apart from target.call so unbind can still detach the listener after the target's fields
   * are nulled.
   */
  private View callView;

  @UiThread
  public OwnerPositionPayDetailActivity_ViewBinding(OwnerPositionPayDetailActivity target) {
    // Searches the window decor view, so every id must be present in the content view set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerPositionPayDetailActivity_ViewBinding(final OwnerPositionPayDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.createtime = Utils.findRequiredViewAsType(source, R.id.createtime, "field 'createtime'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.authimg = Utils.findRequiredViewAsType(source, R.id.authimg, "field 'authimg'", ImageView.class);
    target.authstate = Utils.findRequiredViewAsType(source, R.id.authstate, "field 'authstate'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.driverType = Utils.findRequiredViewAsType(source, R.id.driverType, "field 'driverType'", TextView.class);
    target.driverage = Utils.findRequiredViewAsType(source, R.id.driverage, "field 'driverage'", TextView.class);
    target.salary = Utils.findRequiredViewAsType(source, R.id.salary, "field 'salary'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    // The view is looked up once, cast for the field and given the click listener. The message
    // names both the field and the method, since a missing id breaks both.
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'call'");
    target.call = Utils.castView(view, R.id.call, "field 'call'", QMUIButton.class);
    callView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap does not start the dialer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerPositionPayDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.createtime = null;
    target.header = null;
    target.name = null;
    target.authimg = null;
    target.authstate = null;
    target.age = null;
    target.phone = null;
    target.driverType = null;
    target.driverage = null;
    target.salary = null;
    target.area = null;
    target.remark = null;
    target.call = null;

    // Removing the listener drops its reference to the activity. callView is then cleared so this
    // binding holds no views after unbind.
    callView.setOnClickListener(null);
    callView = null;
  }
}
