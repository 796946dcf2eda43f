/*
 * Connects ChoosePosActivity's annotated fields to views in its layout, sends back-button clicks
 * to onViewClicked, and undoes all of this in unbind.
 */
package com.bririvik.ayd.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.R;

public class ChoosePosActivity_ViewBinding implements Unbinder {
    private ChoosePosActivity target;

    /**
     * Held so that unbind can remove the click listener from the back button.
     */
    private View view2131296391;

    @UiThread
    public ChoosePosActivity_ViewBinding(ChoosePosActivity target) {
        // Views are looked up from the window's decor view, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoosePosActivity_ViewBinding(final ChoosePosActivity target, View source) {
        this.target = target;

        View view;

        // Each required lookup throws when the id is missing or the view has the wrong type, and
        // the message names the field.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
        view = Utils.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = Utils.castView(view, R.id.backBtn, "field 'backBtn'", QMUIButton.class);
        view2131296391 = view;
        // Extra clicks that come in quick succession are dropped before onViewClicked is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.searchView = Utils.findRequiredViewAsType(source, R.id.keyWord, "field 'searchView'", SearchView.class);
        target.mInputListView = Utils.findRequiredViewAsType(source, R.id.inputtip_list, "field 'mInputListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoosePosActivity target = this.target;
        // A second call fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.backBtn = null;
        target.searchView = null;
        target.mInputListView = null;

        // Removing the listener stops the button from referring to the activity.
        view2131296391.setOnClickListener(null);
        view2131296391 = null;
    }
}
