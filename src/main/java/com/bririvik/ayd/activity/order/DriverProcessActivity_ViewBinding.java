/*
 * Binds the in-progress order screen's views into the activity and wires one listener, on
 * ownerphone, which calls the activity's callPhone; unbind nulls the views and removes that
 * listener. Every lookup is required, so the layout must be set before construction and must
 * contain each id with the expected type.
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

public class DriverProcessActivity_ViewBinding implements Unbinder {
  private DriverProcessActivity target;

  /**
   * Retained because ownerphone is the only view given a listener here, and unbind must detach it.
   */
  private View ownerphoneView;

  /**
   * The decor view is the search root, so any view in the window's content can be found.
   */
  public DriverProcessActivity_ViewBinding(DriverProcessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverProcessActivity_ViewBinding(final DriverProcessActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.fachetime = Utils.findRequiredViewAsType(source, R.id.fachetime, "field 'fachetime'", TextView.class);
    target.startpose = Utils.findRequiredViewAsType(source, R.id.startpose, "field 'startpose'", TextView.class);
    target.targetpos = Utils.findRequiredViewAsType(source, R.id.targetpos, "field 'targetpos'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    // finishBtn is bound as a field only; no click handler is attached to it in this binding.
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.finishBtn, "field 'finishBtn'", QMUIButton.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.driving = Utils.findRequiredViewAsType(source, R.id.driving, "field 'driving'", TextView.class);
    target.goods_type = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goods_type'", TextView.class);
    // Looked up untyped first so the same view can be cast into the field and then given the
    // listener.
    view = Utils.findRequiredView(source, R.id.ownerphone, "field 'ownerphone' and method 'callPhone'");
    target.ownerphone = Utils.castView(view, R.id.ownerphone, "field 'ownerphone'", TextView.class);
    ownerphoneView = view;
    // Debounced, so a tap arriving before an earlier handled tap has been cleared is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callPhone();
      }
    });
    // callphone is bound as a field only; tapping it runs no handler from this binding.
    target.callphone = Utils.findRequiredViewAsType(source, R.id.callphone, "field 'callphone'", ImageButton.class);
    target.licensetype = Utils.findRequiredViewAsType(source, R.id.licensetype, "field 'licensetype'", TextView.class);
    target.roadtype = Utils.findRequiredViewAsType(source, R.id.roadtype, "field 'roadtype'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.ownername = Utils.findRequiredViewAsType(source, R.id.ownername, "field 'ownername'", TextView.class);
    target.carBrand = Utils.findRequiredViewAsType(source, R.id.car_brand, "field 'carBrand'", TextView.class);
    target.models = Utils.findRequiredViewAsType(source, R.id.models, "field 'models'", TextView.class);
    target.conductor = Utils.findRequiredViewAsType(source, R.id.conductor, "field 'conductor'", TextView.class);
    target.mainEvaluate = Utils.findRequiredViewAsType(source, R.id.main_evaluate, "field 'mainEvaluate'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverProcessActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.fachetime = null;
    target.startpose = null;
    target.targetpos = null;
    target.fee = null;
    target.finishBtn = null;
    target.remark = null;
    target.driving = null;
    target.goods_type = null;
    target.ownerphone = null;
    target.callphone = null;
    target.licensetype = null;
    target.roadtype = null;
    target.header = null;
    target.ownername = null;
    target.carBrand = null;
    target.models = null;
    target.conductor = null;
    target.mainEvaluate = null;

    // Detaching the listener releases the anonymous listener, which holds the activity through the
    // captured target.
    ownerphoneView.setOnClickListener(null);
    ownerphoneView = null;
  }
}
