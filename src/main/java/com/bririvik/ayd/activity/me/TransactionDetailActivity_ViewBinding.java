/*
 * Finds the view fields of TransactionDetailActivity in a given view hierarchy and sets them on
 * the activity. Clicks on the type button and the type row go to the activity's onClick. Each
 * lookup is required, so a missing id fails at bind time with the field's name in the message.
 * unbind undoes all of it and may be called only once.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class TransactionDetailActivity_ViewBinding implements Unbinder {
  private TransactionDetailActivity target;

  private View typeBtnClickView;

  private View typeLlClickView;

  @UiThread
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target) {
    // When no source view is given, binds against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionDetailActivity_ViewBinding(final TransactionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.typeBtn, "field 'typeBtn' and method 'onClick'");
    target.typeBtn = Utils.castView(view, R.id.typeBtn, "field 'typeBtn'", ImageButton.class);
    // The view is kept so that unbind can remove its listener. DebouncingOnClickListener drops
    // rapid repeated clicks, so a quick double tap opens a single dialog.
    typeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", QMUIPullRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
    target.typename = Utils.findRequiredViewAsType(source, R.id.typename, "field 'typename'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type_ll, "field 'typeLl' and method 'onClick'");
    target.typeLl = Utils.castView(view, R.id.type_ll, "field 'typeLl'", LinearLayout.class);
    typeLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears every bound field and both click listeners so the activity's views are no longer
   * referenced. A second call throws IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    TransactionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.typeBtn = null;
    target.listview = null;
    target.pullToRefresh = null;
    target.emptyView = null;
    target.typename = null;
    target.typeLl = null;

    typeBtnClickView.setOnClickListener(null);
    typeBtnClickView = null;
    typeLlClickView.setOnClickListener(null);
    typeLlClickView = null;
  }
}
