/*
 * Binds the subscription list screen's top bar, expandable list and add-route button into the
 * activity, routes button clicks to goAddSubscription, and clears all of it on unbind.
 */
package com.bririvik.ayd.activity.order;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class DriverSubscriptionActivity_ViewBinding implements Unbinder {
  private DriverSubscriptionActivity target;

  private View addrouteView;

  /**
   * Uses the window's decor view as root, so the activity's layout must already be set.
   */
  public DriverSubscriptionActivity_ViewBinding(DriverSubscriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverSubscriptionActivity_ViewBinding(final DriverSubscriptionActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.expandablelist = Utils.findRequiredViewAsType(source, R.id.expandablelist, "field 'expandablelist'", ExpandableListView.class);
    // Required lookup: a missing id, or a view that is not a QMUIButton, throws during
    // construction.
    view = Utils.findRequiredView(source, R.id.addroute, "field 'addroute' and method 'goAddSubscription'");
    target.addroute = Utils.castView(view, R.id.addroute, "field 'addroute'", QMUIButton.class);
    addrouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goAddSubscription();
      }
    });
  }

  @Override
  public void unbind() {
    DriverSubscriptionActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.expandablelist = null;
    target.addroute = null;

    // Removes the listener so the anonymous listener no longer holds the activity.
    addrouteView.setOnClickListener(null);
    addrouteView = null;
  }
}
