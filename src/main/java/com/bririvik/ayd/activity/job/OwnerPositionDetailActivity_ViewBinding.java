/*
 * Connects an OwnerPositionDetailActivity to the views of its detail screen, sends taps on the
 * call button to the activity's call() method, and undoes this in unbind. The constructor looks up
 * each view by id under the source view, and the lookup fails if a view is missing or has the
 * wrong type. The constructor also keeps the call view so unbind can detach its listener. unbind
 * may run only once, because it sets target to null and a second call then throws.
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

public class OwnerPositionDetailActivity_ViewBinding implements Unbinder {
  private OwnerPositionDetailActivity target;

  /**
   * Holds the call button after binding so unbind can still reach it and remove its click listener
   * once the target's fields are cleared.
   */
  private View view7f0901ec;

  /**
   * Searches from the window's decor view, so every bound id must be somewhere in the activity's
   * current view hierarchy.
   */
  public OwnerPositionDetailActivity_ViewBinding(OwnerPositionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerPositionDetailActivity_ViewBinding(final OwnerPositionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.driverType = Utils.findRequiredViewAsType(source, R.id.driverType, "field 'driverType'", TextView.class);
    target.driverage = Utils.findRequiredViewAsType(source, R.id.driverage, "field 'driverage'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    // One lookup serves both the call field and the click wiring; castView then fails unless the
    // found view is a QMUIButton.
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'call'");
    target.call = Utils.castView(view, R.id.call, "field 'call'", QMUIButton.class);
    view7f0901ec = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap runs call()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.call();
      }
    });
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.createtime = Utils.findRequiredViewAsType(source, R.id.createtime, "field 'createtime'", TextView.class);
    target.salary = Utils.findRequiredViewAsType(source, R.id.salary, "field 'salary'", TextView.class);
    target.authimg = Utils.findRequiredViewAsType(source, R.id.authimg, "field 'authimg'", ImageView.class);
    target.authstate = Utils.findRequiredViewAsType(source, R.id.authstate, "field 'authstate'", TextView.class);
  }

  @Override
  public void unbind() {
    OwnerPositionDetailActivity target = this.target;
    // A null target marks a binding that was already cleared; the guard turns a second unbind into
    // an explicit error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.header = null;
    target.name = null;
    target.phone = null;
    target.age = null;
    target.driverType = null;
    target.driverage = null;
    target.remark = null;
    target.call = null;
    target.area = null;
    target.createtime = null;
    target.salary = null;
    target.authimg = null;
    target.authstate = null;

    // Detaching the listener drops the anonymous class's reference to the old target, which it
    // captured as a final parameter.
    view7f0901ec.setOnClickListener(null);
    view7f0901ec = null;
  }
}
