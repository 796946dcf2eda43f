/*
 * Looks up the splash screen's five views by id in the given root, or in the window's decor view,
 * and stores them in the activity's fields. unbind clears them all again.
 */
package com.bririvik.ayd.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.bririvik.ayd.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has a different type.
    target.mBackgroundBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_background, "field 'mBackgroundBanner'", BGABanner.class);
    target.mForegroundBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_foreground, "field 'mForegroundBanner'", BGABanner.class);
    target.btnGuideEnter = Utils.findRequiredViewAsType(source, R.id.btn_guide_enter, "field 'btnGuideEnter'", Button.class);
    target.tvGuideSkip = Utils.findRequiredViewAsType(source, R.id.tv_guide_skip, "field 'tvGuideSkip'", BootstrapButton.class);
    target.tvGuideDeteil = Utils.findRequiredViewAsType(source, R.id.tv_guide_deteil, "field 'tvGuideDeteil'", Button.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackgroundBanner = null;
    target.mForegroundBanner = null;
    target.btnGuideEnter = null;
    target.tvGuideSkip = null;
    target.tvGuideDeteil = null;
  }
}
