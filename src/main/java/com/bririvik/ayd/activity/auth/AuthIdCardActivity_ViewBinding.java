/*
 * Binds the ID-card authentication screen's fields to views in its layout. Clicks on the two card
 * images and the next button all go to the screen's one onViewClicked handler, which receives the
 * clicked view and can tell them apart by its id. The constructor must run after the content view
 * is set. unbind clears the fields and detaches the three listeners, and a second call throws.
 */
package com.bririvik.ayd.activity.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyachi.stepview.HorizontalStepView;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class AuthIdCardActivity_ViewBinding implements Unbinder {
  private AuthIdCardActivity target;

  /**
   * Each clickable view is also kept in this binding, so unbind can remove its listener after the
   * matching field on the activity has been set to null.
   */
  private View cardzView;

  private View cardfView;

  private View nextBtnView;

  /**
   * The lookup root is the window's decor view, so setContentView must already have run, or the
   * required lookups below fail.
   */
  public AuthIdCardActivity_ViewBinding(AuthIdCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws an
   * IllegalStateException whose message includes the quoted field description.
   */
  public AuthIdCardActivity_ViewBinding(final AuthIdCardActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", HorizontalStepView.class);
    view = Utils.findRequiredView(source, R.id.cardz, "field 'cardz' and method 'onViewClicked'");
    target.cardz = Utils.castView(view, R.id.cardz, "field 'cardz'", ImageView.class);
    cardzView = view;
    // ButterKnife's debouncing listener drops a further click until the first one has been handled
    // in the current frame. It passes on the clicked view itself, so the three views can share one
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardf, "field 'cardf' and method 'onViewClicked'");
    target.cardf = Utils.castView(view, R.id.cardf, "field 'cardf'", ImageView.class);
    cardfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.idnum = Utils.findRequiredViewAsType(source, R.id.idnum, "field 'idnum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", QMUIButton.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.expirefive = Utils.findRequiredViewAsType(source, R.id.expirefive, "field 'expirefive'", TextView.class);
    target.expiredateTv = Utils.findRequiredViewAsType(source, R.id.expiredate_tv, "field 'expiredateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthIdCardActivity target = this.target;
    // target is read and then cleared before anything else, so a second unbind fails here instead
    // of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.stepView = null;
    target.cardz = null;
    target.cardf = null;
    target.username = null;
    target.idnum = null;
    target.nextBtn = null;
    target.expirefive = null;
    target.expiredateTv = null;

    // Each anonymous listener holds the activity through target, so it is removed to keep the
    // views from holding on to the screen.
    cardzView.setOnClickListener(null);
    cardzView = null;
    cardfView.setOnClickListener(null);
    cardfView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
