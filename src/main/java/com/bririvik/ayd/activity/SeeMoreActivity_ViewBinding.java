/*
 * Binds SeeMoreActivity's top bar and two image buttons from the layout and routes clicks on
 * seeRecord and gosecrity to onViewClicked, which tells them apart by view id. unbind clears the
 * activity's fields and detaches both listeners, and it throws if called a second time.
 */
package com.bririvik.ayd.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class SeeMoreActivity_ViewBinding implements Unbinder {
  private SeeMoreActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View view2131298973;

  private View view2131297506;

  /**
   * Looks views up from the decor view, so the content view must already be set.
   */
  public SeeMoreActivity_ViewBinding(SeeMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong class throws IllegalStateException with the description
   * text, so layout changes fail at bind time.
   */
  public SeeMoreActivity_ViewBinding(final SeeMoreActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.seeRecord, "field 'seeRecord' and method 'onViewClicked'");
    target.seeRecord = Utils.castView(view, R.id.seeRecord, "field 'seeRecord'", ImageButton.class);
    view2131298973 = view;
    // Debounced, so a rapid second tap before the first is handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gosecrity, "field 'gosecrity' and method 'onViewClicked'");
    target.gosecrity = Utils.castView(view, R.id.gosecrity, "field 'gosecrity'", ImageButton.class);
    view2131297506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SeeMoreActivity target = this.target;
    // The target is nulled just after this check, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.seeRecord = null;
    target.gosecrity = null;

    // Clearing each listener drops the activity the anonymous listener captured.
    view2131298973.setOnClickListener(null);
    view2131298973 = null;
    view2131297506.setOnClickListener(null);
    view2131297506 = null;
  }
}
