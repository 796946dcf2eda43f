/*
 * Binds ShowCarposActivity's top bar, map view and back button by id, and sends back-button clicks
 * to onViewClicked, which takes no view argument. unbind nulls the three fields and removes the
 * listener, and it throws if called a second time.
 */
package com.bririvik.ayd.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class ShowCarposActivity_ViewBinding implements Unbinder {
  private ShowCarposActivity target;

  private View backBtnView;

  @UiThread
  public ShowCarposActivity_ViewBinding(ShowCarposActivity target) {
    // The decor-view search only finds these ids once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowCarposActivity_ViewBinding(final ShowCarposActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mapviews = Utils.findRequiredViewAsType(source, R.id.mapviews, "field 'mapviews'", MapView.class);
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", QMUIButton.class);
    backBtnView = view;
    // The debounced listener ignores taps until the main thread re-enables clicks, so a double tap
    // does not request finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCarposActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mapviews = null;
    target.backBtn = null;

    // The kept view is used here because target.backBtn was nulled above.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
