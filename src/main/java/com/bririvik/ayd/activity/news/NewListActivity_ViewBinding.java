/*
 * ButterKnife view binding for NewListActivity, which binds only the top bar. The constructor
 * requires a QMUITopBar with id topbar in the source view and throws if it is missing. unbind
 * nulls that field and can succeed only once.
 */
package com.bririvik.ayd.activity.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class NewListActivity_ViewBinding implements Unbinder {
  private NewListActivity target;

  @UiThread
  public NewListActivity_ViewBinding(NewListActivity target) {
    // With only an activity, the top bar is searched in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewListActivity_ViewBinding(NewListActivity target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
  }
}
