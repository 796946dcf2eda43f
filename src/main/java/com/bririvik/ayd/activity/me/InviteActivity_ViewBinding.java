/*
 * Binds InviteActivity's top bar and four image views from a source view and nulls them on unbind.
 * It sets no listeners, because the activity registers itself as the click handler.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;



  public InviteActivity_ViewBinding(InviteActivity target) {
    // Delegates with the window decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    // Each lookup is required and throws, naming the field, if its id is missing from the layout.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.codeImage, "field 'codeImage'", ImageView.class);
    target.inviteButton = Utils.findRequiredViewAsType(source, R.id.invite_button, "field 'inviteButton'", ImageView.class);
    target.inviteRule = Utils.findRequiredViewAsType(source, R.id.invite_rule, "field 'inviteRule'", ImageView.class);
    target.inviteDetail = Utils.findRequiredViewAsType(source, R.id.invite_detail, "field 'inviteDetail'", ImageView.class);
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to the views.
    target.mTopBar = null;
    target.codeImage = null;
    target.inviteButton = null;
    target.inviteRule = null;
    target.inviteDetail = null;


  }
}
