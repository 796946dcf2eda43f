/*
 * Connects HelpCenterActivity's fields to views found under a source view and sends clicks on both
 * contact rows to the activity's onClick. unbind clears the fields and removes those listeners.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
  private HelpCenterActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View customerphoneClick;
  private View customerserviceClick;

  /**
   * The one-argument form searches the activity's whole window decor view.
   */
  public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // findRequiredView throws if the id is absent, and the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.customerphone, "field 'customerphone' and method 'onClick'");
    target.customerphone = Utils.castView(view, R.id.customerphone, "field 'customerphone'", LinearLayout.class);
    customerphoneClick = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customerservice, "field 'customerservice' and method 'onClick'");
    target.customerservice = Utils.castView(view, R.id.customerservice, "field 'customerservice'", LinearLayout.class);
    customerserviceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.expandablelist = Utils.findRequiredViewAsType(source, R.id.expandablelist, "field 'expandablelist'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    HelpCenterActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.customerphone = null;
    target.customerservice = null;
    target.expandablelist = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    customerphoneClick.setOnClickListener(null);
    customerphoneClick = null;
    customerserviceClick.setOnClickListener(null);
    customerserviceClick = null;
  }
}
