/*
 * Fills ZhaoPinDialog's OtherContent, confirm and content fields from the layout by id and makes a
 * confirm click call confirmBtn; unbind nulls the fields and detaches the listener. The confirm
 * view is cast to QMUIButton, so castView throws if the layout element with that id is another
 * type.
 */
package com.bririvik.ayd.Dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.bririvik.ayd.R;

public class ZhaoPinDialog_ViewBinding implements Unbinder {
  private ZhaoPinDialog target;

  private View view2131296606;

  public ZhaoPinDialog_ViewBinding(ZhaoPinDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhaoPinDialog_ViewBinding(final ZhaoPinDialog target, View source) {
    this.target = target;

    View view;
    target.OtherContent = Utils.findRequiredViewAsType(source, R.id.OtherContent, "field 'OtherContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirmBtn'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", QMUIButton.class);
    view2131296606 = view;
    // The debouncing listener ignores rapid repeat taps, so confirmBtn saves and posts once per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmBtn();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZhaoPinDialog target = this.target;
    // target is cleared once, so calling unbind twice throws instead of clearing already-null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.OtherContent = null;
    target.confirm = null;
    target.content = null;

    view2131296606.setOnClickListener(null);
    view2131296606 = null;
  }
}
