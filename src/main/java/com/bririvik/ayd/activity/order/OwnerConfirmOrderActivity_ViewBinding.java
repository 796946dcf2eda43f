/*
 * Connects OwnerConfirmOrderActivity's view fields to the views in its layout and routes
 * confirm-button clicks to onViewClicked. The constructor resolves each id under the source view
 * and fails if a required view is missing or has the wrong type. It keeps the button so that
 * unbind can detach its listener. unbind sets every bound field and the stored button to null, and
 * it can run only once.
 */
package com.bririvik.ayd.activity.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class OwnerConfirmOrderActivity_ViewBinding implements Unbinder {
  private OwnerConfirmOrderActivity target;

  private View confirmBtnView;

  @UiThread
  public OwnerConfirmOrderActivity_ViewBinding(OwnerConfirmOrderActivity target) {
    // Uses the activity's decor view as the lookup root, so the activity's setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerConfirmOrderActivity_ViewBinding(final OwnerConfirmOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, quoting the field description, if the id is absent or the
    // view is not the given class.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.fachetime = Utils.findRequiredViewAsType(source, R.id.fachetime, "field 'fachetime'", TextView.class);
    target.startpose = Utils.findRequiredViewAsType(source, R.id.startpose, "field 'startpose'", TextView.class);
    target.targetpos = Utils.findRequiredViewAsType(source, R.id.targetpos, "field 'targetpos'", TextView.class);
    // The button is first looked up without a type, so the same View can be cast for the field,
    // stored for unbind and given a click listener.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
    confirmBtnView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls onViewClicked once rather than submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.goodsType = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goodsType'", TextView.class);
    target.driving = Utils.findRequiredViewAsType(source, R.id.driving, "field 'driving'", TextView.class);
    target.licensetype = Utils.findRequiredViewAsType(source, R.id.licensetype, "field 'licensetype'", TextView.class);
    target.roadtype = Utils.findRequiredViewAsType(source, R.id.roadtype, "field 'roadtype'", TextView.class);
    target.carBrand = Utils.findRequiredViewAsType(source, R.id.car_brand, "field 'carBrand'", TextView.class);
    target.models = Utils.findRequiredViewAsType(source, R.id.models, "field 'models'", TextView.class);
    target.conductor = Utils.findRequiredViewAsType(source, R.id.conductor, "field 'conductor'", TextView.class);
  }

  @Override
  public void unbind() {
    OwnerConfirmOrderActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.fachetime = null;
    target.startpose = null;
    target.targetpos = null;
    target.confirmBtn = null;
    target.fee = null;
    target.remark = null;
    target.goodsType = null;
    target.driving = null;
    target.licensetype = null;
    target.roadtype = null;
    target.carBrand = null;
    target.models = null;
    target.conductor = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
