/*
 * Looks up the topbar view under a root view and stores it in PersonDataActivity.mTopBar. unbind
 * clears that field once and throws if called again.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class PersonDataActivity_ViewBinding implements Unbinder {
  private PersonDataActivity target;

  public PersonDataActivity_ViewBinding(PersonDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the tree passed to ButterKnife.bind. A missing topbar id there makes the lookup
   * throw.
   */
  public PersonDataActivity_ViewBinding(PersonDataActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
  }

  @Override
  public void unbind() {
    PersonDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
