/*
 * Connects OwnerEngineerFragment's view fields to its layout and sends clicks on the cartype text
 * and its button to showDialogByConductor. The constructor finds each view by id, casts it to the
 * field type, attaches debounced click listeners to the two cartype views and remembers those
 * views in fields. unbind nulls every bound field, detaches both listeners through the remembered
 * views and clears the target, so a second call throws IllegalStateException.
 */
package com.bririvik.ayd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class OwnerEngineerFragment_ViewBinding implements Unbinder {
  private OwnerEngineerFragment target;

  private View cartypeClickedView;

  private View cartypeBtnClickedView;

  @UiThread
  public OwnerEngineerFragment_ViewBinding(final OwnerEngineerFragment target, View source) {
    this.target = target;

    View view;
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.areaBtn = Utils.findRequiredViewAsType(source, R.id.areaBtn, "field 'areaBtn'", ImageButton.class);
    // Looked up as a plain View first so the same reference serves both the cast into the field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.cartype, "field 'cartype' and method 'showDialogByConductor'");
    target.cartype = Utils.castView(view, R.id.cartype, "field 'cartype'", TextView.class);
    cartypeClickedView = view;
    // The debounced listener keeps rapid repeated taps from each calling showDialogByConductor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogByConductor();
      }
    });
    // The button gets the same handler as the text, so either view opens the same dialog.
    view = Utils.findRequiredView(source, R.id.cartypeBtn, "field 'cartypeBtn' and method 'showDialogByConductor'");
    target.cartypeBtn = Utils.castView(view, R.id.cartypeBtn, "field 'cartypeBtn'", ImageButton.class);
    cartypeBtnClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogByConductor();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OwnerEngineerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlistview = null;
    target.mpullToRefresh = null;
    target.emptyView = null;
    target.area = null;
    target.areaBtn = null;
    target.cartype = null;
    target.cartypeBtn = null;

    // Listeners are removed through the remembered views because the target's fields have already
    // been set to null above.
    cartypeClickedView.setOnClickListener(null);
    cartypeClickedView = null;
    cartypeBtnClickedView.setOnClickListener(null);
    cartypeBtnClickedView = null;
  }
}
