/*
 * Looks up the password-change screen's top bar, three text fields and confirm button in a source
 * view, stores them in the activity's fields, and makes a click on the confirm button call
 * changePassword on the activity. Each lookup is required, so a missing id or a view of the wrong
 * type throws in the constructor. unbind nulls those fields and removes the click listener, and it
 * can run only once.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class ChangePassWordActivity_ViewBinding implements Unbinder {
  private ChangePassWordActivity target;

  /**
   * Holds the confirm view itself so unbind can still detach its listener after the activity's
   * confirm field has been set to null.
   */
  private View view2131296606;

  @UiThread
  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target) {
    // The one-argument form searches the window's decor view, so the activity must already have
    // called setContentView or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassWordActivity_ViewBinding(final ChangePassWordActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.oldpasswordtext = Utils.findRequiredViewAsType(source, R.id.oldpasswordtext, "field 'oldpasswordtext'", EditText.class);
    target.newpasswordtext = Utils.findRequiredViewAsType(source, R.id.newpasswordtext, "field 'newpasswordtext'", EditText.class);
    target.confirmpassword = Utils.findRequiredViewAsType(source, R.id.confirmpassword, "field 'confirmpassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'changePassword'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", QMUIButton.class);
    view2131296606 = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so one double tap does not run changePassword twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassWordActivity target = this.target;
    // A null target means unbind already ran; the second call throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.oldpasswordtext = null;
    target.newpasswordtext = null;
    target.confirmpassword = null;
    target.confirm = null;

    view2131296606.setOnClickListener(null);
    view2131296606 = null;
  }
}
