/*
 * Binds PositionFragment's start-position and driver-type text views and their two image buttons
 * from the source view, without click handling. unbind clears all four fields.
 */
package com.bririvik.ayd.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bririvik.ayd.R;

public class PositionFragment_ViewBinding implements Unbinder {
  private PositionFragment target;

  @UiThread
  public PositionFragment_ViewBinding(PositionFragment target, View source) {
    this.target = target;

    target.startPosition = Utils.findRequiredViewAsType(source, R.id.startPosition, "field 'startPosition'", TextView.class);
    // The buttons are only looked up here; any click handling for them must be set elsewhere.
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.startBtn, "field 'startBtn'", ImageButton.class);
    target.driverType = Utils.findRequiredViewAsType(source, R.id.driverType, "field 'driverType'", TextView.class);
    target.driverTypeBtn = Utils.findRequiredViewAsType(source, R.id.driverTypeBtn, "field 'driverTypeBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositionFragment target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startPosition = null;
    target.startBtn = null;
    target.driverType = null;
    target.driverTypeBtn = null;
  }
}
