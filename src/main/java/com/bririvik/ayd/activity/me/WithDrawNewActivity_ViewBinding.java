/*
 * Wires WithDrawNewActivity's views to its fields and routes clicks on the WeChat, Alipay and back
 * buttons to onViewClicked; unbind reverses every assignment. Each lookup is required, so a layout
 * missing one of these ids fails at bind time rather than later.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class WithDrawNewActivity_ViewBinding implements Unbinder {
  private WithDrawNewActivity target;

  private View btnWechatView;
  private View btnAliView;
  private View btnBackView;

  @UiThread
  public WithDrawNewActivity_ViewBinding(WithDrawNewActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawNewActivity_ViewBinding(final WithDrawNewActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.btnWechat, "field 'btnWechat' and method 'onViewClicked'");
    target.btnWechat = Utils.castView(view, R.id.btnWechat, "field 'btnWechat'", ImageButton.class);
    btnWechatView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first is handled, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAli, "field 'btnAli' and method 'onViewClicked'");
    target.btnAli = Utils.castView(view, R.id.btnAli, "field 'btnAli'", ImageButton.class);
    btnAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", QMUIButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawNewActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.btnWechat = null;
    target.btnAli = null;
    target.btnBack = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    btnWechatView.setOnClickListener(null);
    btnWechatView = null;
    btnAliView.setOnClickListener(null);
    btnAliView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
