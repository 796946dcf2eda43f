/*
 * Gives typed access to the eighteen widgets of the driver position detail layout, together with
 * the Position bound to it. The fields include text views, two image views, a switch, two layout
 * groups, two buttons and the top bar. All are set once in the constructor and cannot be
 * reassigned. inflate and bind tie the class to activity_driver_position_detail and return the
 * concrete subclass from the data binding library. Changing the model goes through the abstract
 * setPositions, so the subclass decides which widgets a new Position updates and when.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Position;

public abstract class ActivityDriverPositionDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView age;

  @NonNull
  public final TextView area;

  @NonNull
  public final ImageView authimg;

  @NonNull
  public final TextView authstate;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final QMUIButton cancleBtn;

  @NonNull
  public final QMUIButton confirmBtn;

  @NonNull
  public final TextView createtime;

  @NonNull
  public final TextView driverType;

  @NonNull
  public final TextView driverage;

  @NonNull
  public final ImageView header;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView salary;

  @NonNull
  public final LinearLayout stateLl;

  @NonNull
  public final Switch stateswitch;

  @NonNull
  public final TextView tips;

  @NonNull
  public final QMUITopBar topbar;

  /**
   * Holds the Position last passed to setPositions. It is null before the first call, and
   * getPositions returns it directly.
   */
  @Bindable
  protected Position mPositions;

  /**
   * The parameters arrive in a fixed order from the subclass and are copied one to one into the
   * final fields. _localFieldCount is the number of observable fields the subclass tracks.
   */
  protected ActivityDriverPositionDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView age, TextView area, ImageView authimg, TextView authstate,
      LinearLayout btnLayout, QMUIButton cancleBtn, QMUIButton confirmBtn, TextView createtime,
      TextView driverType, TextView driverage, ImageView header, TextView name, TextView phone,
      TextView salary, LinearLayout stateLl, Switch stateswitch, TextView tips, QMUITopBar topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.age = age;
    this.area = area;
    this.authimg = authimg;
    this.authstate = authstate;
    this.btnLayout = btnLayout;
    this.cancleBtn = cancleBtn;
    this.confirmBtn = confirmBtn;
    this.createtime = createtime;
    this.driverType = driverType;
    this.driverage = driverage;
    this.header = header;
    this.name = name;
    this.phone = phone;
    this.salary = salary;
    this.stateLl = stateLl;
    this.stateswitch = stateswitch;
    this.tips = tips;
    this.topbar = topbar;
  }

  /**
   * An implementation stores the model and requests a rebind, so the views update during the next
   * binding pass.
   */
  public abstract void setPositions(@Nullable Position positions);

  @Nullable
  public Position getPositions() {
    return mPositions;
  }

  @NonNull
  public static ActivityDriverPositionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component for callers who never registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDriverPositionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the hierarchy is added to root; with false, root only provides layout
    // parameters, and a null root provides none.
    return ViewDataBinding.<ActivityDriverPositionDetailBinding>inflateInternal(inflater, R.layout.activity_driver_position_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDriverPositionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDriverPositionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent and left unattached; the caller must add
    // binding.getRoot() to a hierarchy itself.
    return ViewDataBinding.<ActivityDriverPositionDetailBinding>inflateInternal(inflater, R.layout.activity_driver_position_detail, null, false, component);
  }

  public static ActivityDriverPositionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDriverPositionDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires view to be the root of an activity_driver_position_detail hierarchy.
    return (ActivityDriverPositionDetailBinding)bind(component, view, R.layout.activity_driver_position_detail);
  }
}
