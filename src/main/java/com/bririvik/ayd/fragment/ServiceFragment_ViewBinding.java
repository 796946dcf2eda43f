/*
 * Connects ServiceFragment's layout views to its fields and routes clicks from nine views to its
 * onClick. The constructor looks up each view by id inside the source view, casts it to the
 * field's type and keeps every clickable view in its own field. unbind uses those fields to clear
 * the listeners and null the fragment's fields, and it can run only once.
 */
package com.bririvik.ayd.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bririvik.ayd.R;
import com.youth.banner.Banner;

/**
 * ServiceFragment keeps this object as its Unbinder and calls unbind from onDestroyView.
 */
public class ServiceFragment_ViewBinding implements Unbinder {
    private ServiceFragment target;

    private View shopBtnView;
    private View hotelBtnView;
    private View repairBtnView;
    private View searchBtnView;
    private View tmsBtnView;
    private View drivepostView;
    private View secpicView;
    private View luzhengbtnView;
    private View yiqingBtnView;

    /**
     * Utils.findRequiredView and castView throw when an id is missing from the layout or has the
     * wrong type; the description string names the field or method in that error.
     */
    public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.shopBtn, "field 'shopBtn' and method 'onClick'");
        target.shopBtn = Utils.castView(view, R.id.shopBtn, "field 'shopBtn'", ImageButton.class);
        shopBtnView = view;
        // Each listener is a DebouncingOnClickListener, which ignores repeated clicks in quick
        // succession before forwarding a click to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hotelBtn, "field 'hotelBtn' and method 'onClick'");
        target.hotelBtn = Utils.castView(view, R.id.hotelBtn, "field 'hotelBtn'", ImageButton.class);
        hotelBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.repairBtn, "field 'repairBtn' and method 'onClick'");
        target.repairBtn = Utils.castView(view, R.id.repairBtn, "field 'repairBtn'", ImageButton.class);
        repairBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.searchBtn, "field 'searchBtn' and method 'onClick'");
        target.searchBtn = Utils.castView(view, R.id.searchBtn, "field 'searchBtn'", ImageButton.class);
        searchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These layouts and the banner are bound without listeners, so unbind only needs to null
        // their fields.
        target.repairLinearLayout = Utils.findRequiredViewAsType(source, R.id.repairLinearLayout, "field 'repairLinearLayout'", LinearLayout.class);
        target.hotelLinearLayout = Utils.findRequiredViewAsType(source, R.id.hotelLinearLayout, "field 'hotelLinearLayout'", LinearLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        view = Utils.findRequiredView(source, R.id.tmsBtn, "field 'tmsBtn' and method 'onClick'");
        target.tmsBtn = Utils.castView(view, R.id.tmsBtn, "field 'tmsBtn'", ImageButton.class);
        tmsBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tmsLinearLayout = Utils.findRequiredViewAsType(source, R.id.tmsLinearLayout, "field 'tmsLinearLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.drivepost, "field 'drivepost' and method 'onClick'");
        target.drivepost = Utils.castView(view, R.id.drivepost, "field 'drivepost'", ImageButton.class);
        drivepostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.drivepostLinearLayout = Utils.findRequiredViewAsType(source, R.id.drivepostLinearLayout, "field 'drivepostLinearLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.secpic, "field 'secpic' and method 'onClick'");
        target.secpic = Utils.castView(view, R.id.secpic, "field 'secpic'", AppCompatImageView.class);
        secpicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // luzhengbtn and yiqingBtn have no fragment field; they are looked up only so their clicks
        // reach onClick.
        view = Utils.findRequiredView(source, R.id.luzhengbtn, "method 'onClick'");
        luzhengbtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.yiqingBtn, "method 'onClick'");
        yiqingBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ServiceFragment target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are reset, so any later unbind call fails at the
        // check above.
        this.target = null;

        target.shopBtn = null;
        target.hotelBtn = null;
        target.repairBtn = null;
        target.searchBtn = null;
        target.repairLinearLayout = null;
        target.hotelLinearLayout = null;
        target.banner = null;
        target.tmsBtn = null;
        target.tmsLinearLayout = null;
        target.drivepost = null;
        target.drivepostLinearLayout = null;
        target.secpic = null;

        // Removing each listener drops its reference to target, so views that outlive this binding
        // no longer call into the fragment.
        shopBtnView.setOnClickListener(null);
        shopBtnView = null;
        hotelBtnView.setOnClickListener(null);
        hotelBtnView = null;
        repairBtnView.setOnClickListener(null);
        repairBtnView = null;
        searchBtnView.setOnClickListener(null);
        searchBtnView = null;
        tmsBtnView.setOnClickListener(null);
        tmsBtnView = null;
        drivepostView.setOnClickListener(null);
        drivepostView = null;
        secpicView.setOnClickListener(null);
        secpicView = null;
        luzhengbtnView.setOnClickListener(null);
        luzhengbtnView = null;
        yiqingBtnView.setOnClickListener(null);
        yiqingBtnView = null;
    }
}
