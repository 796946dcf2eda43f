/*
 * Binds IndexActivity's content container by ID when constructed and clears that field on unbind,
 * throwing if unbind is called a second time.
 */
package com.bririvik.ayd.activity.order;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvik.ayd.R;

public class IndexActivity_ViewBinding implements Unbinder {
  private IndexActivity target;

  public IndexActivity_ViewBinding(IndexActivity target) {
    // Looks up views under the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public IndexActivity_ViewBinding(IndexActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
