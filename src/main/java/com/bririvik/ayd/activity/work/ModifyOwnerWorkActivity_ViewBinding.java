/*
 * Wires ModifyOwnerWorkActivity's form fields from the view tree and routes orderBtn clicks to
 * onViewClicked(). The constructor fills every field in one pass and throws if any id is missing
 * or has the wrong type. unbind() nulls those fields and detaches the click listener, and it may
 * run only once per binding.
 */
package com.bririvik.ayd.activity.work;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

/**
 * Binds the work order form of ModifyOwnerWorkActivity and wires orderBtn to onViewClicked();
 * unbind() undoes both once.
 */
public class ModifyOwnerWorkActivity_ViewBinding implements Unbinder {
  private ModifyOwnerWorkActivity target;

  private View orderBtnView;

  public ModifyOwnerWorkActivity_ViewBinding(ModifyOwnerWorkActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyOwnerWorkActivity_ViewBinding(final ModifyOwnerWorkActivity target, View source) {
    this.target = target;

    View view;
    target.workdetail = Utils.findRequiredViewAsType(source, R.id.workdetail, "field 'workdetail'", EditText.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
    target.drivetype = Utils.findRequiredViewAsType(source, R.id.drivetype, "field 'drivetype'", TextView.class);
    target.starttime = Utils.findRequiredViewAsType(source, R.id.starttime, "field 'starttime'", TextView.class);
    target.endtime = Utils.findRequiredViewAsType(source, R.id.endtime, "field 'endtime'", TextView.class);
    target.chooseMoneyUnit = Utils.findRequiredViewAsType(source, R.id.chooseMoneyUnit, "field 'chooseMoneyUnit'", TextView.class);
    target.workernum = Utils.findRequiredViewAsType(source, R.id.workernum, "field 'workernum'", EditText.class);
    // Looked up as a plain View first, so the same reference can carry both the typed field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.orderBtn, "field 'orderBtn' and method 'onViewClicked'");
    target.orderBtn = Utils.castView(view, R.id.orderBtn, "field 'orderBtn'", QMUIButton.class);
    // Kept for unbind(), which removes the listener after the target's fields are cleared.
    orderBtnView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been dispatched, so one tap does not call onViewClicked() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyOwnerWorkActivity target = this.target;
    // The first unbind() sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workdetail = null;
    target.topbar = null;
    target.area = null;
    target.money = null;
    target.drivetype = null;
    target.starttime = null;
    target.endtime = null;
    target.chooseMoneyUnit = null;
    target.workernum = null;
    target.orderBtn = null;
    target.tips = null;

    // Removing the listener stops the button from calling back into the released activity.
    orderBtnView.setOnClickListener(null);
    orderBtnView = null;
  }
}
