/*
 * Binds TransactionDialog's content container and sure button by id and makes a sure click call
 * confirmBtn. unbind clears those fields and the click listener, and may run only once. The
 * single-argument constructor looks inside the dialog's decor view, so the layout must be set
 * before binding.
 */
package com.bririvik.ayd.Dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.bririvik.ayd.R;

public class TransactionDialog_ViewBinding implements Unbinder {
  private TransactionDialog target;

  private View view2131299049;

  public TransactionDialog_ViewBinding(TransactionDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransactionDialog_ViewBinding(final TransactionDialog target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // One lookup serves both the sure field and the click listener, and the view is kept so unbind
    // can detach the listener later.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'confirmBtn'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", QMUIButton.class);
    view2131299049 = view;
    // The debouncing listener drops rapid repeat taps, so one tap posts the events once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmBtn();
      }
    });
  }

  @Override
  public void unbind() {
    TransactionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.content = null;
    target.sure = null;

    view2131299049.setOnClickListener(null);
    view2131299049 = null;
  }
}
