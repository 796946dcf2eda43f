/*
 * Binds MallDetailActivity's view fields to views looked up by id, and hooks up four debounced
 * click listeners. The favorite toggle, the add-to-cart button and the exchange button all call
 * onViewClicked with the clicked view, and that method then picks an action by the view's id. The
 * floating button calls goShoppongCart() instead. Every lookup is required, so a missing or
 * mistyped view fails at bind time. unbind() nulls the fields and detaches all four listeners, and
 * it may run only once.
 */
package com.bririvik.ayd.activity.mall;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class MallDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind(); null here means the bindings are already gone and a second unbind()
   * throws.
   */
  private MallDetailActivity target;

  /**
   * Each of these four fields keeps one clicked view so unbind() can remove its listener.
   */
  private View view7f0a00b1;

  private View view7f0a00c3;

  private View view7f0a009f;

  private View view7f0a0150;

  /**
   * Searches the window's decor view. MallDetailActivity binds through the two-argument
   * constructor with its own inflated view instead.
   */
  public MallDetailActivity_ViewBinding(MallDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MallDetailActivity_ViewBinding(final MallDetailActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.goodsimg = Utils.findRequiredViewAsType(source, R.id.goodsimg, "field 'goodsimg'", ImageView.class);
    target.goodtitle = Utils.findRequiredViewAsType(source, R.id.goodtitle, "field 'goodtitle'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.changenum = Utils.findRequiredViewAsType(source, R.id.changenum, "field 'changenum'", TextView.class);
    target.webdetail = Utils.findRequiredViewAsType(source, R.id.webdetail, "field 'webdetail'", WebView.class);
    // Listeners for the toggle, the cart button and the exchange button all pass p0 through,
    // because the shared onViewClicked method switches on its id.
    view = Utils.findRequiredView(source, R.id.collectToogle, "field 'collectToogle' and method 'onViewClicked'");
    target.collectToogle = Utils.castView(view, R.id.collectToogle, "field 'collectToogle'", ToggleButton.class);
    view7f0a00b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addtocartBtn, "field 'addtocartBtn' and method 'onViewClicked'");
    target.addtocartBtn = Utils.castView(view, R.id.addtocartBtn, "field 'addtocartBtn'", QMUIButton.class);
    view7f0a00c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangeBtns, "field 'exchangeBtns' and method 'onViewClicked'");
    target.exchangeBtns = Utils.castView(view, R.id.exchangeBtns, "field 'exchangeBtns'", QMUIButton.class);
    view7f0a009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view's field name and its id differ in spelling (flaotBtn and flaot_btn), so both must
    // change together when either is renamed.
    view = Utils.findRequiredView(source, R.id.flaot_btn, "field 'flaotBtn' and method 'goShoppongCart'");
    target.flaotBtn = Utils.castView(view, R.id.flaot_btn, "field 'flaotBtn'", FloatingActionButton.class);
    view7f0a0150 = view;
    // Calls goShoppongCart directly, with no view argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShoppongCart();
      }
    });
  }

  @Override
  public void unbind() {
    MallDetailActivity target = this.target;
    // Failing here keeps a repeated unbind() from dereferencing the listener views, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.goodsimg = null;
    target.goodtitle = null;
    target.score = null;
    target.changenum = null;
    target.webdetail = null;
    target.collectToogle = null;
    target.addtocartBtn = null;
    target.exchangeBtns = null;
    target.flaotBtn = null;

    // Clears each listener so the views stop referencing the anonymous listeners, which hold the
    // activity.
    view7f0a00b1.setOnClickListener(null);
    view7f0a00b1 = null;
    view7f0a00c3.setOnClickListener(null);
    view7f0a00c3 = null;
    view7f0a009f.setOnClickListener(null);
    view7f0a009f = null;
    view7f0a0150.setOnClickListener(null);
    view7f0a0150 = null;
  }
}
