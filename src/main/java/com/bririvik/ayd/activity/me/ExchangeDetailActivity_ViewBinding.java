/*
 * Binds the views of ExchangeDetailActivity's layout to its fields and later clears them. A
 * constructor looks up each required view by id and casts it into the matching activity field.
 * unbind() drops every one of those references so the views can be released.
 */
package com.bririvik.ayd.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class ExchangeDetailActivity_ViewBinding implements Unbinder {
  private ExchangeDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the views are found anywhere in the
   * content set before this constructor runs.
   */
  public ExchangeDetailActivity_ViewBinding(ExchangeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExchangeDetailActivity_ViewBinding(ExchangeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class; the quoted field name
    // is used in that error message.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.tracktv = Utils.findRequiredViewAsType(source, R.id.tracktv, "field 'tracktv'", TextView.class);
    target.tracklistbtn = Utils.findRequiredViewAsType(source, R.id.tracklistbtn, "field 'tracklistbtn'", ImageView.class);
    target.trackLinearLayout = Utils.findRequiredViewAsType(source, R.id.trackLinearLayout, "field 'trackLinearLayout'", QMUILinearLayout.class);
  }

  @Override
  public void unbind() {
    ExchangeDetailActivity target = this.target;
    // Clearing target before the fields makes a second unbind() fail here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.listview = null;
    target.tracktv = null;
    target.tracklistbtn = null;
    target.trackLinearLayout = null;
  }
}
