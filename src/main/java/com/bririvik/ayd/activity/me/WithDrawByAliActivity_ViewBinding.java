/*
 * Looks up the top bar, the three input fields and the confirm button by id, assigns them to the
 * activity and sends confirm taps to onViewClicked. unbind reverses this by clearing the fields
 * and the button's listener, and it throws if called twice.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class WithDrawByAliActivity_ViewBinding implements Unbinder {
  private WithDrawByAliActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View BtnConfirmTXView;

  public WithDrawByAliActivity_ViewBinding(WithDrawByAliActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithDrawByAliActivity_ViewBinding(final WithDrawByAliActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
    // Fetched first as a plain View so the listener can be attached to it; castView then checks
    // that it is a QMUIButton.
    View view = Utils.findRequiredView(source, R.id.BtnConfirmTX, "field 'BtnConfirmTX' and method 'onViewClicked'");
    target.BtnConfirmTX = Utils.castView(view, R.id.BtnConfirmTX, "field 'BtnConfirmTX'", QMUIButton.class);
    BtnConfirmTXView = view;
    // DebouncingOnClickListener ignores a second tap that comes before the main thread re-enables
    // clicks after the first, on top of the activity's own state flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WithDrawByAliActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.username = null;
    target.account = null;
    target.money = null;
    target.BtnConfirmTX = null;

    // Removing the listener stops the button from calling onViewClicked on an activity whose
    // fields are now null.
    BtnConfirmTXView.setOnClickListener(null);
    BtnConfirmTXView = null;
  }
}
