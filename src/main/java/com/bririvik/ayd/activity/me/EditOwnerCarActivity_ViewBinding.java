/*
 * Binds the car-editing screen's views into an EditOwnerCarActivity: the top bar, text inputs for
 * plate, phone, conductor, owner and date, and three image buttons for documents and the car
 * photo. It also binds a conductor layout with its icon and label, and the submit button. Nothing
 * is attached as a listener here; the constructor only fills fields, and unbind() nulls exactly
 * the thirteen fields it set.
 */
package com.bririvik.ayd.activity.me;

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

public class EditOwnerCarActivity_ViewBinding implements Unbinder {
  private EditOwnerCarActivity target;

  public EditOwnerCarActivity_ViewBinding(EditOwnerCarActivity target) {
    // Searches from the window's decor view, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public EditOwnerCarActivity_ViewBinding(EditOwnerCarActivity target, View source) {
    this.target = target;

    // Every lookup is required: if any of these ids is missing from the layout, or has a different
    // view type, construction throws and no later field gets assigned.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.platenumber = Utils.findRequiredViewAsType(source, R.id.platenumber, "field 'platenumber'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.conductor = Utils.findRequiredViewAsType(source, R.id.conductor, "field 'conductor'", EditText.class);
    target.conductorLayout = Utils.findRequiredViewAsType(source, R.id.conductorLayout, "field 'conductorLayout'", QMUILinearLayout.class);
    target.whoseCar = Utils.findRequiredViewAsType(source, R.id.whose_car, "field 'whoseCar'", EditText.class);
    target.carPathDate = Utils.findRequiredViewAsType(source, R.id.carPathDate, "field 'carPathDate'", EditText.class);
    target.xingshizheng1 = Utils.findRequiredViewAsType(source, R.id.xingshizheng1, "field 'xingshizheng1'", ImageButton.class);
    target.xingshizheng2 = Utils.findRequiredViewAsType(source, R.id.xingshizheng2, "field 'xingshizheng2'", ImageButton.class);
    target.editownercar = Utils.findRequiredViewAsType(source, R.id.editownercar, "field 'editownercar'", QMUIButton.class);
    target.conductorImageView = Utils.findRequiredViewAsType(source, R.id.conductorImageView, "field 'conductorImageView'", ImageView.class);
    target.conductortextview = Utils.findRequiredViewAsType(source, R.id.conductortextview, "field 'conductortextview'", TextView.class);
    target.carphoto = Utils.findRequiredViewAsType(source, R.id.carphoto, "field 'carphoto'", ImageButton.class);
  }

  @Override
  public void unbind() {
    EditOwnerCarActivity target = this.target;
    // Guards against a second unbind(); target doubles as the bound/unbound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.editownercar = null;
    target.conductorImageView = null;
    target.conductortextview = null;
    target.carphoto = null;
  }
}
