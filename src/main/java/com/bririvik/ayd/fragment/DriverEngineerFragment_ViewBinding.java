/*
 * Binds views of an inflated DriverEngineerFragment layout into the fragment's fields and wires
 * two click targets, then undoes all of it on unbind. The constructor looks up each view by
 * resource id and casts it to its field's type; ButterKnife's required lookups fail if the id is
 * absent. Both click targets call showDialogByConductor through debounced listeners. unbind clears
 * the fields and listeners, and may run only once.
 */
package com.bririvik.ayd.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;

public class DriverEngineerFragment_ViewBinding implements Unbinder {
    private DriverEngineerFragment target;

    /**
     * Kept so unbind can remove this view's click listener; the other view field does the same for
     * the second click target.
     */
    private View view2131296521;

    private View view2131296522;

    public DriverEngineerFragment_ViewBinding(final DriverEngineerFragment target, View source) {
        this.target = target;

        View view;
        target.mlistview = Utils.findRequiredViewAsType(source, R.id.mlistview, "field 'mlistview'", RecyclerView.class);
        target.mpullToRefresh = Utils.findRequiredViewAsType(source, R.id.mpull_to_refresh, "field 'mpullToRefresh'", QMUIPullRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", QMUIEmptyView.class);
        // This view is both a field and a click target, so it is fetched untyped first and cast
        // afterwards.
        view = Utils.findRequiredView(source, R.id.cartype, "field 'cartype' and method 'showDialogByConductor'");
        target.cartype = Utils.castView(view, R.id.cartype, "field 'cartype'", TextView.class);
        view2131296521 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialogByConductor();
            }
        });
        target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
        target.areaBtn = Utils.findRequiredViewAsType(source, R.id.areaBtn, "field 'areaBtn'", ImageButton.class);
        // Only a click target; no fragment field receives this view.
        view = Utils.findRequiredView(source, R.id.cartypeBtn, "method 'showDialogByConductor'");
        view2131296522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialogByConductor();
            }
        });
    }

    @Override
    public void unbind() {
        DriverEngineerFragment target = this.target;
        // A null target means unbind already ran, so a second call fails instead of touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mlistview = null;
        target.mpullToRefresh = null;
        target.emptyView = null;
        target.cartype = null;
        target.area = null;
        target.areaBtn = null;

        view2131296521.setOnClickListener(null);
        view2131296521 = null;
        view2131296522.setOnClickListener(null);
        view2131296522 = null;
    }
}
