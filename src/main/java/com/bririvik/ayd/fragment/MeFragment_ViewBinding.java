/*
 * Connects a MeFragment to its inflated layout. The constructor looks up each required view in a
 * source view by resource id, stores it in the matching fragment field and wires one click
 * handler, and unbind reverses all of it. The binding keeps the fragment in target and the
 * clickable view in bindacountImgClickView, so unbind can null every fragment field and detach the
 * listener. Construction must come first because unbind relies on both references, and a second
 * unbind call throws instead of running twice. Every lookup is required, so a layout lacking any
 * of these ids stops construction with an exception rather than leaving a field null.
 */
package com.bririvik.ayd.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.bririvik.ayd.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements the Unbinder contract, so whoever holds this instance can release all of the
 * fragment's view references with a single unbind call.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and that null then marks the
   * bindings as already cleared.
   */
  private MeFragment target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor, because unbind nulls
   * the fragment's own field for this view.
   */
  private View bindacountImgClickView;

  /**
   * Assigns the fields one by one from views under source. Each findRequiredViewAsType checks that
   * the id exists under source and that the view has the given class. The quoted string names the
   * field in the failure message, so after a layout change the error shows which field broke.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Containers are typed as QMUILinearLayout and icons as ImageButton; if the layout switches a
    // widget to another class without a matching change here, the type check fails when the
    // binding is built.
    target.myorderAndLookAllLinearLayout = Utils.findRequiredViewAsType(source, R.id.myorderAndLookAllLinearLayout, "field 'myorderAndLookAllLinearLayout'", QMUILinearLayout.class);
    target.mywalletslinearlayout = Utils.findRequiredViewAsType(source, R.id.mywalletslinearlayout, "field 'mywalletslinearlayout'", QMUILinearLayout.class);
    target.signinimag = Utils.findRequiredViewAsType(source, R.id.signinimag, "field 'signinimag'", ImageView.class);
    target.otherlinearlayout = Utils.findRequiredViewAsType(source, R.id.otherlinearlayout, "field 'otherlinearlayout'", LinearLayout.class);
    target.executeimag = Utils.findRequiredViewAsType(source, R.id.executeimag, "field 'executeimag'", ImageButton.class);
    target.meinvite = Utils.findRequiredViewAsType(source, R.id.meinvite, "field 'meinvite'", ImageButton.class);
    target.mywalletlinearlayout = Utils.findRequiredViewAsType(source, R.id.mywalletlinearlayout, "field 'mywalletlinearlayout'", QMUILinearLayout.class);
    target.waitexecuteimg = Utils.findRequiredViewAsType(source, R.id.waitexecuteimg, "field 'waitexecuteimg'", ImageButton.class);
    target.waitexecutetxts = Utils.findRequiredViewAsType(source, R.id.waitexecutetxts, "field 'waitexecutetxts'", TextView.class);
    target.waitexecute = Utils.findRequiredViewAsType(source, R.id.waitexecute, "field 'waitexecute'", QMUILinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.evaluate = Utils.findRequiredViewAsType(source, R.id.evaluate, "field 'evaluate'", TextView.class);
    target.opinionimag = Utils.findRequiredViewAsType(source, R.id.opinionimag, "field 'opinionimag'", ImageButton.class);
    target.opiniontext = Utils.findRequiredViewAsType(source, R.id.opiniontext, "field 'opiniontext'", TextView.class);
    target.opinion = Utils.findRequiredViewAsType(source, R.id.opinion, "field 'opinion'", QMUILinearLayout.class);
    target.judgeLl = Utils.findRequiredViewAsType(source, R.id.judge_ll, "field 'judgeLl'", LinearLayout.class);
    target.infoLl = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'infoLl'", LinearLayout.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.nameLl = Utils.findRequiredViewAsType(source, R.id.name_ll, "field 'nameLl'", LinearLayout.class);
    target.walletimag = Utils.findRequiredViewAsType(source, R.id.walletimag, "field 'walletimag'", ImageButton.class);
    target.wallettext = Utils.findRequiredViewAsType(source, R.id.wallettext, "field 'wallettext'", TextView.class);
    target.walletLl = Utils.findRequiredViewAsType(source, R.id.wallet_ll, "field 'walletLl'", QMUILinearLayout.class);
    target.detailimag = Utils.findRequiredViewAsType(source, R.id.detailimag, "field 'detailimag'", ImageButton.class);
    target.detailtext = Utils.findRequiredViewAsType(source, R.id.detailtext, "field 'detailtext'", TextView.class);
    target.recordimag = Utils.findRequiredViewAsType(source, R.id.recordimag, "field 'recordimag'", ImageButton.class);
    target.recordtext = Utils.findRequiredViewAsType(source, R.id.recordtext, "field 'recordtext'", TextView.class);
    target.lookrecord = Utils.findRequiredViewAsType(source, R.id.lookrecord, "field 'lookrecord'", QMUILinearLayout.class);
    target.helptext = Utils.findRequiredViewAsType(source, R.id.helptext, "field 'helptext'", TextView.class);
    target.moneytype = Utils.findRequiredViewAsType(source, R.id.moneytype, "field 'moneytype'", TextView.class);
    // Unlike the other fields, bindacount_img is fetched untyped first because the same view also
    // gets a click listener. The description names both the field and onBindacountClicked, so a
    // missing id points at both.
    View view = Utils.findRequiredView(source, R.id.bindacount_img, "field 'bindacountImg' and method 'onBindacountClicked'");
    // castView checks the type separately and fails if the layout puts anything other than an
    // ImageButton at this id.
    target.bindacountImg = Utils.castView(view, R.id.bindacount_img, "field 'bindacountImg'", ImageButton.class);
    bindacountImgClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, which
    // limits duplicate onBindacountClicked calls from repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls the final constructor argument, not this.target, so the handler still works after
        // that field is cleared. Only removing the listener in unbind stops these calls.
        target.onBindacountClicked();
      }
    });
    // The remaining lookups follow the same required, type-checked pattern. Their order only
    // decides which missing id is reported first.
    target.executetext = Utils.findRequiredViewAsType(source, R.id.executetext, "field 'executetext'", TextView.class);
    target.bindacountText = Utils.findRequiredViewAsType(source, R.id.bindacount_text, "field 'bindacountText'", TextView.class);
    target.bindacount = Utils.findRequiredViewAsType(source, R.id.bindacount, "field 'bindacount'", QMUILinearLayout.class);
    target.mycommentimag = Utils.findRequiredViewAsType(source, R.id.mycommentimag, "field 'mycommentimag'", ImageButton.class);
    target.mycomment = Utils.findRequiredViewAsType(source, R.id.mycomment, "field 'mycomment'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", QMUILinearLayout.class);
    target.balances = Utils.findRequiredViewAsType(source, R.id.balances, "field 'balances'", QMUILinearLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.headbackground = Utils.findRequiredViewAsType(source, R.id.headbackground, "field 'headbackground'", QMUILinearLayout.class);
    target.myorder = Utils.findRequiredViewAsType(source, R.id.myorder, "field 'myorder'", TextView.class);
    target.execute = Utils.findRequiredViewAsType(source, R.id.execute, "field 'execute'", QMUILinearLayout.class);
    target.waitpayimag = Utils.findRequiredViewAsType(source, R.id.waitpayimag, "field 'waitpayimag'", ImageButton.class);
    target.waitpaytext = Utils.findRequiredViewAsType(source, R.id.waitpaytext, "field 'waitpaytext'", TextView.class);
    target.waitpay = Utils.findRequiredViewAsType(source, R.id.waitpay, "field 'waitpay'", QMUILinearLayout.class);
    target.alreadypayimag = Utils.findRequiredViewAsType(source, R.id.alreadypayimag, "field 'alreadypayimag'", ImageButton.class);
    target.alreadypaytext = Utils.findRequiredViewAsType(source, R.id.alreadypaytext, "field 'alreadypaytext'", TextView.class);
    target.alreadypay = Utils.findRequiredViewAsType(source, R.id.alreadypay, "field 'alreadypay'", QMUILinearLayout.class);
    target.waitappraiseimag = Utils.findRequiredViewAsType(source, R.id.waitappraiseimag, "field 'waitappraiseimag'", ImageButton.class);
    target.waitappraisetext = Utils.findRequiredViewAsType(source, R.id.waitappraisetext, "field 'waitappraisetext'", TextView.class);
    target.waitappraise = Utils.findRequiredViewAsType(source, R.id.waitappraise, "field 'waitappraise'", QMUILinearLayout.class);
    target.myorders = Utils.findRequiredViewAsType(source, R.id.myorders, "field 'myorders'", QMUILinearLayout.class);
    target.myorderlinearlayout = Utils.findRequiredViewAsType(source, R.id.myorderlinearlayout, "field 'myorderlinearlayout'", QMUILinearLayout.class);
    target.helpimag = Utils.findRequiredViewAsType(source, R.id.helpimag, "field 'helpimag'", ImageButton.class);
    target.settingimag = Utils.findRequiredViewAsType(source, R.id.settingimag, "field 'settingimag'", ImageButton.class);
    target.settingtext = Utils.findRequiredViewAsType(source, R.id.settingtext, "field 'settingtext'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
  }

  /**
   * Nulls every field the constructor set so the fragment no longer holds these views, then
   * detaches the one click listener.
   */
  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field assignments so the guard above trips on any later call; the local
    // copy serves for the rest of the method.
    this.target = null;

    target.myorderAndLookAllLinearLayout = null;
    target.mywalletslinearlayout = null;
    target.signinimag = null;
    target.otherlinearlayout = null;
    target.executeimag = null;
    target.meinvite = null;
    target.mywalletlinearlayout = null;
    target.waitexecuteimg = null;
    target.waitexecutetxts = null;
    target.waitexecute = null;
    target.phone = null;
    target.score = null;
    target.evaluate = null;
    target.opinionimag = null;
    target.opiniontext = null;
    target.opinion = null;
    target.judgeLl = null;
    target.infoLl = null;
    target.money = null;
    target.nameLl = null;
    target.walletimag = null;
    target.wallettext = null;
    target.walletLl = null;
    target.detailimag = null;
    target.detailtext = null;
    target.recordimag = null;
    target.recordtext = null;
    target.lookrecord = null;
    target.helptext = null;
    target.moneytype = null;
    target.bindacountImg = null;
    target.executetext = null;
    target.bindacountText = null;
    target.bindacount = null;
    target.mycommentimag = null;
    target.mycomment = null;
    target.comment = null;
    target.balances = null;
    target.header = null;
    target.name = null;
    target.headbackground = null;
    target.myorder = null;
    target.execute = null;
    target.waitpayimag = null;
    target.waitpaytext = null;
    target.waitpay = null;
    target.alreadypayimag = null;
    target.alreadypaytext = null;
    target.alreadypay = null;
    target.waitappraiseimag = null;
    target.waitappraisetext = null;
    target.waitappraise = null;
    target.myorders = null;
    target.myorderlinearlayout = null;
    target.helpimag = null;
    target.settingimag = null;
    target.settingtext = null;
    target.state = null;

    // The listener set in the constructor holds the fragment. Removing it stops a view that
    // outlives this binding from keeping the fragment reachable or calling onBindacountClicked.
    bindacountImgClickView.setOnClickListener(null);
    bindacountImgClickView = null;
  }
}
