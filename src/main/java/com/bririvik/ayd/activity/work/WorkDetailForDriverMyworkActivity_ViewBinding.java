/*
 * Connects the activity's annotated fields to views in its layout and routes clicks on bmBtn to
 * onViewClicked. The constructor looks up every view under the given source and throws if an id is
 * missing or the view has the wrong type. unbind reverses this by nulling each field and removing
 * the click listener. The one-argument constructor uses the window's decor view as its source, so
 * it has to run after setContentView.
 */
package com.bririvik.ayd.activity.work;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyachi.stepview.HorizontalStepView;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class WorkDetailForDriverMyworkActivity_ViewBinding implements Unbinder {
  private WorkDetailForDriverMyworkActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View modifyBtnView;

  @UiThread
  public WorkDetailForDriverMyworkActivity_ViewBinding(WorkDetailForDriverMyworkActivity target) {
    // Delegates with the decor view, so the lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailForDriverMyworkActivity_ViewBinding(final WorkDetailForDriverMyworkActivity target,
      View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", HorizontalStepView.class);
    target.jobname = Utils.findRequiredViewAsType(source, R.id.jobname, "field 'jobname'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.areas = Utils.findRequiredViewAsType(source, R.id.areas, "field 'areas'", TextView.class);
    target.companynames = Utils.findRequiredViewAsType(source, R.id.companynames, "field 'companynames'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    // The untyped lookup keeps the raw view for the click listener, and castView then checks that
    // it is a QMUIButton.
    view = Utils.findRequiredView(source, R.id.bmBtn, "field 'modifyBtn' and method 'onViewClicked'");
    target.modifyBtn = Utils.castView(view, R.id.bmBtn, "field 'modifyBtn'", QMUIButton.class);
    modifyBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
    target.votecounts = Utils.findRequiredViewAsType(source, R.id.votecounts, "field 'votecounts'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LinearLayout.class);
    target.namePhone = Utils.findRequiredViewAsType(source, R.id.namePhone, "field 'namePhone'", TextView.class);
    target.ordernum = Utils.findRequiredViewAsType(source, R.id.ordernum, "field 'ordernum'", TextView.class);
    target.ownerlayout = Utils.findRequiredViewAsType(source, R.id.ownerlayout, "field 'ownerlayout'", LinearLayout.class);
    target.driverList = Utils.findRequiredViewAsType(source, R.id.driverList, "field 'driverList'", LinearLayout.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.ownerheadImg = Utils.findRequiredViewAsType(source, R.id.ownerheadImg, "field 'ownerheadImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    WorkDetailForDriverMyworkActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.stepView = null;
    target.jobname = null;
    target.money = null;
    target.time = null;
    target.areas = null;
    target.companynames = null;
    target.detail = null;
    target.modifyBtn = null;
    target.mlistview = null;
    target.votecounts = null;
    target.footer = null;
    target.namePhone = null;
    target.ordernum = null;
    target.ownerlayout = null;
    target.driverList = null;
    target.score = null;
    target.ownerheadImg = null;

    // Removing the listener stops a late click from calling onViewClicked on an activity whose
    // fields are now null.
    modifyBtnView.setOnClickListener(null);
    modifyBtnView = null;
  }
}
