/*
 * Binds PayAuthStepThreeFragment's WebView, hint and finish button to the layout and routes
 * finish-button clicks to finishBtn. unbind clears them exactly once.
 */
package com.bririvik.ayd.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.bririvik.ayd.R;

public class PayAuthStepThreeFragment_ViewBinding implements Unbinder {
  private PayAuthStepThreeFragment target;

  /**
   * Kept so unbind can remove the finish button's listener.
   */
  private View view7f0904b2;

  @UiThread
  public PayAuthStepThreeFragment_ViewBinding(final PayAuthStepThreeFragment target,
      View source) {
    this.target = target;

    View view;
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.mContentView, "field 'mContentView'", WebView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    // Throws if the layout lacks this id, so the layout must contain finishBtn.
    view = Utils.findRequiredView(source, R.id.finishBtn, "field 'finishBtn' and method 'finishBtn'");
    target.finishBtn = Utils.castView(view, R.id.finishBtn, "field 'finishBtn'", QMUIButton.class);
    view7f0904b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishBtn();
      }
    });
  }

  @Override
  public void unbind() {
    PayAuthStepThreeFragment target = this.target;
    // A second call throws; the fragment's onDestroyView must unbind exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.hint = null;
    target.finishBtn = null;

    view7f0904b2.setOnClickListener(null);
    view7f0904b2 = null;
  }
}
