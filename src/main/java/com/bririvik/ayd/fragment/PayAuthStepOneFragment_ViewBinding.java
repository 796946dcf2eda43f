/*
 * Links PayAuthStepOneFragment's annotated fields to views in the inflated layout and routes two
 * clicks to its methods. The code TextView calls getVerificationCode and the next-step button
 * calls nextStep. unbind reverses all of it exactly once.
 */
package com.bririvik.ayd.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.bririvik.ayd.R;

public class PayAuthStepOneFragment_ViewBinding implements Unbinder {
  private PayAuthStepOneFragment target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the
   * fragment's fields are nulled.
   */
  private View view7f0904d2;

  private View view7f0909be;

  @UiThread
  public PayAuthStepOneFragment_ViewBinding(final PayAuthStepOneFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout or the view has the wrong type, so layout and
    // fields must stay in step.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
    target.verificationcode = Utils.findRequiredViewAsType(source, R.id.verificationcode, "field 'verificationcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getverificationcode, "field 'getverificationcode' and method 'getVerificationCode'");
    target.getverificationcode = Utils.castView(view, R.id.getverificationcode, "field 'getverificationcode'", TextView.class);
    view7f0904d2 = view;
    // Debounced listener; each accepted tap calls the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.codeLayout, "field 'codeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nextstep, "field 'nextstep' and method 'nextStep'");
    target.nextstep = Utils.castView(view, R.id.nextstep, "field 'nextstep'", QMUIButton.class);
    view7f0909be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
  }

  @Override
  public void unbind() {
    PayAuthStepOneFragment target = this.target;
    // A second unbind throws, so onDestroyView must pair with exactly one bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.phoneLayout = null;
    target.verificationcode = null;
    target.getverificationcode = null;
    target.codeLayout = null;
    target.nextstep = null;

    // Detaching listeners stops the retained views from holding the fragment through the anonymous
    // click classes.
    view7f0904d2.setOnClickListener(null);
    view7f0904d2 = null;
    view7f0909be.setOnClickListener(null);
    view7f0909be = null;
  }
}
