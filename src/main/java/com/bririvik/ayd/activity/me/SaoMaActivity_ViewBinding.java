/*
 * Fills SaoMaActivity's mTopBar and codeImage with views looked up by id under a root view,
 * failing if either is missing or of the wrong type, and clears both in unbind; the one-argument
 * constructor uses the window's decor view as that root.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class SaoMaActivity_ViewBinding implements Unbinder {
  private SaoMaActivity target;

  public SaoMaActivity_ViewBinding(SaoMaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaoMaActivity_ViewBinding(SaoMaActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.codeImage, "field 'codeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SaoMaActivity target = this.target;
    // target is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.codeImage = null;
  }
}
