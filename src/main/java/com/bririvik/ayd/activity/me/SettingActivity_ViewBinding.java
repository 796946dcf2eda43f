/*
 * Binds every view field of SettingActivity by id under a root view, using required lookups that
 * fail on a missing id or wrong type. The two switches and the rows around them also get debounced
 * click listeners. The join switch and join_ll call onClick(), and the notification switch and
 * notifi_ll call onClickNotifi(), so tapping either a switch or its row toggles the same stored
 * setting. unbind reverses all of it and may run only once.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept only so unbind can detach the click listeners set on these four views.
   */
  private View stateSwitchClickView;
  private View joinLlClickView;
  private View notifiSwitchClickView;
  private View notifiLlClickView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view holds the whole window, so ids in the activity's current content view can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view so the same instance is cast into a field, remembered and
    // given a listener.
    View view;
    // The quoted description only goes into the exception message when the lookup fails.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.accounttext = Utils.findRequiredViewAsType(source, R.id.accounttext, "field 'accounttext'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", RelativeLayout.class);
    target.myinfotext = Utils.findRequiredViewAsType(source, R.id.myinfotext, "field 'myinfotext'", TextView.class);
    target.myinfo = Utils.findRequiredViewAsType(source, R.id.myinfo, "field 'myinfo'", RelativeLayout.class);
    target.myexchangetext = Utils.findRequiredViewAsType(source, R.id.myexchangetext, "field 'myexchangetext'", TextView.class);
    target.myexchange = Utils.findRequiredViewAsType(source, R.id.myexchange, "field 'myexchange'", RelativeLayout.class);
    target.checkversionstext = Utils.findRequiredViewAsType(source, R.id.checkversionstext, "field 'checkversionstext'", TextView.class);
    target.checkversions = Utils.findRequiredViewAsType(source, R.id.checkversions, "field 'checkversions'", RelativeLayout.class);
    target.otherlinearlayout = Utils.findRequiredViewAsType(source, R.id.otherlinearlayout, "field 'otherlinearlayout'", LinearLayout.class);
    target.logout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'logout'", QMUIButton.class);
    target.withdrawbuttonlinearlayout = Utils.findRequiredViewAsType(source, R.id.withdrawbuttonlinearlayout, "field 'withdrawbuttonlinearlayout'", QMUILinearLayout.class);
    // No cast here, because these fields are declared as plain View.
    target.myexchangeline = Utils.findRequiredView(source, R.id.myexchangeline, "field 'myexchangeline'");
    target.myinfoview = Utils.findRequiredView(source, R.id.myinfoview, "field 'myinfoview'");
    target.addresstext = Utils.findRequiredViewAsType(source, R.id.addresstext, "field 'addresstext'", TextView.class);
    target.addresslayout = Utils.findRequiredViewAsType(source, R.id.addresslayout, "field 'addresslayout'", RelativeLayout.class);
    target.addressline = Utils.findRequiredView(source, R.id.addressline, "field 'addressline'");
    target.versioncode = Utils.findRequiredViewAsType(source, R.id.versioncode, "field 'versioncode'", TextView.class);
    target.privacyprotocollayout = Utils.findRequiredViewAsType(source, R.id.privacyprotocollayout, "field 'privacyprotocollayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.stateswitch, "field 'stateswitch' and method 'onClick'");
    target.stateswitch = Utils.castView(view, R.id.stateswitch, "field 'stateswitch'", Switch.class);
    stateSwitchClickView = view;
    // Debouncing drops a second click that arrives in quick succession, so a double tap toggles
    // once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The row calls the same no-argument onClick() as the switch inside it; onClick() sets the
    // switch's checked state itself, so a row tap still updates the switch.
    view = Utils.findRequiredView(source, R.id.join_ll, "field 'joinLl' and method 'onClick'");
    target.joinLl = Utils.castView(view, R.id.join_ll, "field 'joinLl'", RelativeLayout.class);
    joinLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Same pairing for notifications: the switch and notifi_ll both end in onClickNotifi().
    view = Utils.findRequiredView(source, R.id.notifiswitch, "field 'notifiswitch' and method 'onClickNotifi'");
    target.notifiswitch = Utils.castView(view, R.id.notifiswitch, "field 'notifiswitch'", Switch.class);
    notifiSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotifi();
      }
    });
    view = Utils.findRequiredView(source, R.id.notifi_ll, "field 'notifiLl' and method 'onClickNotifi'");
    target.notifiLl = Utils.castView(view, R.id.notifi_ll, "field 'notifiLl'", RelativeLayout.class);
    notifiLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotifi();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity holding on to the destroyed views.
    target.mTopBar = null;
    target.accounttext = null;
    target.account = null;
    target.myinfotext = null;
    target.myinfo = null;
    target.myexchangetext = null;
    target.myexchange = null;
    target.checkversionstext = null;
    target.checkversions = null;
    target.otherlinearlayout = null;
    target.logout = null;
    target.withdrawbuttonlinearlayout = null;
    target.myexchangeline = null;
    target.myinfoview = null;
    target.addresstext = null;
    target.addresslayout = null;
    target.addressline = null;
    target.versioncode = null;
    target.privacyprotocollayout = null;
    target.stateswitch = null;
    target.joinLl = null;
    target.notifiswitch = null;
    target.notifiLl = null;

    // Removing the listeners drops the views' references to the activity captured in them.
    stateSwitchClickView.setOnClickListener(null);
    stateSwitchClickView = null;
    joinLlClickView.setOnClickListener(null);
    joinLlClickView = null;
    notifiSwitchClickView.setOnClickListener(null);
    notifiSwitchClickView = null;
    notifiLlClickView.setOnClickListener(null);
    notifiLlClickView = null;
  }
}
