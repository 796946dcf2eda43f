/*
 * Connects MallCateListActivity's view fields to the views with ids mlistview, topbar and
 * flaot_btn inside a source view, and routes clicks on the floating button to goShoppongCart. Each
 * lookup is required, so a missing id or a view of the wrong type fails during binding. unbind
 * clears the fields and the click listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.bririvik.ayd.activity.mall;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class MallCateListActivity_ViewBinding implements Unbinder {
  private MallCateListActivity target;

  private View flaotBtnView;

  public MallCateListActivity_ViewBinding(MallCateListActivity target) {
    // Without an explicit source view, lookups run in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MallCateListActivity_ViewBinding(final MallCateListActivity target, View source) {
    this.target = target;

    View view;
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.flaot_btn, "field 'flaotBtn' and method 'goShoppongCart'");
    target.flaotBtn = Utils.castView(view, R.id.flaot_btn, "field 'flaotBtn'", FloatingActionButton.class);
    // Kept so unbind can still reach the button and remove its listener after the target's field
    // has been nulled.
    flaotBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShoppongCart();
      }
    });
  }

  @Override
  public void unbind() {
    MallCateListActivity target = this.target;
    // A null target means unbind already ran, so repeating it is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlistview = null;
    target.mTopBar = null;
    target.flaotBtn = null;

    flaotBtnView.setOnClickListener(null);
    flaotBtnView = null;
  }
}
