/*
 * Binds InviteRuleActivity's top bar and the LinearLayout that hosts the AgentWeb view, and clears
 * both on unbind.
 */
package com.bririvik.ayd.activity.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class InviteRuleActivity_ViewBinding implements Unbinder {
  private InviteRuleActivity target;

  public InviteRuleActivity_ViewBinding(InviteRuleActivity target) {
    // ButterKnife.bind(this) in the activity reaches this form, which searches the window decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public InviteRuleActivity_ViewBinding(InviteRuleActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
    // content is required because onCreate attaches AgentWeb to it right after binding.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InviteRuleActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.content = null;
  }
}
