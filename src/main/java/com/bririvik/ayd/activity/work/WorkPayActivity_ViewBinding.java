/*
 * Connects the activity's @BindView fields and @OnClick methods to the layout. The constructor
 * finds each view by ID under a source view and casts it to the field's type. For clickable views
 * it also attaches a debouncing listener that forwards to onClick or setConfirm, and keeps those
 * views in its own fields. unbind reverses this by clearing the activity's fields and detaching
 * each listener, and it may run only once.
 */
package com.bririvik.ayd.activity.work;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class WorkPayActivity_ViewBinding implements Unbinder {
  private WorkPayActivity target;

  /**
   * The views given click listeners, held so that unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View alipayBoxView;
  private View weichatpayBoxView;
  private View balancepayBoxView;
  private View confirmView;
  private View alipayLayoutView;
  private View wechatpayLayoutView;
  private View balancepayLayoutView;

  @UiThread
  public WorkPayActivity_ViewBinding(WorkPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkPayActivity_ViewBinding(final WorkPayActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.RMB = Utils.findRequiredViewAsType(source, R.id.RMB, "field 'RMB'", TextView.class);
    target.alipayLogo = Utils.findRequiredViewAsType(source, R.id.alipay_logo, "field 'alipayLogo'", ImageView.class);
    // Clickable views are found first as a plain View and then cast, so one lookup serves both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.alipaybox, "field 'alipaybox' and method 'onClick'");
    target.alipaybox = Utils.castView(view, R.id.alipaybox, "field 'alipaybox'", AppCompatCheckBox.class);
    alipayBoxView = view;
    // Both the checkbox and its row call the same onClick. The debouncing listener drops a click
    // that arrives before the main thread has run again after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wechatpayLogo = Utils.findRequiredViewAsType(source, R.id.wechatpay_logo, "field 'wechatpayLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.weichatpaybox, "field 'weichatpaybox' and method 'onClick'");
    target.weichatpaybox = Utils.castView(view, R.id.weichatpaybox, "field 'weichatpaybox'", AppCompatCheckBox.class);
    weichatpayBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.balanceLogo = Utils.findRequiredViewAsType(source, R.id.balance_logo, "field 'balanceLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.balancepaybox, "field 'balancepaybox' and method 'onClick'");
    target.balancepaybox = Utils.castView(view, R.id.balancepaybox, "field 'balancepaybox'", AppCompatCheckBox.class);
    balancepayBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.workstateLayout = Utils.findRequiredViewAsType(source, R.id.workstateLayout, "field 'workstateLayout'", LinearLayout.class);
    target.othertext = Utils.findRequiredViewAsType(source, R.id.othertext, "field 'othertext'", TextView.class);
    target.moneycount = Utils.findRequiredViewAsType(source, R.id.moneycount, "field 'moneycount'", TextView.class);
    target.yuan = Utils.findRequiredViewAsType(source, R.id.yuan, "field 'yuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'setConfirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", QMUIButton.class);
    confirmView = view;
    // The confirm button calls setConfirm, not onClick, so a repeat tap caught by the debounce
    // does not send a second payment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.alipayLayout, "field 'alipayLayout' and method 'onClick'");
    target.alipayLayout = Utils.castView(view, R.id.alipayLayout, "field 'alipayLayout'", RelativeLayout.class);
    alipayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatpayLayout, "field 'wechatpayLayout' and method 'onClick'");
    target.wechatpayLayout = Utils.castView(view, R.id.wechatpayLayout, "field 'wechatpayLayout'", RelativeLayout.class);
    wechatpayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.balancepayLayout, "field 'balancepayLayout' and method 'onClick'");
    target.balancepayLayout = Utils.castView(view, R.id.balancepayLayout, "field 'balancepayLayout'", RelativeLayout.class);
    balancepayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // moneytext has no click handler, so only its field is set.
    target.moneytext = Utils.findRequiredViewAsType(source, R.id.moneytext, "field 'moneytext'", EditText.class);
  }

  @Override
  public void unbind() {
    WorkPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.RMB = null;
    target.alipayLogo = null;
    target.alipaybox = null;
    target.wechatpayLogo = null;
    target.weichatpaybox = null;
    target.balanceLogo = null;
    target.balancepaybox = null;
    target.workstateLayout = null;
    target.othertext = null;
    target.moneycount = null;
    target.yuan = null;
    target.confirm = null;
    target.alipayLayout = null;
    target.wechatpayLayout = null;
    target.balancepayLayout = null;
    target.moneytext = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity after unbinding.
    alipayBoxView.setOnClickListener(null);
    alipayBoxView = null;
    weichatpayBoxView.setOnClickListener(null);
    weichatpayBoxView = null;
    balancepayBoxView.setOnClickListener(null);
    balancepayBoxView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
    wechatpayLayoutView.setOnClickListener(null);
    wechatpayLayoutView = null;
    balancepayLayoutView.setOnClickListener(null);
    balancepayLayoutView = null;
  }
}
