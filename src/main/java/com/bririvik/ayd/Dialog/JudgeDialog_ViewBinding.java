/*
 * Wires JudgeDialog's fields and click handlers to the views of its layout in ButterKnife's
 * generated-binding style, and undoes this on unbind. The constructor looks up each required view
 * by id, casts it into the matching dialog field, and for every clickable view installs a
 * debouncing listener that calls the dialog's onClick or setConfirm. It keeps its own references
 * to the clickable views so unbind can clear their listeners after nulling the dialog's fields.
 */
package com.bririvik.ayd.Dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.bririvik.ayd.R;

/**
 * One instance serves one dialog; after unbind it holds no target and cannot be reused.
 */
public class JudgeDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which relies on it being non-null to detect a
   * second call.
   */
  private JudgeDialog target;

  /**
   * Each clickable view is kept here only so unbind can clear its listener.
   */
  private View firstTextClick;
  private View firstLayoutClick;
  private View secondTextClick;
  private View thirdlyTextClick;
  private View thirdlyLayoutClick;
  private View fourthlyTextClick;
  private View confirmClick;
  private View firstToggleClick;
  private View secondToggleClick;
  private View thirdlyToggleClick;
  private View fourthlyToggleClick;
  private View secondLayoutClick;
  private View fourthlylayoutClick;

  /**
   * Binding against the decor view requires the dialog's content view to be set already, which
   * onCreate does before binding.
   */
  public JudgeDialog_ViewBinding(JudgeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public JudgeDialog_ViewBinding(final JudgeDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException with the given description when the id is not
    // found under source, so a layout missing any of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.first_text, "field 'firstText' and method 'onClick'");
    target.firstText = Utils.castView(view, R.id.first_text, "field 'firstText'", TextView.class);
    firstTextClick = view;
    // ButterKnife's debouncing listener drops taps that come in quick succession, so a double tap
    // on a row or the confirm button is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.firstLayout, "field 'firstLayout' and method 'onClick'");
    target.firstLayout = Utils.castView(view, R.id.firstLayout, "field 'firstLayout'", RelativeLayout.class);
    firstLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_text, "field 'secondText' and method 'onClick'");
    target.secondText = Utils.castView(view, R.id.second_text, "field 'secondText'", TextView.class);
    secondTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirdly_text, "field 'thirdlyText' and method 'onClick'");
    target.thirdlyText = Utils.castView(view, R.id.thirdly_text, "field 'thirdlyText'", TextView.class);
    thirdlyTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirdly_layout, "field 'thirdlyLayout' and method 'onClick'");
    target.thirdlyLayout = Utils.castView(view, R.id.thirdly_layout, "field 'thirdlyLayout'", RelativeLayout.class);
    thirdlyLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fourthly_text, "field 'fourthlyText' and method 'onClick'");
    target.fourthlyText = Utils.castView(view, R.id.fourthly_text, "field 'fourthlyText'", TextView.class);
    fourthlyTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remark input and the rating bar are bound without listeners; setConfirm only reads them.
    target.judgedetail = Utils.findRequiredViewAsType(source, R.id.judgedetail, "field 'judgedetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'setConfirm'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", QMUIButton.class);
    confirmClick = view;
    // Only the confirm button is routed to setConfirm; every other bound click goes to onClick,
    // which tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setConfirm();
      }
    });
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    // The four toggles forward to the same onClick as their labels and layouts, where their cases
    // toggle first and then share the row handling.
    view = Utils.findRequiredView(source, R.id.first_toggle, "field 'firstToggle' and method 'onClick'");
    target.firstToggle = Utils.castView(view, R.id.first_toggle, "field 'firstToggle'", ToggleButton.class);
    firstToggleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_toggle, "field 'secondToggle' and method 'onClick'");
    target.secondToggle = Utils.castView(view, R.id.second_toggle, "field 'secondToggle'", ToggleButton.class);
    secondToggleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.thirdly_toggle, "field 'thirdlyToggle' and method 'onClick'");
    target.thirdlyToggle = Utils.castView(view, R.id.thirdly_toggle, "field 'thirdlyToggle'", ToggleButton.class);
    thirdlyToggleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fourthly_toggle, "field 'fourthlyToggle' and method 'onClick'");
    target.fourthlyToggle = Utils.castView(view, R.id.fourthly_toggle, "field 'fourthlyToggle'", ToggleButton.class);
    fourthlyToggleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.secondLayout, "field 'secondLayout' and method 'onClick'");
    target.secondLayout = Utils.castView(view, R.id.secondLayout, "field 'secondLayout'", RelativeLayout.class);
    secondLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fourthlylayout, "field 'fourthlylayout' and method 'onClick'");
    target.fourthlylayout = Utils.castView(view, R.id.fourthlylayout, "field 'fourthlylayout'", RelativeLayout.class);
    fourthlylayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every dialog field and listener set in the constructor, so the views no longer call
   * back into the dialog.
   */
  @Override
  public void unbind() {
    JudgeDialog target = this.target;
    // A second call throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null again, so any later onClick or setConfirm call
    // would fail on them.
    target.firstText = null;
    target.firstLayout = null;
    target.secondText = null;
    target.thirdlyText = null;
    target.thirdlyLayout = null;
    target.fourthlyText = null;
    target.judgedetail = null;
    target.confirm = null;
    target.ratingBar = null;
    target.firstToggle = null;
    target.secondToggle = null;
    target.thirdlyToggle = null;
    target.fourthlyToggle = null;
    target.secondLayout = null;
    target.fourthlylayout = null;

    // Listeners are removed through the locally kept references, since the dialog's own fields
    // were already nulled above.
    firstTextClick.setOnClickListener(null);
    firstTextClick = null;
    firstLayoutClick.setOnClickListener(null);
    firstLayoutClick = null;
    secondTextClick.setOnClickListener(null);
    secondTextClick = null;
    thirdlyTextClick.setOnClickListener(null);
    thirdlyTextClick = null;
    thirdlyLayoutClick.setOnClickListener(null);
    thirdlyLayoutClick = null;
    fourthlyTextClick.setOnClickListener(null);
    fourthlyTextClick = null;
    confirmClick.setOnClickListener(null);
    confirmClick = null;
    firstToggleClick.setOnClickListener(null);
    firstToggleClick = null;
    secondToggleClick.setOnClickListener(null);
    secondToggleClick = null;
    thirdlyToggleClick.setOnClickListener(null);
    thirdlyToggleClick = null;
    fourthlyToggleClick.setOnClickListener(null);
    fourthlyToggleClick = null;
    secondLayoutClick.setOnClickListener(null);
    secondLayoutClick = null;
    fourthlylayoutClick.setOnClickListener(null);
    fourthlylayoutClick = null;
  }
}
