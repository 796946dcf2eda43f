/*
 * Binds the six views of OrderJudgeDetailActivity by id for ButterKnife.bind and clears them again
 * in unbind. Every lookup is required, so a missing id or a view of another type fails when the
 * activity binds.
 */
package com.bririvik.ayd.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;
import com.valvalix.xlhratingbar.XLHRatingBar;

public class OrderJudgeDetailActivity_ViewBinding implements Unbinder {
  private OrderJudgeDetailActivity target;

  public OrderJudgeDetailActivity_ViewBinding(OrderJudgeDetailActivity target) {
    // Searches from the window's decor view, which holds the content only once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public OrderJudgeDetailActivity_ViewBinding(OrderJudgeDetailActivity target, View source) {
    this.target = target;

    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.carpic = Utils.findRequiredViewAsType(source, R.id.carpic, "field 'carpic'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.stars = Utils.findRequiredViewAsType(source, R.id.stars, "field 'stars'", XLHRatingBar.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
  }

  @Override
  public void unbind() {
    OrderJudgeDetailActivity target = this.target;
    // A second unbind throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateText = null;
    target.carpic = null;
    target.name = null;
    target.stars = null;
    target.remark = null;
    target.mTopBar = null;
  }
}
