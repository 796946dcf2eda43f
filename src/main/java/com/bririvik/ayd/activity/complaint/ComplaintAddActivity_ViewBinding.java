/*
 * Binds the complaint screen's top bar, text fields, confirm button and image button to their
 * layout views. A click on the confirm button calls confirm and a click on the image button calls
 * getImage, both through debounced listeners. unbind clears the fields and detaches both
 * listeners, and a second call throws.
 */
package com.bririvik.ayd.activity.complaint;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class ComplaintAddActivity_ViewBinding implements Unbinder {
  private ComplaintAddActivity target;

  private View comfirmBtnView;

  private View imageView;

  /**
   * Lookups start from the window's decor view, so the activity's layout must already be set.
   */
  public ComplaintAddActivity_ViewBinding(ComplaintAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing view, or one of the wrong class, makes the required lookups throw, with the quoted
   * field description in the message.
   */
  public ComplaintAddActivity_ViewBinding(final ComplaintAddActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.comfirmBtn, "field 'comfirmBtn' and method 'confirm'");
    target.comfirmBtn = Utils.castView(view, R.id.comfirmBtn, "field 'comfirmBtn'", QMUIButton.class);
    comfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirm();
      }
    });
    target.suggest = Utils.findRequiredViewAsType(source, R.id.suggest, "field 'suggest'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'getImage'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageButton.class);
    imageView = view;
    // The debounce drops a second click within the same frame, so a quick double tap opens one
    // bottom sheet rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getImage();
      }
    });
  }

  @Override
  public void unbind() {
    ComplaintAddActivity target = this.target;
    // Reading and clearing target first makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.comfirmBtn = null;
    target.suggest = null;
    target.phone = null;
    target.image = null;

    // The listeners capture the activity, so they are removed to keep the views from holding on to
    // the screen.
    comfirmBtnView.setOnClickListener(null);
    comfirmBtnView = null;
    imageView.setOnClickListener(null);
    imageView = null;
  }
}
