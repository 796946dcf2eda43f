/*
 * Binds PayAuthStepTwoFragment's two text fields, their two layouts and the next-step button to
 * views found in the inflated source. It routes button taps to nextStep and undoes all of this in
 * unbind.
 */
package com.bririvik.ayd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.bririvik.ayd.R;

public class PayAuthStepTwoFragment_ViewBinding implements Unbinder {
  private PayAuthStepTwoFragment target;

  private View nextstepView;

  @UiThread
  public PayAuthStepTwoFragment_ViewBinding(final PayAuthStepTwoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing from the layout or the
    // view has another type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", LinearLayout.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", EditText.class);
    target.idCardLayout = Utils.findRequiredViewAsType(source, R.id.id_cardLayout, "field 'idCardLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nextstep, "field 'nextstep' and method 'nextStep'");
    target.nextstep = Utils.castView(view, R.id.nextstep, "field 'nextstep'", QMUIButton.class);
    nextstepView = view;
    // Taps pass through a debouncing listener, so rapid repeat taps are dropped instead of each
    // calling nextStep.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextStep();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAuthStepTwoFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call; the fragment must
    // unbind once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.nameLayout = null;
    target.idCard = null;
    target.idCardLayout = null;
    target.nextstep = null;

    // The listener is detached so the button no longer holds a reference to this binding and its
    // fragment.
    nextstepView.setOnClickListener(null);
    nextstepView = null;
  }
}
