/*
 * Connects AddOwnerCarActivity's fields to views in its layout and releases them again.
 * ButterKnife.bind(activity, view) reaches the two-argument constructor, which looks up each view
 * by id and casts it to the field's type. The one-argument form searches the window's decor view
 * instead. unbind may run only once, and afterwards the activity holds none of these views.
 */
package com.bririvik.ayd.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class AddOwnerCarActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written here; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private AddOwnerCarActivity target;

  @UiThread
  public AddOwnerCarActivity_ViewBinding(AddOwnerCarActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOwnerCarActivity_ViewBinding(AddOwnerCarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent from source or the view has another type, so every id below must exist in the
    // bound layout.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.platenumber = Utils.findRequiredViewAsType(source, R.id.platenumber, "field 'platenumber'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.conductor = Utils.findRequiredViewAsType(source, R.id.conductor, "field 'conductor'", EditText.class);
    target.conductorLayout = Utils.findRequiredViewAsType(source, R.id.conductorLayout, "field 'conductorLayout'", QMUILinearLayout.class);
    target.whoseCar = Utils.findRequiredViewAsType(source, R.id.whose_car, "field 'whoseCar'", EditText.class);
    target.carPathDate = Utils.findRequiredViewAsType(source, R.id.carPathDate, "field 'carPathDate'", EditText.class);
    target.xingshizheng1 = Utils.findRequiredViewAsType(source, R.id.xingshizheng1, "field 'xingshizheng1'", ImageButton.class);
    target.xingshizheng2 = Utils.findRequiredViewAsType(source, R.id.xingshizheng2, "field 'xingshizheng2'", ImageButton.class);
    target.addownercar = Utils.findRequiredViewAsType(source, R.id.addownercar, "field 'addownercar'", QMUIButton.class);
    target.conductorImageView = Utils.findRequiredViewAsType(source, R.id.conductorImageView, "field 'conductorImageView'", ImageView.class);
    target.conductortextview = Utils.findRequiredViewAsType(source, R.id.conductortextview, "field 'conductortextview'", TextView.class);
    target.carphoto = Utils.findRequiredViewAsType(source, R.id.carphoto, "field 'carphoto'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOwnerCarActivity target = this.target;
    // A repeated call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the old view tree, so the views can
    // be released while the activity lives on.
    target.mTopBar = null;
    target.platenumber = null;
    target.phone = null;
    target.conductor = null;
    target.conductorLayout = null;
    target.whoseCar = null;
    target.carPathDate = null;
    target.xingshizheng1 = null;
    target.xingshizheng2 = null;
    target.addownercar = null;
    target.conductorImageView = null;
    target.conductortextview = null;
    target.carphoto = null;
  }
}
