/*
 * Gives typed access to the widgets of the driver position edit layout and holds the Position
 * whose values fill them. Callers get an instance from inflate or bind. These name the layout
 * resource and return whatever concrete subclass the data binding library picks for it. The ten
 * widget fields are set once in the constructor and never change. setPositions is left abstract so
 * the subclass can store the model, mark itself dirty and schedule a refresh, and getPositions
 * returns the stored value.
 */
package com.bririvik.ayd.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Position;

public abstract class ActivityDriverEditPositionBinding extends ViewDataBinding {
  @NonNull
  public final EditText age;

  @NonNull
  public final TextView area;

  @NonNull
  public final QMUIButton confirmEdit;

  @NonNull
  public final TextView driverType;

  @NonNull
  public final TextView driverage;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText remark;

  @NonNull
  public final QMUITopBar topbar;

  @NonNull
  public final TextView transportfee;

  /**
   * Holds the last Position passed to setPositions. It stays null until then, and getPositions
   * returns it as is.
   */
  @Bindable
  protected Position mPositions;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. The widgets arrive already
   * found in the inflated view tree, in this exact parameter order.
   */
  protected ActivityDriverEditPositionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText age, TextView area, QMUIButton confirmEdit, TextView driverType, TextView driverage,
      EditText name, EditText phone, EditText remark, QMUITopBar topbar, TextView transportfee) {
    super(_bindingComponent, _root, _localFieldCount);
    this.age = age;
    this.area = area;
    this.confirmEdit = confirmEdit;
    this.driverType = driverType;
    this.driverage = driverage;
    this.name = name;
    this.phone = phone;
    this.remark = remark;
    this.topbar = topbar;
    this.transportfee = transportfee;
  }

  /**
   * Implementations store the value and request a rebind, so the widgets show the new values on
   * the next binding pass, not during this call.
   */
  public abstract void setPositions(@Nullable Position positions);

  @Nullable
  public Position getPositions() {
    return mPositions;
  }

  @NonNull
  public static ActivityDriverEditPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers who never set one can ignore the
    // component argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDriverEditPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityDriverEditPositionBinding>inflateInternal(inflater, R.layout.activity_driver_edit_position, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDriverEditPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDriverEditPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean no layout parameters come from a parent and the view is not
    // attached anywhere.
    return ViewDataBinding.<ActivityDriverEditPositionBinding>inflateInternal(inflater, R.layout.activity_driver_edit_position, null, false, component);
  }

  public static ActivityDriverEditPositionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDriverEditPositionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_driver_edit_position hierarchy.
    return (ActivityDriverEditPositionBinding)bind(component, view, R.layout.activity_driver_edit_position);
  }
}
