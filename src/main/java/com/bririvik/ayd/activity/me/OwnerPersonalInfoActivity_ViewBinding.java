/*
 * Binds the views of the owner personal-info layout into OwnerPersonalInfoActivity's
 * package-visible fields and wires its clickable views back to the activity. The constructor looks
 * each view up by id under a root view, casts it and stores it in the matching activity field. For
 * eight views it also installs a debounced click listener that calls the activity: two call
 * changHeadImg and six call onClick. unbind reverses all of this exactly once and throws if it is
 * called again.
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

public class OwnerPersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private OwnerPersonalInfoActivity target;

  /**
   * Each *ClickView field keeps the view a listener was set on. unbind can then still remove that
   * listener after it has nulled the activity's own fields.
   */
  private View headimgClickView;

  private View headimgLlClickView;

  private View areaLlClickView;

  private View idcardLlClickView;

  private View adressLlClickView;

  private View businessLlClickView;

  private View banknameLlClickView;

  private View bankcarnoLlClickView;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * window content. The activity's layout must already be set, or the required lookups throw.
   */
  public OwnerPersonalInfoActivity_ViewBinding(OwnerPersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each listed id must exist under source. If one is missing, the Utils lookup throws, and the
   * quoted description names the affected field and method in the message.
   */
  public OwnerPersonalInfoActivity_ViewBinding(final OwnerPersonalInfoActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view. It is looked up untyped first so that one reference can be
    // cast into the activity field, saved for unbind and given a listener.
    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.headimg, "field 'headimg' and method 'changHeadImg'");
    target.headimg = Utils.castView(view, R.id.headimg, "field 'headimg'", ImageButton.class);
    headimgClickView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the main thread re-enables
    // clicks, so a quick double tap calls changHeadImg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changHeadImg();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.idcardpostivephoto = Utils.findRequiredViewAsType(source, R.id.idcardpostivephoto, "field 'idcardpostivephoto'", TextView.class);
    // The row around the head image and the image button itself both call changHeadImg, so a tap
    // on either has the same effect.
    view = Utils.findRequiredView(source, R.id.headimg_ll, "field 'headimgLl' and method 'changHeadImg'");
    target.headimgLl = Utils.castView(view, R.id.headimg_ll, "field 'headimgLl'", LinearLayout.class);
    headimgLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changHeadImg();
      }
    });
    target.nameLl = Utils.findRequiredViewAsType(source, R.id.name_ll, "field 'nameLl'", LinearLayout.class);
    target.phoneLl = Utils.findRequiredViewAsType(source, R.id.phone_ll, "field 'phoneLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.area_ll, "field 'areaLl' and method 'onClick'");
    target.areaLl = Utils.castView(view, R.id.area_ll, "field 'areaLl'", LinearLayout.class);
    areaLlClickView = view;
    // This listener and the five row listeners below all call the activity's single onClick. Each
    // passes the clicked view p0, so the handler receives the row that fired.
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
    view = Utils.findRequiredView(source, R.id.address_ll, "field 'adressLl' and method 'onClick'");
    target.adressLl = Utils.castView(view, R.id.address_ll, "field 'adressLl'", LinearLayout.class);
    adressLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // businessPicture, bankname and bankcarno are display-only and get no listener. Only their
    // enclosing *_ll rows are clickable.
    target.businessPicture = Utils.findRequiredViewAsType(source, R.id.business_picture, "field 'businessPicture'", TextView.class);
    view = Utils.findRequiredView(source, R.id.business_ll, "field 'businessLl' and method 'onClick'");
    target.businessLl = Utils.castView(view, R.id.business_ll, "field 'businessLl'", LinearLayout.class);
    businessLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bankname = Utils.findRequiredViewAsType(source, R.id.bankname, "field 'bankname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bankname_ll, "field 'banknameLl' and method 'onClick'");
    target.banknameLl = Utils.castView(view, R.id.bankname_ll, "field 'banknameLl'", LinearLayout.class);
    banknameLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bankcarno = Utils.findRequiredViewAsType(source, R.id.bankcarno, "field 'bankcarno'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bankcarno_ll, "field 'bankcarnoLl' and method 'onClick'");
    target.bankcarnoLl = Utils.castView(view, R.id.bankcarno_ll, "field 'bankcarnoLl'", LinearLayout.class);
    bankcarnoLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Runs in a fixed order: target is cleared first to mark the binding as spent, then the
   * activity's view fields, then the listeners through the saved click views.
   */
  @Override
  public void unbind() {
    OwnerPersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.headimg = null;
    target.name = null;
    target.phone = null;
    target.area = null;
    target.idcardpostivephoto = null;
    target.headimgLl = null;
    target.nameLl = null;
    target.phoneLl = null;
    target.areaLl = null;
    target.idcardLl = null;
    target.adressLl = null;
    target.businessPicture = null;
    target.businessLl = null;
    target.bankname = null;
    target.banknameLl = null;
    target.bankcarno = null;
    target.bankcarnoLl = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    headimgClickView.setOnClickListener(null);
    headimgClickView = null;
    headimgLlClickView.setOnClickListener(null);
    headimgLlClickView = null;
    areaLlClickView.setOnClickListener(null);
    areaLlClickView = null;
    idcardLlClickView.setOnClickListener(null);
    idcardLlClickView = null;
    adressLlClickView.setOnClickListener(null);
    adressLlClickView = null;
    businessLlClickView.setOnClickListener(null);
    businessLlClickView = null;
    banknameLlClickView.setOnClickListener(null);
    banknameLlClickView = null;
    bankcarnoLlClickView.setOnClickListener(null);
    bankcarnoLlClickView = null;
  }
}
