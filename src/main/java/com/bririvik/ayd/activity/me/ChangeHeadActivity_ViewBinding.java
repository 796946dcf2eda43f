/*
 * Binds ChangeHeadActivity's topbar and header fields by looking up their ids under a root view,
 * by default the window's decor view, and clears them on unbind.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class ChangeHeadActivity_ViewBinding implements Unbinder {
  private ChangeHeadActivity target;

  public ChangeHeadActivity_ViewBinding(ChangeHeadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeHeadActivity_ViewBinding(ChangeHeadActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ChangeHeadActivity target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.header = null;
  }
}
