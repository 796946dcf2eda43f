/*
 * Binds the engineering-driver detail screen's views to activity fields and wires three click
 * handlers: confirm and cancel both go to one onClick method, and the state switch goes to
 * editState. Most views here are only looked up and cast, with no listener. Clickable views are
 * also kept in fields of this class so unbind can detach their listeners after it nulls the
 * activity's fields. unbind can run once. Later calls throw because the target reference has been
 * cleared.
 */
package com.bririvik.ayd.activity.job;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class DriverEngineeringDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Nulled by unbind, which uses that null to reject a second call.
	 */
	private DriverEngineeringDetailActivity target;

	/**
	 * Each of these three fields holds a clickable view so unbind can remove its listener.
	 */
	private View confirmBtnClickView;

	private View cancleBtnClickView;

	private View stateswitchClickView;

	public DriverEngineeringDetailActivity_ViewBinding(DriverEngineeringDetailActivity target) {
		// Looks views up in the window's decor view, so the layout has to be set before this runs
		// or the first lookup throws.
		this(target, target.getWindow().getDecorView());
	}

	public DriverEngineeringDetailActivity_ViewBinding(final DriverEngineeringDetailActivity target,
	View source) {
		this.target = target;

		View view;
		// Display-only views get a typed lookup and no listener. Any missing id or wrong view type
		// throws right away.
		target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
		target.createtime = Utils.findRequiredViewAsType(source, R.id.createtime, "field 'createtime'", TextView.class);
		target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
		target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
		target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
		target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
		view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onClick'");
		target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
		confirmBtnClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Confirm and cancel share this handler and pass the clicked view, so the activity
				// must tell them apart by that view, for example by its id.
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cancleBtn, "field 'cancleBtn' and method 'onClick'");
		target.cancleBtn = Utils.castView(view, R.id.cancleBtn, "field 'cancleBtn'", QMUIButton.class);
		cancleBtnClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.driverType = Utils.findRequiredViewAsType(source, R.id.driverType, "field 'driverType'", TextView.class);
		target.authimg = Utils.findRequiredViewAsType(source, R.id.authimg, "field 'authimg'", ImageView.class);
		target.authstate = Utils.findRequiredViewAsType(source, R.id.authstate, "field 'authstate'", TextView.class);
		target.haveCar = Utils.findRequiredViewAsType(source, R.id.haveCar, "field 'haveCar'", TextView.class);
		target.statement = Utils.findRequiredViewAsType(source, R.id.statement, "field 'statement'", TextView.class);
		target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
		// A Switch toggles its checked state before click listeners run, so editState sees the new
		// state.
		view = Utils.findRequiredView(source, R.id.stateswitch, "field 'stateswitch' and method 'editState'");
		target.stateswitch = Utils.castView(view, R.id.stateswitch, "field 'stateswitch'", Switch.class);
		stateswitchClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.editState();
			}
		});
		target.stateLl = Utils.findRequiredViewAsType(source, R.id.state_ll, "field 'stateLl'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		// The target is captured and cleared first, so a repeated call hits the null check rather
		// than nulling fields again.
		DriverEngineeringDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTopbar = null;
		target.createtime = null;
		target.header = null;
		target.name = null;
		target.address = null;
		target.remark = null;
		target.phone = null;
		target.confirmBtn = null;
		target.cancleBtn = null;
		target.driverType = null;
		target.authimg = null;
		target.authstate = null;
		target.haveCar = null;
		target.statement = null;
		target.tips = null;
		target.stateswitch = null;
		target.stateLl = null;

		// Removing the listeners drops the references from these views back to the activity that
		// the listeners capture.
		confirmBtnClickView.setOnClickListener(null);
		confirmBtnClickView = null;
		cancleBtnClickView.setOnClickListener(null);
		cancleBtnClickView = null;
		stateswitchClickView.setOnClickListener(null);
		stateswitchClickView = null;
	}
}
