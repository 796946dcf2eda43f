/*
 * Connects DriverAlreadyPayActivity's view fields to the views under a root view and sends clicks
 * on three of them to the activity's methods. The constructor looks up each id with ButterKnife's
 * required lookups, which throw if a view is missing or of the wrong type. Taps on the owner phone
 * text and on the phone button both call callPhone, and the judge button calls setGojudge. The
 * three clickable views are kept so that unbind can detach their listeners after it nulls every
 * field it set.
 */
package com.bririvik.ayd.activity.order;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class DriverAlreadyPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private DriverAlreadyPayActivity target;

  /**
   * These three views are kept only so that unbind can remove their click listeners.
   */
  private View ownerphoneBoundView;
  private View callPhoneBoundView;
  private View gojudgeBoundView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set.
   */
  public DriverAlreadyPayActivity_ViewBinding(DriverAlreadyPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife.bind(this, contentView) in the activity reaches this constructor with the inflated
   * tree as source.
   */
  public DriverAlreadyPayActivity_ViewBinding(final DriverAlreadyPayActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.fachetime = Utils.findRequiredViewAsType(source, R.id.fachetime, "field 'fachetime'", TextView.class);
    target.startpose = Utils.findRequiredViewAsType(source, R.id.startpose, "field 'startpose'", TextView.class);
    target.targetpos = Utils.findRequiredViewAsType(source, R.id.targetpos, "field 'targetpos'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.driving = Utils.findRequiredViewAsType(source, R.id.driving, "field 'driving'", TextView.class);
    target.goods_type = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goods_type'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    // Views that take a click handler are found as plain Views and then cast, so the same object
    // is both stored in the field and given the listener.
    view = Utils.findRequiredView(source, R.id.ownerphone, "field 'ownerphone' and method 'callPhone'");
    target.ownerphone = Utils.castView(view, R.id.ownerphone, "field 'ownerphone'", TextView.class);
    ownerphoneBoundView = view;
    // ButterKnife's debouncing listener ignores further taps until the next frame, so a double tap
    // calls the method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    // This second view sends taps to the same callPhone method, so the number text and the button
    // act alike.
    view = Utils.findRequiredView(source, R.id.callphone, "field 'callPhone' and method 'callPhone'");
    target.callPhone = Utils.castView(view, R.id.callphone, "field 'callPhone'", ImageButton.class);
    callPhoneBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    target.licensetype = Utils.findRequiredViewAsType(source, R.id.licensetype, "field 'licensetype'", TextView.class);
    target.roadtype = Utils.findRequiredViewAsType(source, R.id.roadtype, "field 'roadtype'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.ownername = Utils.findRequiredViewAsType(source, R.id.ownername, "field 'ownername'", TextView.class);
    target.carBrand = Utils.findRequiredViewAsType(source, R.id.car_brand, "field 'carBrand'", TextView.class);
    target.models = Utils.findRequiredViewAsType(source, R.id.models, "field 'models'", TextView.class);
    target.conductor = Utils.findRequiredViewAsType(source, R.id.conductor, "field 'conductor'", TextView.class);
    target.mainEvaluate = Utils.findRequiredViewAsType(source, R.id.main_evaluate, "field 'mainEvaluate'", TextView.class);
    // The judge button's taps go to setGojudge, which does nothing unless the order is still
    // unrated.
    view = Utils.findRequiredView(source, R.id.gojudge, "field 'gojudge' and method 'setGojudge'");
    target.gojudge = Utils.castView(view, R.id.gojudge, "field 'gojudge'", QMUIButton.class);
    gojudgeBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGojudge();
      }
    });
  }

  @Override
  public void unbind() {
    DriverAlreadyPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.fachetime = null;
    target.startpose = null;
    target.targetpos = null;
    target.fee = null;
    target.driving = null;
    target.goods_type = null;
    target.remark = null;
    target.ownerphone = null;
    target.callPhone = null;
    target.licensetype = null;
    target.roadtype = null;
    target.header = null;
    target.ownername = null;
    target.carBrand = null;
    target.models = null;
    target.conductor = null;
    target.mainEvaluate = null;
    target.gojudge = null;

    ownerphoneBoundView.setOnClickListener(null);
    ownerphoneBoundView = null;
    callPhoneBoundView.setOnClickListener(null);
    callPhoneBoundView = null;
    gojudgeBoundView.setOnClickListener(null);
    gojudgeBoundView = null;
  }
}
