/*
 * Connects the activity's annotated fields to views found by id under a root view, and routes
 * clicks on five of those views to onViewClicked through debouncing listeners. The one-argument
 * constructor uses the window's decor view as that root. The clickable views are also kept in
 * fields so unbind can detach their listeners; unbind nulls the activity's view fields and throws
 * if it is called a second time.
 */
package com.bririvik.ayd.activity.mall;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ocnyang.cartlayout.RecyclerViewWithContextMenu;
import com.bririvik.ayd.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  private View view2131299160;
  private View view2131296546;
  private View view2131296478;
  private View view2131296391;
  private View view2131296475;

  /**
   * The layout must already be set, because every lookup here searches the decor view and a
   * required view that is missing makes the lookup fail.
   */
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type makes this call throw, and the quoted text names
    // the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The view is found first and cast separately because the same view also gets a click listener
    // and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    view2131299160 = view;
    // The debouncing listener ignores a second click that comes in quick succession, so one tap
    // cannot trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerViewWithContextMenu.class);
    view = Utils.findRequiredView(source, R.id.checkbox_all, "field 'mCheckBoxAll' and method 'onViewClicked'");
    target.mCheckBoxAll = Utils.castView(view, R.id.checkbox_all, "field 'mCheckBoxAll'", CheckBox.class);
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_to_pay, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_go_to_pay, "field 'mBtnSubmit'", Button.class);
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", AppCompatImageView.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view2131296475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // The target is cleared first, so a repeated unbind fails with this exception instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvEdit = null;
    target.recyclerView = null;
    target.mCheckBoxAll = null;
    target.mTvTotal = null;
    target.mBtnSubmit = null;
    target.backBtn = null;
    target.btnDelete = null;

    // Removing the listeners stops the views from calling back into the released activity.
    view2131299160.setOnClickListener(null);
    view2131299160 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296475.setOnClickListener(null);
    view2131296475 = null;
  }
}
