/*
 * Connects UnbindPayActivity's fields and clicks to its layout. Required views are found by id in
 * a source view and cast into the activity's fields. Both the code button and the unbind button
 * get debounced listeners that pass the clicked view to onViewClicked, which switches on its id.
 * unbind nulls the fields and detaches both listeners, and it may run only once.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class UnbindPayActivity_ViewBinding implements Unbinder {
  private UnbindPayActivity target;

  private View view2131297490;

  private View view2131299539;

  @UiThread
  public UnbindPayActivity_ViewBinding(UnbindPayActivity target) {
    // The one-argument form searches the activity's decor view, which covers the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnbindPayActivity_ViewBinding(final UnbindPayActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.verificationcode = Utils.findRequiredViewAsType(source, R.id.verificationcode, "field 'verificationcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getverificationcode, "field 'getverificationcode' and method 'onViewClicked'");
    target.getverificationcode = Utils.castView(view, R.id.getverificationcode, "field 'getverificationcode'", TextView.class);
    view2131297490 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before its posted re-enable step
    // runs, so a quick double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unbindBtn, "field 'unbindBtn' and method 'onViewClicked'");
    target.unbindBtn = Utils.castView(view, R.id.unbindBtn, "field 'unbindBtn'", QMUIButton.class);
    // Stored only so unbind can clear this view's listener.
    view2131299539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbindPayActivity target = this.target;
    // Guards against a second unbind call, which would otherwise find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.verificationcode = null;
    target.getverificationcode = null;
    target.unbindBtn = null;

    view2131297490.setOnClickListener(null);
    view2131297490 = null;
    view2131299539.setOnClickListener(null);
    view2131299539 = null;
  }
}
