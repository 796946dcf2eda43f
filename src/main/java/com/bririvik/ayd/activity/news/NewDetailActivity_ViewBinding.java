/*
 * ButterKnife view binding for NewDetailActivity. The constructor looks up the top bar, content
 * container, title and subhead by id in the source view and assigns them to the activity's fields.
 * Each lookup is required and typed, so a missing or mistyped view throws. unbind nulls the fields
 * and can succeed only once.
 */
package com.bririvik.ayd.activity.news;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class NewDetailActivity_ViewBinding implements Unbinder {
  private NewDetailActivity target;

  @UiThread
  public NewDetailActivity_ViewBinding(NewDetailActivity target) {
    // With only an activity, views are searched in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDetailActivity_ViewBinding(NewDetailActivity target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.mContentView, "field 'mContentView'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subhead = Utils.findRequiredViewAsType(source, R.id.subhead, "field 'subhead'", TextView.class);
  }

  @Override
  public void unbind() {
    NewDetailActivity target = this.target;
    // target is cleared on the next line, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mContentView = null;
    target.title = null;
    target.subhead = null;
  }
}
