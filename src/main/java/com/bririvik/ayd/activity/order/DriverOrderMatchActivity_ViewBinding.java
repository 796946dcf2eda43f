/*
 * Binds the order-match screen's views into the activity and wires five clickable views to its
 * handlers, then undoes both on unbind. Views with handlers are also kept in private fields,
 * because unbind must later detach their listeners; plain views are only stored on the target. The
 * constructor has to run after the layout is set, since every lookup is required. unbind may be
 * called once; it nulls the activity's view fields first and then clears the listeners.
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

public class DriverOrderMatchActivity_ViewBinding implements Unbinder {
  private DriverOrderMatchActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the other four view fields below serve
   * the same purpose for their views.
   */
  private View seeMadetailView;

  private View qiangdanBtnView;

  private View ownerphoneView;

  private View callphoneView;

  private View showphoneView;

  /**
   * Searches the window's decor view, so any id in the activity's content can be found.
   */
  public DriverOrderMatchActivity_ViewBinding(DriverOrderMatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverOrderMatchActivity_ViewBinding(final DriverOrderMatchActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a listener, holding the untyped view until it is cast and
    // stored.
    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.startPos = Utils.findRequiredViewAsType(source, R.id.startPos, "field 'startPos'", TextView.class);
    target.targetPos = Utils.findRequiredViewAsType(source, R.id.targetPos, "field 'targetPos'", TextView.class);
    target.distances = Utils.findRequiredViewAsType(source, R.id.distances, "field 'distances'", TextView.class);
    // Lookup and cast are split so the same untyped view can both fill the field and receive the
    // listener; the field is seeMadetail while the layout id is seeMapdetail.
    view = Utils.findRequiredView(source, R.id.seeMapdetail, "field 'seeMadetail' and method 'onViewClicked'");
    target.seeMadetail = Utils.castView(view, R.id.seeMapdetail, "field 'seeMadetail'", TextView.class);
    seeMadetailView = view;
    // The debouncing listener drops a tap that arrives before an earlier handled tap has been
    // cleared, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view, so onViewClicked can tell this view apart from qiangdanBtn,
        // which calls the same method.
        target.onViewClicked(v);
      }
    });
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qiangdanBtn, "field 'qiangdanBtn' and method 'onViewClicked'");
    target.qiangdanBtn = Utils.castView(view, R.id.qiangdanBtn, "field 'qiangdanBtn'", QMUIButton.class);
    qiangdanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.driving = Utils.findRequiredViewAsType(source, R.id.driving, "field 'driving'", TextView.class);
    target.goods_type = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goods_type'", TextView.class);
    target.licensetype = Utils.findRequiredViewAsType(source, R.id.licensetype, "field 'licensetype'", TextView.class);
    target.roadtype = Utils.findRequiredViewAsType(source, R.id.roadtype, "field 'roadtype'", TextView.class);
    // ownerphone and callphone both call callPhone with no argument, so tapping either one has the
    // same effect.
    view = Utils.findRequiredView(source, R.id.ownerphone, "field 'ownerphone' and method 'callPhone'");
    target.ownerphone = Utils.castView(view, R.id.ownerphone, "field 'ownerphone'", TextView.class);
    ownerphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.callphone, "field 'callphone' and method 'callPhone'");
    target.callphone = Utils.castView(view, R.id.callphone, "field 'callphone'", ImageButton.class);
    callphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callPhone();
      }
    });
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.ownername = Utils.findRequiredViewAsType(source, R.id.ownername, "field 'ownername'", TextView.class);
    target.carBrand = Utils.findRequiredViewAsType(source, R.id.car_brand, "field 'carBrand'", TextView.class);
    target.models = Utils.findRequiredViewAsType(source, R.id.models, "field 'models'", TextView.class);
    target.conductor = Utils.findRequiredViewAsType(source, R.id.conductor, "field 'conductor'", TextView.class);
    // The field is showphoneBtn while the layout id is showphone.
    view = Utils.findRequiredView(source, R.id.showphone, "field 'showphoneBtn' and method 'setShowPhone'");
    target.showphoneBtn = Utils.castView(view, R.id.showphone, "field 'showphoneBtn'", QMUIButton.class);
    showphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setShowPhone();
      }
    });
    target.mainEvaluate = Utils.findRequiredViewAsType(source, R.id.main_evaluate, "field 'mainEvaluate'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverOrderMatchActivity target = this.target;
    // Clearing target first makes a second call fail here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.dateText = null;
    target.startPos = null;
    target.targetPos = null;
    target.distances = null;
    target.seeMadetail = null;
    target.fee = null;
    target.qiangdanBtn = null;
    target.remark = null;
    target.driving = null;
    target.goods_type = null;
    target.licensetype = null;
    target.roadtype = null;
    target.ownerphone = null;
    target.callphone = null;
    target.header = null;
    target.ownername = null;
    target.carBrand = null;
    target.models = null;
    target.conductor = null;
    target.showphoneBtn = null;
    target.mainEvaluate = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity through the
    // captured target. This relies on all five view fields still being set, which holds after one
    // successful constructor.
    seeMadetailView.setOnClickListener(null);
    seeMadetailView = null;
    qiangdanBtnView.setOnClickListener(null);
    qiangdanBtnView = null;
    ownerphoneView.setOnClickListener(null);
    ownerphoneView = null;
    callphoneView.setOnClickListener(null);
    callphoneView = null;
    showphoneView.setOnClickListener(null);
    showphoneView = null;
  }
}
