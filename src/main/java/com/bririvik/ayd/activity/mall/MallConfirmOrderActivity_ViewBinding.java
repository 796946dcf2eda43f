/*
 * Binds MallConfirmOrderActivity's view fields to views looked up by id in a source view, and
 * wires two click handlers. Each lookup fails fast if the view is missing or has the wrong type,
 * so the layout must contain every listed id. The address layout calls the activity's onClick()
 * and the confirm button calls confirm(). unbind() undoes both the field assignments and the
 * listeners, and it may run only once per binding.
 */
package com.bririvik.ayd.activity.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class MallConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); null here marks the binding as already cleared.
   */
  private MallConfirmOrderActivity target;

  /**
   * Kept so unbind() can detach the address layout's listener even after the activity field is
   * nulled.
   */
  private View view7f0a0121;

  /**
   * Kept so unbind() can detach the confirm button's listener.
   */
  private View view7f0a00cf;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run on
   * the activity.
   */
  public MallConfirmOrderActivity_ViewBinding(MallConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MallConfirmOrderActivity_ViewBinding(final MallConfirmOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    // The raw view is fetched first so the same instance can be both cast into the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.addresslayout, "field 'addresslayout' and method 'onClick'");
    target.addresslayout = Utils.castView(view, R.id.addresslayout, "field 'addresslayout'", QMUILinearLayout.class);
    view7f0a0121 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the address step
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", QMUIButton.class);
    view7f0a00cf = view;
    // Debounced like the address listener, so a fast double tap cannot call confirm() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.pos = Utils.findRequiredViewAsType(source, R.id.pos, "field 'pos'", ImageView.class);
    target.nametext = Utils.findRequiredViewAsType(source, R.id.nametext, "field 'nametext'", TextView.class);
    target.addresstext = Utils.findRequiredViewAsType(source, R.id.addresstext, "field 'addresstext'", TextView.class);
  }

  @Override
  public void unbind() {
    MallConfirmOrderActivity target = this.target;
    // A second unbind() fails here instead of hitting a NullPointerException on the
    // already-cleared listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.addresslayout = null;
    target.mlistview = null;
    target.num = null;
    target.confirm = null;
    target.score = null;
    target.pos = null;
    target.nametext = null;
    target.addresstext = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the activity.
    view7f0a0121.setOnClickListener(null);
    view7f0a0121 = null;
    view7f0a00cf.setOnClickListener(null);
    view7f0a00cf = null;
  }
}
