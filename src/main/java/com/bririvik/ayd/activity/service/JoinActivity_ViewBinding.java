/*
 * Binds JoinActivity's top bar and call button to views found by id and routes the button's clicks
 * to setCallBtn. unbind undoes both. The one-argument constructor, used by ButterKnife.bind(this)
 * in the activity, searches the window's decor view.
 */
package com.bririvik.ayd.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class JoinActivity_ViewBinding implements Unbinder {
  private JoinActivity target;

  /**
   * Kept only so that unbind can detach the call button's click listener.
   */
  private View view2131296493;

  @UiThread
  public JoinActivity_ViewBinding(JoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinActivity_ViewBinding(final JoinActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // Throws if callBtn is not found under source, naming the field and the method in the message.
    view = Utils.findRequiredView(source, R.id.callBtn, "field 'callBtn' and method 'setCallBtn'");
    target.callBtn = Utils.castView(view, R.id.callBtn, "field 'callBtn'", QMUIButton.class);
    view2131296493 = view;
    // Clicks that follow the previous one too closely are dropped before they reach setCallBtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCallBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinActivity target = this.target;
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.callBtn = null;

    view2131296493.setOnClickListener(null);
    view2131296493 = null;
  }
}
