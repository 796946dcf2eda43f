/*
 * Connects UnBindActivity's fields and click handlers to its layout. Each required view is found
 * by id in a source view and cast into the matching activity field. The code button and the
 * confirm button get debounced listeners that call getVerificationCode and confirmBtn. unbind
 * undoes this by nulling the fields and detaching both listeners, and it may run only once.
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

public class UnBindActivity_ViewBinding implements Unbinder {
  private UnBindActivity target;

  private View view2131297490;

  private View view2131296607;

  @UiThread
  public UnBindActivity_ViewBinding(UnBindActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnBindActivity_ViewBinding(final UnBindActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.verificationcode = Utils.findRequiredViewAsType(source, R.id.verificationcode, "field 'verificationcode'", EditText.class);
    // The description string names the field and the method for the error raised if the id is
    // missing from the layout or has the wrong type.
    view = Utils.findRequiredView(source, R.id.getverificationcode, "field 'getverificationcode' and method 'getVerificationCode'");
    target.getverificationcode = Utils.castView(view, R.id.getverificationcode, "field 'getverificationcode'", TextView.class);
    // Kept so unbind can remove this view's listener later.
    view2131297490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'confirmBtn'");
    target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmBtn();
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnBindActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.verificationcode = null;
    target.getverificationcode = null;
    target.confirmBtn = null;
    target.phone = null;

    view2131297490.setOnClickListener(null);
    view2131297490 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
  }
}
