/*
 * Looks up AdTetailActivity's content container, top bar and title view in a root view (the
 * window's decor view by default) and assigns them to its fields. unbind sets those fields back to
 * null.
 */
package com.bririvik.ayd.activity.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class AdTetailActivity_ViewBinding implements Unbinder {
  private AdTetailActivity target;

  public AdTetailActivity_ViewBinding(AdTetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdTetailActivity_ViewBinding(AdTetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", LinearLayout.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    AdTetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mTopbar = null;
    target.title = null;
  }
}
