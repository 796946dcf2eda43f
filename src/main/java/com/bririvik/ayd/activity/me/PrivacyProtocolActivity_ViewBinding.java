/*
 * Wires PrivacyProtocolActivity's views. It fills the top bar, the web container, the button row
 * and two buttons from the layout, then sends confirm taps to confirmBtn and cancel taps to
 * disAgree. unbind clears those fields and listeners once and throws if repeated.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class PrivacyProtocolActivity_ViewBinding implements Unbinder {
  private PrivacyProtocolActivity target;

  /**
   * Saved so unbind can detach both listeners after it has nulled the activity's button fields.
   */
  private View confirmBtnClickView;

  private View cancleBtnClickView;

  public PrivacyProtocolActivity_ViewBinding(PrivacyProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyProtocolActivity_ViewBinding(final PrivacyProtocolActivity target, View source) {
    // Runs inside ButterKnife.bind in onCreate, before AgentWeb is built, which is why
    // mContentView is already set when AgentWeb uses it.
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.mContentView, "field 'mContentView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'confirmBtn'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
    confirmBtnClickView = view;
    // Debounced, so a burst of taps runs confirmBtn once instead of storing, posting and finishing
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancleBtn, "field 'cancleBtn' and method 'disAgree'");
    target.cancleBtn = Utils.castView(view, R.id.cancleBtn, "field 'cancleBtn'", QMUIButton.class);
    cancleBtnClickView = view;
    // The cancel button does not close the screen itself. It only opens the disAgree dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disAgree();
      }
    });
    target.buttonLl = Utils.findRequiredViewAsType(source, R.id.button_ll, "field 'buttonLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrivacyProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mContentView = null;
    target.confirmBtn = null;
    target.cancleBtn = null;
    target.buttonLl = null;

    confirmBtnClickView.setOnClickListener(null);
    confirmBtnClickView = null;
    cancleBtnClickView.setOnClickListener(null);
    cancleBtnClickView = null;
  }
}
