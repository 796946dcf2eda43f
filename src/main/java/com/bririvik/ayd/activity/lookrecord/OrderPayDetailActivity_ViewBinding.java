/*
 * Binds OrderPayDetailActivity's view fields by id and routes taps on the owner phone text and the
 * call button to its callPhone method. The one-argument constructor searches the activity window's
 * decor view, and the other searches a given root. Every required lookup throws with the field's
 * name if its id is missing or of the wrong type. phoneBtn is only looked up and gets no listener.
 * unbind clears the fields and both listeners, and a second call throws.
 */
package com.bririvik.ayd.activity.lookrecord;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class OrderPayDetailActivity_ViewBinding implements Unbinder {
    private OrderPayDetailActivity target;

    /**
     * Keeps the owner phone view, and the next field the call button view, so unbind can detach
     * their listeners.
     */
    private View view2131298789;
    private View view2131296494;

    public OrderPayDetailActivity_ViewBinding(OrderPayDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderPayDetailActivity_ViewBinding(final OrderPayDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBar.class);
        target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
        target.startPlace = Utils.findRequiredViewAsType(source, R.id.startPlace, "field 'startPlace'", TextView.class);
        target.targetPlace = Utils.findRequiredViewAsType(source, R.id.targetPlace, "field 'targetPlace'", TextView.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
        target.seeMapdetail = Utils.findRequiredViewAsType(source, R.id.seeMapdetail, "field 'seeMapdetail'", TextView.class);
        target.carBrand = Utils.findRequiredViewAsType(source, R.id.car_brand, "field 'carBrand'", TextView.class);
        target.models = Utils.findRequiredViewAsType(source, R.id.models, "field 'models'", TextView.class);
        target.conductor = Utils.findRequiredViewAsType(source, R.id.conductor, "field 'conductor'", TextView.class);
        target.goodsType = Utils.findRequiredViewAsType(source, R.id.goods_type, "field 'goodsType'", TextView.class);
        target.driving = Utils.findRequiredViewAsType(source, R.id.driving, "field 'driving'", TextView.class);
        target.licensetype = Utils.findRequiredViewAsType(source, R.id.licensetype, "field 'licensetype'", TextView.class);
        target.roadtype = Utils.findRequiredViewAsType(source, R.id.roadtype, "field 'roadtype'", TextView.class);
        target.transportFee = Utils.findRequiredViewAsType(source, R.id.transportFee, "field 'transportFee'", TextView.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
        target.ownername = Utils.findRequiredViewAsType(source, R.id.ownername, "field 'ownername'", TextView.class);
        target.authimg = Utils.findRequiredViewAsType(source, R.id.authimg, "field 'authimg'", ImageView.class);
        target.authstate = Utils.findRequiredViewAsType(source, R.id.authstate, "field 'authstate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ownerphone, "field 'ownerphone' and method 'callPhone'");
        target.ownerphone = Utils.castView(view, R.id.ownerphone, "field 'ownerphone'", TextView.class);
        view2131298789 = view;
        // callPhone takes no arguments, so the clicked view p0 is dropped. Both views lead to the
        // same action, and debouncing stops a quick double tap from firing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.callphone, "field 'callphone' and method 'callPhone'");
        target.callphone = Utils.castView(view, R.id.callphone, "field 'callphone'", ImageButton.class);
        view2131296494 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callPhone();
            }
        });
        // Found by type only, with no click routing, so taps on it reach no method in these
        // classes.
        target.phoneBtn = Utils.findRequiredViewAsType(source, R.id.phoneBtn, "field 'phoneBtn'", QMUIButton.class);
    }

    @Override
    public void unbind() {
        OrderPayDetailActivity target = this.target;
        // Clearing target before the fields makes any repeat call fail here instead of writing
        // nulls into the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.dateText = null;
        target.startPlace = null;
        target.targetPlace = null;
        target.distance = null;
        target.seeMapdetail = null;
        target.carBrand = null;
        target.models = null;
        target.conductor = null;
        target.goodsType = null;
        target.driving = null;
        target.licensetype = null;
        target.roadtype = null;
        target.transportFee = null;
        target.remark = null;
        target.header = null;
        target.ownername = null;
        target.authimg = null;
        target.authstate = null;
        target.ownerphone = null;
        target.callphone = null;
        target.phoneBtn = null;

        // Detaching the listeners releases their reference to the activity before the stored views
        // are dropped.
        view2131298789.setOnClickListener(null);
        view2131298789 = null;
        view2131296494.setOnClickListener(null);
        view2131296494 = null;
    }
}
