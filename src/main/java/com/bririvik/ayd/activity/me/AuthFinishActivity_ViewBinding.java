/*
 * Connects AuthFinishActivity to its views. The constructors look up the top bar, the text view
 * and the back button by id under the given root, store them in the activity's fields and wire the
 * button to setBackBtn. unbind reverses this and may run only once per binding.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class AuthFinishActivity_ViewBinding implements Unbinder {
  private AuthFinishActivity target;

  private View backBtnClickView;

  @UiThread
  public AuthFinishActivity_ViewBinding(AuthFinishActivity target) {
    // Uses the window's decor view as the root, so the ids resolve only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthFinishActivity_ViewBinding(final AuthFinishActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // The view is looked up once and used for both the field cast and the click listener. The
    // saved reference lets unbind detach the listener later.
    view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'setBackBtn'");
    target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", QMUIButton.class);
    backBtnClickView = view;
    // The debouncing listener drops a rapid repeated tap, so a quick double tap calls setBackBtn
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBackBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthFinishActivity target = this.target;
    // After the first unbind the target is null, so a second call throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.text = null;
    target.backBtn = null;

    backBtnClickView.setOnClickListener(null);
    backBtnClickView = null;
  }
}
