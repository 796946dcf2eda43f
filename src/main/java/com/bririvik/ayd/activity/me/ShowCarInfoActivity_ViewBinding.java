/*
 * Fills the activity's bound view fields from a root view, looking each one up by id and checking
 * its type. The one-argument constructor uses the window's decor view as that root. unbind nulls
 * every field and the target.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class ShowCarInfoActivity_ViewBinding implements Unbinder {
  private ShowCarInfoActivity target;

  public ShowCarInfoActivity_ViewBinding(ShowCarInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowCarInfoActivity_ViewBinding(ShowCarInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent or the view
    // has another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.platenumber = Utils.findRequiredViewAsType(source, R.id.platenumber, "field 'platenumber'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.conductor = Utils.findRequiredViewAsType(source, R.id.conductor, "field 'conductor'", TextView.class);
    target.conductorLayout = Utils.findRequiredViewAsType(source, R.id.conductorLayout, "field 'conductorLayout'", QMUILinearLayout.class);
    target.whoseCar = Utils.findRequiredViewAsType(source, R.id.whose_car, "field 'whoseCar'", TextView.class);
    target.carPathDate = Utils.findRequiredViewAsType(source, R.id.carPathDate, "field 'carPathDate'", TextView.class);
    target.xingshizheng1 = Utils.findRequiredViewAsType(source, R.id.xingshizheng1, "field 'xingshizheng1'", ImageView.class);
    target.xingshizheng2 = Utils.findRequiredViewAsType(source, R.id.xingshizheng2, "field 'xingshizheng2'", ImageView.class);
    target.conductortextview = Utils.findRequiredViewAsType(source, R.id.conductortextview, "field 'conductortextview'", TextView.class);
    target.carphoto = Utils.findRequiredViewAsType(source, R.id.carphoto, "field 'carphoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShowCarInfoActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later unbind on this binding fails at the
    // check above.
    this.target = null;

    target.mTopBar = null;
    target.platenumber = null;
    target.phone = null;
    target.conductor = null;
    target.conductorLayout = null;
    target.whoseCar = null;
    target.carPathDate = null;
    target.xingshizheng1 = null;
    target.xingshizheng2 = null;
    target.conductortextview = null;
    target.carphoto = null;
  }
}
