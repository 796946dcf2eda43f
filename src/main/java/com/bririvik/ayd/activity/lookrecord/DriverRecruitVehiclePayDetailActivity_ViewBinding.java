/*
 * Binds DriverRecruitVehiclePayDetailActivity's view fields by id and routes taps on the confirm
 * and cancel buttons to its onClick. ButterKnife.bind(activity) reaches the one-argument
 * constructor, which searches the window's decor view, while bind(activity, view) searches the
 * given root. Each required lookup throws if its id is absent or the view has the wrong type, and
 * the message names the field. unbind nulls the fields and detaches both listeners, and it may run
 * only once per instance.
 */
package com.bririvik.ayd.activity.lookrecord;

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

public class DriverRecruitVehiclePayDetailActivity_ViewBinding implements Unbinder {
    private DriverRecruitVehiclePayDetailActivity target;

    /**
     * Keeps the cancel button view, and the next field the confirm button view, so unbind can
     * remove their click listeners after the target's fields are cleared.
     */
    private View view2131296503;
    private View view2131296607;

    public DriverRecruitVehiclePayDetailActivity_ViewBinding(DriverRecruitVehiclePayDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DriverRecruitVehiclePayDetailActivity_ViewBinding(final DriverRecruitVehiclePayDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
        target.createtime = Utils.findRequiredViewAsType(source, R.id.createtime, "field 'createtime'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.authimg = Utils.findRequiredViewAsType(source, R.id.authimg, "field 'authimg'", ImageView.class);
        target.authstate = Utils.findRequiredViewAsType(source, R.id.authstate, "field 'authstate'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.driverType = Utils.findRequiredViewAsType(source, R.id.driverType, "field 'driverType'", TextView.class);
        target.haveCar = Utils.findRequiredViewAsType(source, R.id.haveCar, "field 'haveCar'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
        // The lookup and the cast are separate steps so the same View can become the field and get
        // the listener. The error text names both the field and the onClick method that need it.
        view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'onClick'");
        target.confirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'confirmBtn'", QMUIButton.class);
        view2131296607 = view;
        // DebouncingOnClickListener drops taps that come in right after one it has just handled,
        // so a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancleBtn, "field 'cancleBtn' and method 'onClick'");
        target.cancleBtn = Utils.castView(view, R.id.cancleBtn, "field 'cancleBtn'", QMUIButton.class);
        view2131296503 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DriverRecruitVehiclePayDetailActivity target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopbar = null;
        target.createtime = null;
        target.header = null;
        target.name = null;
        target.authimg = null;
        target.authstate = null;
        target.phone = null;
        target.driverType = null;
        target.haveCar = null;
        target.address = null;
        target.remark = null;
        target.confirmBtn = null;
        target.cancleBtn = null;

        // Removing the listeners drops the anonymous classes' reference to the activity along with
        // the stored views.
        view2131296607.setOnClickListener(null);
        view2131296607 = null;
        view2131296503.setOnClickListener(null);
        view2131296503 = null;
    }
}
