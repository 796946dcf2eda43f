/*
 * Connects WorkPayNewActivity's view fields to the views of its layout and routes taps on the
 * code-request view and the confirm button to the activity's onClick. The constructor finds each
 * view by id under a root view and throws if a view is missing or of the wrong type. It keeps the
 * two clickable views so that unbind can later detach their listeners. unbind reverses the binding
 * by nulling every field and listener, and it refuses to run twice.
 */
package com.bririvik.ayd.activity.work;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class WorkPayNewActivity_ViewBinding implements Unbinder {
  private WorkPayNewActivity target;

  private View viewSource;

  private View viewSource1;

  public WorkPayNewActivity_ViewBinding(WorkPayNewActivity target) {
    // Uses the window's decor view as root, so setContentView must already have set the layout.
    this(target, target.getWindow().getDecorView());
  }

  public WorkPayNewActivity_ViewBinding(final WorkPayNewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name when the id is absent from the layout or the
    // view is not of the given class.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.jobname = Utils.findRequiredViewAsType(source, R.id.jobname, "field 'jobname'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.areas = Utils.findRequiredViewAsType(source, R.id.areas, "field 'areas'", TextView.class);
    target.companynames = Utils.findRequiredViewAsType(source, R.id.companynames, "field 'companynames'", TextView.class);
    target.votecounts = Utils.findRequiredViewAsType(source, R.id.votecounts, "field 'votecounts'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.headimg = Utils.findRequiredViewAsType(source, R.id.headimg, "field 'headimg'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.jiedan = Utils.findRequiredViewAsType(source, R.id.jiedan, "field 'jiedan'", TextView.class);
    target.scores = Utils.findRequiredViewAsType(source, R.id.scores, "field 'scores'", TextView.class);
    target.payphone = Utils.findRequiredViewAsType(source, R.id.payphone, "field 'payphone'", TextView.class);
    target.payphonetext = Utils.findRequiredViewAsType(source, R.id.payphonetext, "field 'payphonetext'", TextView.class);
    target.codetext = Utils.findRequiredViewAsType(source, R.id.codetext, "field 'codetext'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // This view is both a field and a click source, so it is found once and then cast; viewSource
    // keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.getverificationcode, "field 'getverificationcode' and method 'onClick'");
    target.getverificationcode = Utils.castView(view, R.id.getverificationcode, "field 'getverificationcode'", TextView.class);
    viewSource = view;
    // The debouncing listener drops a repeated tap that arrives before the first tap has been
    // handled, which limits duplicate requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.othertext = Utils.findRequiredViewAsType(source, R.id.othertext, "field 'othertext'", TextView.class);
    target.moneycount = Utils.findRequiredViewAsType(source, R.id.moneycount, "field 'moneycount'", TextView.class);
    target.yuan = Utils.findRequiredViewAsType(source, R.id.yuan, "field 'yuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", QMUIButton.class);
    // viewSource1 keeps the confirm button for the same reason viewSource keeps the code-request
    // view.
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkPayNewActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to the views.
    target.topbar = null;
    target.jobname = null;
    target.money = null;
    target.time = null;
    target.areas = null;
    target.companynames = null;
    target.votecounts = null;
    target.detail = null;
    target.headimg = null;
    target.username = null;
    target.phone = null;
    target.jiedan = null;
    target.scores = null;
    target.payphone = null;
    target.payphonetext = null;
    target.codetext = null;
    target.code = null;
    target.getverificationcode = null;
    target.othertext = null;
    target.moneycount = null;
    target.yuan = null;
    target.confirm = null;

    // Removing the listeners stops the views from calling onClick on an unbound activity.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
