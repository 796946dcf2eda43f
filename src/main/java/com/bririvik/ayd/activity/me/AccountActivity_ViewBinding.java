/*
 * Connects AccountActivity's fields to the views in its layout by id, and clears them again. The
 * constructor looks up each view in the given source view and assigns it to the matching field of
 * the activity. unbind nulls every field and can run only once. AccountActivity uses the
 * two-argument constructor with its inflated layout.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class AccountActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks bindings that are already
   * cleared.
   */
  private AccountActivity target;

  /**
   * Uses the window's decor view as the source, which holds the views only after setContentView
   * has run.
   */
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife's findRequiredView helpers throw if an id is missing from source or, for the
   * AsType form, if the view has another class. A layout change that drops or retypes one of these
   * views therefore fails right here, not later.
   */
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    // The field name differs from the id: mTopBar is found under R.id.topbar.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.chengeheadtext = Utils.findRequiredViewAsType(source, R.id.chengeheadtext, "field 'chengeheadtext'", TextView.class);
    target.chengehead = Utils.findRequiredViewAsType(source, R.id.chengehead, "field 'chengehead'", RelativeLayout.class);
    target.changephonetext = Utils.findRequiredViewAsType(source, R.id.changephonetext, "field 'changephonetext'", TextView.class);
    target.changephone = Utils.findRequiredViewAsType(source, R.id.changephone, "field 'changephone'", RelativeLayout.class);
    // Bound as a plain View with no cast, because the activity only changes its visibility.
    target.myowencarview = Utils.findRequiredView(source, R.id.myowencarview, "field 'myowencarview'");
    target.myhelptext = Utils.findRequiredViewAsType(source, R.id.myhelptext, "field 'myhelptext'", TextView.class);
    target.changepassword = Utils.findRequiredViewAsType(source, R.id.changepassword, "field 'changepassword'", RelativeLayout.class);
    target.otherlinearlayout = Utils.findRequiredViewAsType(source, R.id.otherlinearlayout, "field 'otherlinearlayout'", LinearLayout.class);
    target.logouttext = Utils.findRequiredViewAsType(source, R.id.logouttext, "field 'logouttext'", TextView.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", RelativeLayout.class);
    target.unbindtext = Utils.findRequiredViewAsType(source, R.id.unbindtext, "field 'unbindtext'", TextView.class);
    target.unbind = Utils.findRequiredViewAsType(source, R.id.unbind, "field 'unbind'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.chengeheadtext = null;
    target.chengehead = null;
    target.changephonetext = null;
    target.changephone = null;
    target.myowencarview = null;
    target.myhelptext = null;
    target.changepassword = null;
    target.otherlinearlayout = null;
    target.logouttext = null;
    target.logout = null;
    target.unbindtext = null;
    target.unbind = null;
  }
}
