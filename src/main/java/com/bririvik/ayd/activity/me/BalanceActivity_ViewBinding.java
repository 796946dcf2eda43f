/*
 * Copies the fourteen views of the BalanceActivity layout into that activity's fields when it is
 * built, and clears them again in unbind, as ButterKnife's Unbinder. The one-argument constructor
 * looks the views up under the window's decor view, so the activity's content view must already be
 * set. Every lookup is required: a missing id or a view of another type makes construction fail,
 * and the error names the field.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class BalanceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private BalanceActivity target;

  @UiThread
  public BalanceActivity_ViewBinding(BalanceActivity target) {
    // Searches the whole window, so this works only after setContentView has placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceActivity_ViewBinding(BalanceActivity target, View source) {
    this.target = target;

    // Each call finds the id under source and casts the view to the given class. The quoted field
    // text appears in the error when the view is absent.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.myfocus = Utils.findRequiredViewAsType(source, R.id.myfocus, "field 'myfocus'", ImageView.class);
    target.myfocuslinearlayout = Utils.findRequiredViewAsType(source, R.id.myfocuslinearlayout, "field 'myfocuslinearlayout'", QMUILinearLayout.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TextView.class);
    target.userphone = Utils.findRequiredViewAsType(source, R.id.userphone, "field 'userphone'", TextView.class);
    target.userlinearlayout = Utils.findRequiredViewAsType(source, R.id.userlinearlayout, "field 'userlinearlayout'", QMUILinearLayout.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.balancenumber = Utils.findRequiredViewAsType(source, R.id.balancenumber, "field 'balancenumber'", TextView.class);
    target.balanceyuan = Utils.findRequiredViewAsType(source, R.id.balanceyuan, "field 'balanceyuan'", TextView.class);
    target.balancelinearlayout = Utils.findRequiredViewAsType(source, R.id.balancelinearlayout, "field 'balancelinearlayout'", QMUILinearLayout.class);
    target.withdraw = Utils.findRequiredViewAsType(source, R.id.withdraw, "field 'withdraw'", TextView.class);
    target.withdrawnumber = Utils.findRequiredViewAsType(source, R.id.withdrawnumber, "field 'withdrawnumber'", TextView.class);
    target.withdrawyuan = Utils.findRequiredViewAsType(source, R.id.withdrawyuan, "field 'withdrawyuan'", TextView.class);
    target.withdrawlinearlayout = Utils.findRequiredViewAsType(source, R.id.withdrawlinearlayout, "field 'withdrawlinearlayout'", QMUILinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and the field cleared first, so any later unbind hits the exception
    // instead of clearing twice.
    BalanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views after teardown.
    target.mTopBar = null;
    target.myfocus = null;
    target.myfocuslinearlayout = null;
    target.user = null;
    target.userphone = null;
    target.userlinearlayout = null;
    target.balance = null;
    target.balancenumber = null;
    target.balanceyuan = null;
    target.balancelinearlayout = null;
    target.withdraw = null;
    target.withdrawnumber = null;
    target.withdrawyuan = null;
    target.withdrawlinearlayout = null;
  }
}
