/*
 * Finds PubInvoiceActivity's form views by id and stores them in its fields. submit, chooseTitle,
 * detailClick and chooseTitles also have their raw views kept here and a debouncing click listener
 * that passes the clicked view to target.onViewClicked. The two constructors differ only in the
 * root view searched. unbind() nulls every target field, removes the four listeners through the
 * kept views, and throws on a second call.
 */
package com.bririvik.ayd.activity.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

/**
 * Binds PubInvoiceActivity's views by ids named like its fields and wires submit, chooseTitle,
 * chooseTitles and detailClick to onViewClicked(View); unbind() undoes both once.
 */
public class PubInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which nulls it first so that a repeat call fails.
   */
  private PubInvoiceActivity target;

  /**
   * Kept apart from target.submit, because unbind() nulls that field before it removes this view's
   * listener.
   */
  private View submitView;

  private View chooseTitleView;

  private View detailClickView;

  private View chooseTitlesView;

  public PubInvoiceActivity_ViewBinding(PubInvoiceActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous click listeners below can call it.
   */
  public PubInvoiceActivity_ViewBinding(final PubInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.invoiceTitle = Utils.findRequiredViewAsType(source, R.id.invoiceTitle, "field 'invoiceTitle'", RelativeLayout.class);
    target.coms = Utils.findRequiredViewAsType(source, R.id.coms, "field 'coms'", RadioButton.class);
    target.personal = Utils.findRequiredViewAsType(source, R.id.personal, "field 'personal'", RadioButton.class);
    target.comtype = Utils.findRequiredViewAsType(source, R.id.comtype, "field 'comtype'", RadioGroup.class);
    target.companyname = Utils.findRequiredViewAsType(source, R.id.companyname, "field 'companyname'", EditText.class);
    target.companynum = Utils.findRequiredViewAsType(source, R.id.companynum, "field 'companynum'", EditText.class);
    target.companyaddress = Utils.findRequiredViewAsType(source, R.id.companyaddress, "field 'companyaddress'", EditText.class);
    target.companyphone = Utils.findRequiredViewAsType(source, R.id.companyphone, "field 'companyphone'", EditText.class);
    target.companybank = Utils.findRequiredViewAsType(source, R.id.companybank, "field 'companybank'", EditText.class);
    target.bankaccount = Utils.findRequiredViewAsType(source, R.id.bankaccount, "field 'bankaccount'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.comlayout = Utils.findRequiredViewAsType(source, R.id.comlayout, "field 'comlayout'", LinearLayout.class);
    target.personlayout = Utils.findRequiredViewAsType(source, R.id.personlayout, "field 'personlayout'", LinearLayout.class);
    // findRequiredView throws if the id is missing. The message names both the field and the
    // method, which locates the failing binding.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    // castView checks that the found view is a QMUIButton before the field takes it.
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", QMUIButton.class);
    submitView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the main
    // thread, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so one handler serves all four clickable views.
        target.onViewClicked(p0);
      }
    });
    // invoicecount has no click handler, so only the field is set.
    target.invoicecount = Utils.findRequiredViewAsType(source, R.id.invoicecount, "field 'invoicecount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chooseTitle, "field 'chooseTitle' and method 'onViewClicked'");
    target.chooseTitle = Utils.castView(view, R.id.chooseTitle, "field 'chooseTitle'", ImageButton.class);
    chooseTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.detailClick, "field 'detailClick' and method 'onViewClicked'");
    target.detailClick = Utils.castView(view, R.id.detailClick, "field 'detailClick'", LinearLayout.class);
    detailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlename = Utils.findRequiredViewAsType(source, R.id.titlename, "field 'titlename'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chooseTitles, "field 'chooseTitles' and method 'onViewClicked'");
    target.chooseTitles = Utils.castView(view, R.id.chooseTitles, "field 'chooseTitles'", ImageButton.class);
    chooseTitlesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PubInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind, even if the
    // activity object lives on.
    target.topbar = null;
    target.amount = null;
    target.invoiceTitle = null;
    target.coms = null;
    target.personal = null;
    target.comtype = null;
    target.companyname = null;
    target.companynum = null;
    target.companyaddress = null;
    target.companyphone = null;
    target.companybank = null;
    target.bankaccount = null;
    target.email = null;
    target.comlayout = null;
    target.personlayout = null;
    target.submit = null;
    target.invoicecount = null;
    target.chooseTitle = null;
    target.detailClick = null;
    target.titlename = null;
    target.chooseTitles = null;

    // Listeners are removed through the kept views because the matching target fields were already
    // nulled above.
    submitView.setOnClickListener(null);
    submitView = null;
    chooseTitleView.setOnClickListener(null);
    chooseTitleView = null;
    detailClickView.setOnClickListener(null);
    detailClickView = null;
    chooseTitlesView.setOnClickListener(null);
    chooseTitlesView = null;
  }
}
