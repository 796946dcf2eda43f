/*
 * Looks up ClaimActivity's views in a root view (the window's decor view by default) and wires the
 * confirm and image buttons to confirm() and getImage() through debouncing listeners. Both button
 * views are kept in fields, so unbind can detach their listeners after clearing the activity's
 * view fields.
 */
package com.bririvik.ayd.activity.service;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class ClaimActivity_ViewBinding implements Unbinder {
  private ClaimActivity target;

  /**
   * Kept only so unbind can remove this button's listener; imageBtnView serves the same purpose
   * for the image button.
   */
  private View comfirmBtnView;

  private View imageBtnView;

  public ClaimActivity_ViewBinding(ClaimActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClaimActivity_ViewBinding(final ClaimActivity target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.comfirmBtn, "field 'comfirmBtn' and method 'confirm'");
    target.comfirmBtn = Utils.castView(view, R.id.comfirmBtn, "field 'comfirmBtn'", QMUIButton.class);
    comfirmBtnView = view;
    // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a fast
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.suggest = Utils.findRequiredViewAsType(source, R.id.suggest, "field 'suggest'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    // The error text names both the field and the method, since this one view feeds image and
    // triggers getImage.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'getImage'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageButton.class);
    imageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getImage();
      }
    });
  }

  @Override
  public void unbind() {
    ClaimActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.comfirmBtn = null;
    target.suggest = null;
    target.phone = null;
    target.image = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity as target.
    comfirmBtnView.setOnClickListener(null);
    comfirmBtnView = null;
    imageBtnView.setOnClickListener(null);
    imageBtnView = null;
  }
}
