/*
 * ButterKnife binding that the ButterKnife.bind call in MyinfoDetailActivity finds by class name.
 * The constructor looks up the top bar, list, detail button and footer in the window's view tree,
 * assigns them to the activity's fields, and routes detailBtn clicks to onViewClicked. unbind
 * reverses this and may run only once.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class MyinfoDetailActivity_ViewBinding implements Unbinder {
  private MyinfoDetailActivity target;

  private View detailBtnView;

  @UiThread
  public MyinfoDetailActivity_ViewBinding(MyinfoDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the activity's
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyinfoDetailActivity_ViewBinding(final MyinfoDetailActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.myinfolist = Utils.findRequiredViewAsType(source, R.id.myinfolist, "field 'myinfolist'", RecyclerView.class);
    // Required lookups throw if the layout lacks the id, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.detailBtn, "field 'detailBtn' and method 'onViewClicked'");
    target.detailBtn = Utils.castView(view, R.id.detailBtn, "field 'detailBtn'", QMUIButton.class);
    // Kept so unbind can remove the click listener.
    detailBtnView = view;
    // The debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.footer = Utils.findRequiredViewAsType(source, R.id.footer, "field 'footer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyinfoDetailActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.myinfolist = null;
    target.detailBtn = null;
    target.footer = null;

    detailBtnView.setOnClickListener(null);
    detailBtnView = null;
  }
}
