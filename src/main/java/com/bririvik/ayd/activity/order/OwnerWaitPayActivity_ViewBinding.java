/*
 * Connects an OwnerWaitPayActivity to its layout. The constructor looks up each view by id, stores
 * it in the matching activity field, and hooks the two phone views to the activity's mainPhone and
 * passengerPhone methods. unbind later clears all of this. The single-argument constructor
 * searches from the window's decor view, so it must run after the activity's content view is set.
 * Construction and unbind are marked for the UI thread.
 */
package com.bririvik.ayd.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class OwnerWaitPayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private OwnerWaitPayActivity target;

  /**
   * Kept so unbind can detach the click listener from the main phone view, because the activity's
   * own field is cleared before that happens.
   */
  private View mainPhoneView;
  private View passengerPhoneView;

  @UiThread
  public OwnerWaitPayActivity_ViewBinding(OwnerWaitPayActivity target) {
    // Searches the whole window, so the layout must already be attached or every required lookup
    // fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerWaitPayActivity_ViewBinding(final OwnerWaitPayActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is absent
    // from source. A layout that drops any of these ids therefore fails here rather than at first
    // use.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.fachetime = Utils.findRequiredViewAsType(source, R.id.fachetime, "field 'fachetime'", TextView.class);
    target.startpose = Utils.findRequiredViewAsType(source, R.id.startpose, "field 'startpose'", TextView.class);
    target.targetpos = Utils.findRequiredViewAsType(source, R.id.targetpos, "field 'targetpos'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.goPay = Utils.findRequiredViewAsType(source, R.id.goPay, "field 'goPay'", QMUIButton.class);
    target.mainName = Utils.findRequiredViewAsType(source, R.id.main_name, "field 'mainName'", TextView.class);
    target.mainVolumes = Utils.findRequiredViewAsType(source, R.id.main_volumes, "field 'mainVolumes'", TextView.class);
    target.mainLinearlayout = Utils.findRequiredViewAsType(source, R.id.main_linearlayout, "field 'mainLinearlayout'", LinearLayout.class);
    target.passengerName = Utils.findRequiredViewAsType(source, R.id.passenger_name, "field 'passengerName'", TextView.class);
    target.passengerVolumes = Utils.findRequiredViewAsType(source, R.id.passenger_volumes, "field 'passengerVolumes'", TextView.class);
    target.passengerLinearlayout = Utils.findRequiredViewAsType(source, R.id.passenger_linearlayout, "field 'passengerLinearlayout'", LinearLayout.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.driving = Utils.findRequiredViewAsType(source, R.id.driving, "field 'driving'", TextView.class);
    target.goods_type = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goods_type'", TextView.class);
    // The click target is looked up once as a plain View, then cast for the field and kept for
    // unbind. The same view carries both the field and the listener, and a view that is not a
    // TextView throws during the cast.
    view = Utils.findRequiredView(source, R.id.main_phone, "field 'mainPhone' and method 'mainPhone'");
    target.mainPhone = Utils.castView(view, R.id.main_phone, "field 'mainPhone'", TextView.class);
    mainPhoneView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables clicking.
    // A quick double tap therefore calls mainPhone only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mainPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.passenger_phone, "field 'passengerPhone' and method 'passengerPhone'");
    target.passengerPhone = Utils.castView(view, R.id.passenger_phone, "field 'passengerPhone'", TextView.class);
    passengerPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passengerPhone();
      }
    });
    // The remaining text views are plain fields with no listeners attached.
    target.licensetype = Utils.findRequiredViewAsType(source, R.id.licensetype, "field 'licensetype'", TextView.class);
    target.roadtype = Utils.findRequiredViewAsType(source, R.id.roadtype, "field 'roadtype'", TextView.class);
    target.carBrand = Utils.findRequiredViewAsType(source, R.id.car_brand, "field 'carBrand'", TextView.class);
    target.models = Utils.findRequiredViewAsType(source, R.id.models, "field 'models'", TextView.class);
    target.conductor = Utils.findRequiredViewAsType(source, R.id.conductor, "field 'conductor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerWaitPayActivity target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding its views after unbinding. Any of
    // these fields read after this point is null.
    target.mTopBar = null;
    target.fachetime = null;
    target.startpose = null;
    target.targetpos = null;
    target.fee = null;
    target.head = null;
    target.info = null;
    target.goPay = null;
    target.mainName = null;
    target.mainVolumes = null;
    target.mainLinearlayout = null;
    target.passengerName = null;
    target.passengerVolumes = null;
    target.passengerLinearlayout = null;
    target.remark = null;
    target.driving = null;
    target.goods_type = null;
    target.mainPhone = null;
    target.passengerPhone = null;
    target.licensetype = null;
    target.roadtype = null;
    target.carBrand = null;
    target.models = null;
    target.conductor = null;

    // Listeners are removed last, through the kept views, because the activity's fields were
    // already nulled above.
    mainPhoneView.setOnClickListener(null);
    mainPhoneView = null;
    passengerPhoneView.setOnClickListener(null);
    passengerPhoneView = null;
  }
}
