/*
 * Binds the driver personal-info screen's views and click handlers onto a DriverPersonInfoActivity
 * and later releases them. The constructor looks up each view by id in the source tree, writes it
 * into the activity's fields and attaches debounced click listeners. Both the head image and its
 * row call changHeadImg(). The seven other rows all go to the activity's shared onClick(View),
 * which receives the clicked view. unbind() must be called at most once: it nulls the activity's
 * fields, detaches every listener it attached and then refuses a second call.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class DriverPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind() sets it to null and uses that null as the "already cleared"
   * marker.
   */
  private DriverPersonInfoActivity target;

  /**
   * Each ...ClickView field keeps the view that got a listener, so unbind() can detach that
   * listener later.
   */
  private View headimgClickView;

  private View headimgLlClickView;

  private View areaLlClickView;

  private View isdangerousLlClickView;

  private View idcardLlClickView;

  private View driverphotoLlClickView;

  private View workingphotoLlClickView;

  private View escortphotoLlClickView;

  private View addressLlClickView;

  public DriverPersonInfoActivity_ViewBinding(DriverPersonInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public DriverPersonInfoActivity_ViewBinding(final DriverPersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // The Utils.findRequired* helpers throw when the id is missing or the view has the wrong type,
    // and the quoted description goes into the error message, so a layout change that drops one of
    // these ids fails here rather than later.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // One lookup serves both the field and the listener; the local view variable is reused for
    // each clickable view that follows.
    view = Utils.findRequiredView(source, R.id.headimg, "field 'headimg' and method 'changHeadImg'");
    target.headimg = Utils.castView(view, R.id.headimg, "field 'headimg'", ImageButton.class);
    headimgClickView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap triggers changHeadImg() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changHeadImg();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.isDangerous = Utils.findRequiredViewAsType(source, R.id.is_dangerous, "field 'isDangerous'", TextView.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", TextView.class);
    target.driverphoto = Utils.findRequiredViewAsType(source, R.id.driverphoto, "field 'driverphoto'", TextView.class);
    target.workingphoto = Utils.findRequiredViewAsType(source, R.id.workingphoto, "field 'workingphoto'", TextView.class);
    target.escortphoto = Utils.findRequiredViewAsType(source, R.id.escortphoto, "field 'escortphoto'", TextView.class);
    // The head image's row runs the same changHeadImg() as the image itself, so tapping anywhere
    // on the row behaves like tapping the picture.
    view = Utils.findRequiredView(source, R.id.headimg_ll, "field 'headimgLl' and method 'changHeadImg'");
    target.headimgLl = Utils.castView(view, R.id.headimg_ll, "field 'headimgLl'", LinearLayout.class);
    headimgLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changHeadImg();
      }
    });
    view = Utils.findRequiredView(source, R.id.area_ll, "field 'areaLl' and method 'onClick'");
    target.areaLl = Utils.castView(view, R.id.area_ll, "field 'areaLl'", LinearLayout.class);
    areaLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the activity's single onClick can tell the rows
        // apart by id. The same handler is wired to the area, dangerous, id-card, three photo and
        // address rows.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isdangerous_ll, "field 'isdangerousLl' and method 'onClick'");
    target.isdangerousLl = Utils.castView(view, R.id.isdangerous_ll, "field 'isdangerousLl'", LinearLayout.class);
    isdangerousLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_ll, "field 'idcardLl' and method 'onClick'");
    target.idcardLl = Utils.castView(view, R.id.idcard_ll, "field 'idcardLl'", LinearLayout.class);
    idcardLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.driverphoto_ll, "field 'driverphotoLl' and method 'onClick'");
    target.driverphotoLl = Utils.castView(view, R.id.driverphoto_ll, "field 'driverphotoLl'", LinearLayout.class);
    driverphotoLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workingphoto_ll, "field 'workingphotoLl' and method 'onClick'");
    target.workingphotoLl = Utils.castView(view, R.id.workingphoto_ll, "field 'workingphotoLl'", LinearLayout.class);
    workingphotoLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.escortphoto_ll, "field 'escortphotoLl' and method 'onClick'");
    target.escortphotoLl = Utils.castView(view, R.id.escortphoto_ll, "field 'escortphotoLl'", LinearLayout.class);
    escortphotoLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The address row has a field and a listener but no separate text view bound, unlike the other
    // rows.
    view = Utils.findRequiredView(source, R.id.address_ll, "field 'addressLl' and method 'onClick'");
    target.addressLl = Utils.castView(view, R.id.address_ll, "field 'addressLl'", LinearLayout.class);
    addressLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DriverPersonInfoActivity target = this.target;
    // A second unbind() throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later call fails fast, even if a step below throws.
    this.target = null;

    target.mTopBar = null;
    target.headimg = null;
    target.name = null;
    target.phone = null;
    target.area = null;
    target.isDangerous = null;
    target.idcard = null;
    target.driverphoto = null;
    target.workingphoto = null;
    target.escortphoto = null;
    target.headimgLl = null;
    target.areaLl = null;
    target.isdangerousLl = null;
    target.idcardLl = null;
    target.driverphotoLl = null;
    target.workingphotoLl = null;
    target.escortphotoLl = null;
    target.addressLl = null;

    // The listeners are anonymous classes that capture the activity, so each one is detached and
    // its view reference dropped to stop the views from holding the activity after unbind.
    headimgClickView.setOnClickListener(null);
    headimgClickView = null;
    headimgLlClickView.setOnClickListener(null);
    headimgLlClickView = null;
    areaLlClickView.setOnClickListener(null);
    areaLlClickView = null;
    isdangerousLlClickView.setOnClickListener(null);
    isdangerousLlClickView = null;
    idcardLlClickView.setOnClickListener(null);
    idcardLlClickView = null;
    driverphotoLlClickView.setOnClickListener(null);
    driverphotoLlClickView = null;
    workingphotoLlClickView.setOnClickListener(null);
    workingphotoLlClickView = null;
    escortphotoLlClickView.setOnClickListener(null);
    escortphotoLlClickView = null;
    addressLlClickView.setOnClickListener(null);
    addressLlClickView = null;
  }
}
