/*
 * Connects BindPayActivity's fields to its layout's views, and sends clicks on the WeChat, Alipay
 * and bank entries to onViewClicked. The constructor looks up and type-checks each required view
 * by id. The three clickable views are also kept here so that unbind can remove their listeners.
 * unbind clears every field it set and may run only once.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class BindPayActivity_ViewBinding implements Unbinder {
  private BindPayActivity target;

  private View weixinBindBtnView;
  private View alipayBindBtnView;
  private View yinlianBtnView;

  @UiThread
  public BindPayActivity_ViewBinding(BindPayActivity target) {
    // Uses the activity's decor view as the lookup root, which requires setContentView to have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPayActivity_ViewBinding(final BindPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name in its message when the id is absent
    // or the view has another type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.wxshowText = Utils.findRequiredViewAsType(source, R.id.wxshowText, "field 'wxshowText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weixinBindBtn, "field 'weixinBindBtn' and method 'onViewClicked'");
    target.weixinBindBtn = Utils.castView(view, R.id.weixinBindBtn, "field 'weixinBindBtn'", RelativeLayout.class);
    weixinBindBtnView = view;
    // Each clickable entry gets a debouncing listener, so quick repeated taps do not open the same
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.alishowText = Utils.findRequiredViewAsType(source, R.id.alishowText, "field 'alishowText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alipayBindBtn, "field 'alipayBindBtn' and method 'onViewClicked'");
    target.alipayBindBtn = Utils.castView(view, R.id.alipayBindBtn, "field 'alipayBindBtn'", RelativeLayout.class);
    alipayBindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yinlianBtn, "field 'yinlianBtn' and method 'onViewClicked'");
    target.yinlianBtn = Utils.castView(view, R.id.yinlianBtn, "field 'yinlianBtn'", RelativeLayout.class);
    yinlianBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindPayActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.wxshowText = null;
    target.weixinBindBtn = null;
    target.alishowText = null;
    target.alipayBindBtn = null;
    target.yinlianBtn = null;

    // Clearing the listeners before dropping the view references breaks the link from the views
    // back to the activity.
    weixinBindBtnView.setOnClickListener(null);
    weixinBindBtnView = null;
    alipayBindBtnView.setOnClickListener(null);
    alipayBindBtnView = null;
    yinlianBtnView.setOnClickListener(null);
    yinlianBtnView = null;
  }
}
