/*
 * Binds the activity's layout views to its fields by id. A required view that is missing or of the
 * wrong type fails with a message naming the field. The main_phone and passenger_phone views also
 * get debounced listeners that call mainPhone() and passengerPhone(). unbind nulls every bound
 * field and removes both listeners, and calling it a second time throws.
 */
package com.bririvik.ayd.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class OwnerAlreadyPayActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared.
   */
  private OwnerAlreadyPayActivity target;

  /**
   * Kept so that unbind can remove the listener set on this view.
   */
  private View mainPhoneView;

  private View passengerPhoneView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public OwnerAlreadyPayActivity_ViewBinding(OwnerAlreadyPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerAlreadyPayActivity_ViewBinding(final OwnerAlreadyPayActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.fachetime = Utils.findRequiredViewAsType(source, R.id.fachetime, "field 'fachetime'", TextView.class);
    target.startpose = Utils.findRequiredViewAsType(source, R.id.startpose, "field 'startpose'", TextView.class);
    target.targetpos = Utils.findRequiredViewAsType(source, R.id.targetpos, "field 'targetpos'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.gojudge = Utils.findRequiredViewAsType(source, R.id.gojudge, "field 'gojudge'", QMUIButton.class);
    target.mainName = Utils.findRequiredViewAsType(source, R.id.main_name, "field 'mainName'", TextView.class);
    target.mainLinearlayout = Utils.findRequiredViewAsType(source, R.id.main_linearlayout, "field 'mainLinearlayout'", LinearLayout.class);
    target.passengerName = Utils.findRequiredViewAsType(source, R.id.passenger_name, "field 'passengerName'", TextView.class);
    target.passengerLinearlayout = Utils.findRequiredViewAsType(source, R.id.passenger_linearlayout, "field 'passengerLinearlayout'", LinearLayout.class);
    target.driving = Utils.findRequiredViewAsType(source, R.id.driving, "field 'driving'", TextView.class);
    target.goods_type = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goods_type'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    // Looked up once as a plain View so the same instance can be cast into the field, stored for
    // unbind and given the click listener. The description names both the field and the method for
    // error messages.
    view = Utils.findRequiredView(source, R.id.main_phone, "field 'mainPhone' and method 'mainPhone'");
    target.mainPhone = Utils.castView(view, R.id.main_phone, "field 'mainPhone'", TextView.class);
    mainPhoneView = view;
    // The debouncing listener drops rapid repeated taps, so one burst of taps triggers the dial
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mainPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.passenger_phone, "field 'passengerPhone' and method 'passengerPhone'");
    target.passengerPhone = Utils.castView(view, R.id.passenger_phone, "field 'passengerPhone'", TextView.class);
    passengerPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passengerPhone();
      }
    });
    target.licensetype = Utils.findRequiredViewAsType(source, R.id.licensetype, "field 'licensetype'", TextView.class);
    target.roadtype = Utils.findRequiredViewAsType(source, R.id.roadtype, "field 'roadtype'", TextView.class);
    target.carBrand = Utils.findRequiredViewAsType(source, R.id.car_brand, "field 'carBrand'", TextView.class);
    target.models = Utils.findRequiredViewAsType(source, R.id.models, "field 'models'", TextView.class);
    target.conductor = Utils.findRequiredViewAsType(source, R.id.conductor, "field 'conductor'", TextView.class);
    target.mainEvaluate = Utils.findRequiredViewAsType(source, R.id.main_evaluate, "field 'mainEvaluate'", TextView.class);
    target.llDriverinfo = Utils.findRequiredViewAsType(source, R.id.ll_driverinfo, "field 'llDriverinfo'", LinearLayout.class);
  }

  /**
   * The target is cleared first, so a second call throws IllegalStateException. Nulling the fields
   * drops the activity's references to the views, and the listeners are detached so the views no
   * longer call back into the activity.
   */
  @Override
  public void unbind() {
    OwnerAlreadyPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.fachetime = null;
    target.startpose = null;
    target.targetpos = null;
    target.fee = null;
    target.info = null;
    target.gojudge = null;
    target.mainName = null;
    target.mainLinearlayout = null;
    target.passengerName = null;
    target.passengerLinearlayout = null;
    target.driving = null;
    target.goods_type = null;
    target.remark = null;
    target.mainPhone = null;
    target.passengerPhone = null;
    target.licensetype = null;
    target.roadtype = null;
    target.carBrand = null;
    target.models = null;
    target.conductor = null;
    target.mainEvaluate = null;
    target.llDriverinfo = null;

    mainPhoneView.setOnClickListener(null);
    mainPhoneView = null;
    passengerPhoneView.setOnClickListener(null);
    passengerPhoneView = null;
  }
}
