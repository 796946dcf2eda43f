/*
 * Connects InformationSearchActivity's annotated fields and click handlers to views found by id,
 * and undoes that in unbind. ButterKnife.bind(this, rootView) in the activity reaches the
 * two-argument constructor with rootView as the source. The two button views are kept in fields so
 * that unbind can detach their listeners after clearing the target's fields.
 */
package com.bririvik.ayd.activity.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class InformationSearchActivity_ViewBinding implements Unbinder {
  private InformationSearchActivity target;

  /**
   * Holds the searchBtn view, kept only so that unbind can remove its click listener.
   */
  private View view2131298951;

  /**
   * Holds the resetBtn view, kept only so that unbind can remove its click listener.
   */
  private View view2131298913;

  @UiThread
  public InformationSearchActivity_ViewBinding(InformationSearchActivity target) {
    // Uses the window's decor view as the root to search, since that view holds the whole layout
    // set as content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformationSearchActivity_ViewBinding(final InformationSearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.licensenumber = Utils.findRequiredViewAsType(source, R.id.licensenumber, "field 'licensenumber'", EditText.class);
    target.recordnumber = Utils.findRequiredViewAsType(source, R.id.recordnumber, "field 'recordnumber'", EditText.class);
    // findRequiredView throws when the id is not found under source, and puts the quoted
    // description in the message. A layout without searchBtn therefore fails at bind time instead
    // of leaving the field null.
    view = Utils.findRequiredView(source, R.id.searchBtn, "field 'searchBtn' and method 'searchBtn'");
    target.searchBtn = Utils.castView(view, R.id.searchBtn, "field 'searchBtn'", QMUIButton.class);
    view2131298951 = view;
    // DebouncingOnClickListener drops clicks that follow the previous one too closely, so a quick
    // double tap calls searchBtn once instead of sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetBtn, "field 'resetBtn' and method 'reset'");
    target.resetBtn = Utils.castView(view, R.id.resetBtn, "field 'resetBtn'", QMUIButton.class);
    view2131298913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationSearchActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.licensenumber = null;
    target.recordnumber = null;
    target.searchBtn = null;
    target.resetBtn = null;

    view2131298951.setOnClickListener(null);
    view2131298951 = null;
    view2131298913.setOnClickListener(null);
    view2131298913 = null;
  }
}
