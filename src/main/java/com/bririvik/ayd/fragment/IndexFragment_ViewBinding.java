/*
 * Attaches IndexFragment's home-screen views: a banner, a QyHomeNotify, eight groups of image
 * button, text and container for the shortcut entries, and a floating action button. Each is
 * looked up by its required id in the inflated source view. It also gives the newsmore view a
 * debouncing click listener that calls the fragment's getNewList, and keeps that view in
 * view2131298748 so unbind can detach the listener. unbind nulls every bound field and the target
 * reference, so a second call throws IllegalStateException.
 */
package com.bririvik.ayd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.bririvik.ayd.R;
import com.bririvik.ayd.view.QyHomeNotify;
import com.youth.banner.Banner;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Kept only so unbind can remove the click listener it was given; without that, the view would
   * keep a handler that still refers to target.
   */
  private View view2131298748;

  /**
   * Runs on the UI thread because it reads views and sets a listener. Each required lookup throws,
   * naming the field, when its id is missing from the layout or the view has a different class, so
   * the layout must contain every one of these ids.
   */
  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.qyscroll = Utils.findRequiredViewAsType(source, R.id.qyscroll, "field 'qyscroll'", QyHomeNotify.class);
    target.imgTiban = Utils.findRequiredViewAsType(source, R.id.img_tiban, "field 'imgTiban'", ImageButton.class);
    target.tvTiban = Utils.findRequiredViewAsType(source, R.id.tv_tiban, "field 'tvTiban'", TextView.class);
    target.llTiban = Utils.findRequiredViewAsType(source, R.id.ll_tiban, "field 'llTiban'", LinearLayout.class);
    target.imgChangqi = Utils.findRequiredViewAsType(source, R.id.img_changqi, "field 'imgChangqi'", ImageButton.class);
    target.tvChangqi = Utils.findRequiredViewAsType(source, R.id.tv_changqi, "field 'tvChangqi'", TextView.class);
    target.llChangqi = Utils.findRequiredViewAsType(source, R.id.ll_changqi, "field 'llChangqi'", LinearLayout.class);
    target.imgGongcheng = Utils.findRequiredViewAsType(source, R.id.img_gongcheng, "field 'imgGongcheng'", ImageButton.class);
    target.tvGongcheng = Utils.findRequiredViewAsType(source, R.id.tv_gongcheng, "field 'tvGongcheng'", TextView.class);
    target.llGongcheng = Utils.findRequiredViewAsType(source, R.id.ll_gongcheng, "field 'llGongcheng'", LinearLayout.class);
    target.imgSignin = Utils.findRequiredViewAsType(source, R.id.img_signin, "field 'imgSignin'", ImageButton.class);
    target.tvSignin = Utils.findRequiredViewAsType(source, R.id.tv_signin, "field 'tvSignin'", TextView.class);
    target.llSignin = Utils.findRequiredViewAsType(source, R.id.ll_signin, "field 'llSignin'", LinearLayout.class);
    target.imgMyrelease = Utils.findRequiredViewAsType(source, R.id.img_myrelease, "field 'imgMyrelease'", ImageButton.class);
    target.myrelease = Utils.findRequiredViewAsType(source, R.id.myrelease, "field 'myrelease'", TextView.class);
    target.llMyrelease = Utils.findRequiredViewAsType(source, R.id.ll_myrelease, "field 'llMyrelease'", LinearLayout.class);
    target.imgRoute = Utils.findRequiredViewAsType(source, R.id.img_route, "field 'imgRoute'", ImageButton.class);
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tvRoute'", TextView.class);
    target.llRoute = Utils.findRequiredViewAsType(source, R.id.ll_route, "field 'llRoute'", LinearLayout.class);
    target.imgForum = Utils.findRequiredViewAsType(source, R.id.img_forum, "field 'imgForum'", ImageButton.class);
    target.tvForum = Utils.findRequiredViewAsType(source, R.id.tv_forum, "field 'tvForum'", TextView.class);
    target.llForum = Utils.findRequiredViewAsType(source, R.id.ll_forum, "field 'llForum'", LinearLayout.class);
    target.imgMyorder = Utils.findRequiredViewAsType(source, R.id.img_myorder, "field 'imgMyorder'", ImageButton.class);
    target.tvMyorder = Utils.findRequiredViewAsType(source, R.id.tv_myorder, "field 'tvMyorder'", TextView.class);
    target.llMyorder = Utils.findRequiredViewAsType(source, R.id.ll_myorder, "field 'llMyorder'", LinearLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    // An untyped lookup is enough here because the view only gets a click listener; the
    // description names the bound method for the error message.
    view = Utils.findRequiredView(source, R.id.newsmore, "method 'getNewList'");
    view2131298748 = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap calls getNewList
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.getNewList();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.qyscroll = null;
    target.imgTiban = null;
    target.tvTiban = null;
    target.llTiban = null;
    target.imgChangqi = null;
    target.tvChangqi = null;
    target.llChangqi = null;
    target.imgGongcheng = null;
    target.tvGongcheng = null;
    target.llGongcheng = null;
    target.imgSignin = null;
    target.tvSignin = null;
    target.llSignin = null;
    target.imgMyrelease = null;
    target.myrelease = null;
    target.llMyrelease = null;
    target.imgRoute = null;
    target.tvRoute = null;
    target.llRoute = null;
    target.imgForum = null;
    target.tvForum = null;
    target.llForum = null;
    target.imgMyorder = null;
    target.tvMyorder = null;
    target.llMyorder = null;
    target.fab = null;

    // Clearing the listener breaks the link from the view back to target through the click
    // handler, which captured target.
    view2131298748.setOnClickListener(null);
    view2131298748 = null;
  }
}
