/*
 * Binds GeneralizeActivity's single top-bar field from its layout and nulls it on unbind(), which
 * throws if called a second time.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class GeneralizeActivity_ViewBinding implements Unbinder {
  private GeneralizeActivity target;

  public GeneralizeActivity_ViewBinding(GeneralizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GeneralizeActivity_ViewBinding(GeneralizeActivity target, View source) {
    this.target = target;

    // Throws if no QMUITopBar with this id exists under the source view.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
  }

  @Override
  public void unbind() {
    GeneralizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
