/*
 * Connects a RemarkDialog to its layout. It looks up the free-text box, the confirm view and the
 * content container by id, stores them in the dialog's fields, and routes confirm clicks to
 * confirmBtn; unbind undoes this. The one-argument constructor searches the dialog window's decor
 * view, so setContentView must already have run.
 */
package com.bririvik.ayd.Dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvik.ayd.R;

public class RemarkDialog_ViewBinding implements Unbinder {
  private RemarkDialog target;

  private View view2131296606;

  public RemarkDialog_ViewBinding(RemarkDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemarkDialog_ViewBinding(final RemarkDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is not under source, naming the field in the
    // message.
    target.OtherContent = Utils.findRequiredViewAsType(source, R.id.OtherContent, "field 'OtherContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirmBtn'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    view2131296606 = view;
    // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap
    // runs confirmBtn only once.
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
    RemarkDialog target = this.target;
    // target doubles as the bound flag, so a second unbind fails here instead of touching cleared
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
