/*
 * Connects the views of a driver order screen layout to fields of the activity and routes clicks
 * on five of those views to its handler methods. The constructor looks up each required view under
 * the source view and stores it in the activity. For clickable views it also keeps the view here
 * so the listener can be removed later. unbind undoes this once by nulling the activity's fields
 * and these listeners, and a second call throws. The one-argument constructor searches the
 * window's decor view, so it only finds views after the activity's content view has been set.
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

public class DriverCancelAndStartActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private DriverCancelAndStartActivity target;

  /**
   * Clickable views are held separately from the activity's fields so unbind can still reach them
   * to detach their listeners.
   */
  private View seeMapdetailView;
  private View cancleBtnView;
  private View startBtnView;
  private View ownerphoneView;
  private View callphoneView;

  public DriverCancelAndStartActivity_ViewBinding(DriverCancelAndStartActivity target) {
    // The decor view is the root of the whole window, so every id inflated by setContentView is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  public DriverCancelAndStartActivity_ViewBinding(final DriverCancelAndStartActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException if the id is absent or the
    // view is not of the given class; the quoted text only feeds that error message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.startPlace = Utils.findRequiredViewAsType(source, R.id.startPlace, "field 'startPlace'", TextView.class);
    target.targetPlace = Utils.findRequiredViewAsType(source, R.id.targetPlace, "field 'targetPlace'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    // Lookup and cast are split for clickable views so the same raw View can receive a listener;
    // the description names both field and method for the error message.
    view = Utils.findRequiredView(source, R.id.seeMapdetail, "field 'seeMapdetail' and method 'onseeMapClicked'");
    target.seeMapdetail = Utils.castView(view, R.id.seeMapdetail, "field 'seeMapdetail'", TextView.class);
    seeMapdetailView = view;
    // DebouncingOnClickListener drops a click arriving before the previous one has been handled,
    // so a fast double tap calls onseeMapClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onseeMapClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancleBtn, "field 'cancleBtn' and method 'oncancleBtnClicked'");
    target.cancleBtn = Utils.castView(view, R.id.cancleBtn, "field 'cancleBtn'", QMUIButton.class);
    cancleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oncancleBtnClicked();
      }
    });
    // The start button does not start anything directly; it calls showMessagePositiveDialog.
    view = Utils.findRequiredView(source, R.id.startBtn, "field 'startBtn' and method 'showMessagePositiveDialog'");
    target.startBtn = Utils.castView(view, R.id.startBtn, "field 'startBtn'", QMUIButton.class);
    startBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMessagePositiveDialog();
      }
    });
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.goodsType = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goodsType'", TextView.class);
    target.driving = Utils.findRequiredViewAsType(source, R.id.driving, "field 'driving'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ownerphone, "field 'ownerphone' and method 'callPhone'");
    target.ownerphone = Utils.castView(view, R.id.ownerphone, "field 'ownerphone'", TextView.class);
    ownerphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callPhone();
      }
    });
    // Both ownerphone and callphone call callPhone, so tapping the number text or the icon has the
    // same effect.
    view = Utils.findRequiredView(source, R.id.callphone, "field 'callphone' and method 'callPhone'");
    target.callphone = Utils.castView(view, R.id.callphone, "field 'callphone'", ImageButton.class);
    callphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.mainEvaluate = Utils.findRequiredViewAsType(source, R.id.main_evaluate, "field 'mainEvaluate'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then nulled before any clearing, so the guard below trips
    // on every later call.
    DriverCancelAndStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.dateText = null;
    target.startPlace = null;
    target.targetPlace = null;
    target.distance = null;
    target.seeMapdetail = null;
    target.cancleBtn = null;
    target.startBtn = null;
    target.remark = null;
    target.goodsType = null;
    target.driving = null;
    target.ownerphone = null;
    target.callphone = null;
    target.licensetype = null;
    target.roadtype = null;
    target.header = null;
    target.ownername = null;
    target.carBrand = null;
    target.models = null;
    target.conductor = null;
    target.fee = null;
    target.mainEvaluate = null;

    // The listeners capture the activity, so clearing them removes those references to it from
    // views that may outlive it.
    seeMapdetailView.setOnClickListener(null);
    seeMapdetailView = null;
    cancleBtnView.setOnClickListener(null);
    cancleBtnView = null;
    startBtnView.setOnClickListener(null);
    startBtnView = null;
    ownerphoneView.setOnClickListener(null);
    ownerphoneView = null;
    callphoneView.setOnClickListener(null);
    callphoneView = null;
  }
}
