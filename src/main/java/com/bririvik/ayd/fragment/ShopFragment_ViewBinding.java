/*
 * Connects ShopFragment's @BindView fields and @OnClick handlers to views in the inflated layout,
 * and undoes that in unbind. The constructor looks up each required view, casts it into the
 * fragment's field and wraps its clicks in a DebouncingOnClickListener that calls the fragment's
 * handler. Each clickable view is also kept here, so unbind can null the fragment's fields and
 * remove every listener; a second unbind throws.
 */
package com.bririvik.ayd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvik.ayd.R;
import com.youth.banner.Banner;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  /**
   * These five fields hold the clickable views so unbind can remove their listeners.
   */
  private View view2131296582;

  private View view2131298729;

  private View view2131296519;

  private View view2131297472;

  private View view2131296739;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id. The text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.collectBtn, "field 'collectBtn' and method 'onViewClicked'");
    target.collectBtn = Utils.castView(view, R.id.collectBtn, "field 'collectBtn'", ImageButton.class);
    view2131296582 = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap starts
    // one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.myscoreBtn, "field 'myscoreBtn' and method 'onViewClicked'");
    target.myscoreBtn = Utils.castView(view, R.id.myscoreBtn, "field 'myscoreBtn'", ImageButton.class);
    view2131298729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cartBtn, "field 'cartBtn' and method 'onViewClicked'");
    target.cartBtn = Utils.castView(view, R.id.cartBtn, "field 'cartBtn'", ImageButton.class);
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.xianshirv = Utils.findRequiredViewAsType(source, R.id.xianshirv, "field 'xianshirv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.flaot_btn, "field 'flaotBtn' and method 'goShoppongCart'");
    target.flaotBtn = Utils.castView(view, R.id.flaot_btn, "field 'flaotBtn'", FloatingActionButton.class);
    view2131297472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goShoppongCart();
      }
    });
    // exchangeBtn gets a click handler but no field, so only its listener is tracked.
    view = Utils.findRequiredView(source, R.id.exchangeBtn, "method 'onViewClicked'");
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // target is cleared on the first unbind, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectBtn = null;
    target.myscoreBtn = null;
    target.cartBtn = null;
    target.banner = null;
    target.xianshirv = null;
    target.flaotBtn = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // listeners.
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
    view2131298729.setOnClickListener(null);
    view2131298729 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131297472.setOnClickListener(null);
    view2131297472 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
  }
}
