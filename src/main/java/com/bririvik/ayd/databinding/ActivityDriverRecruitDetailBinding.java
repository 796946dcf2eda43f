/*
 * Base binding type for the driver recruit detail layout. It exposes twelve views as final public
 * fields, keeps the bindable Recruit and offers static inflate and bind helpers for
 * activity_driver_recruit_detail. Callers inflate or bind through these helpers and then pass a
 * Recruit to setRecruit, which the subclass implements. getRecruit reads the stored model back.
 */
package com.bririvik.ayd.databinding;

import android.databinding.Bindable;
import android.view.View;

public abstract class ActivityDriverRecruitDetailBinding extends android.databinding.ViewDataBinding {
    /**
     * The subclass supplies the views already cast from its bindings array. The parameters are in
     * alphabetical order of the field names, and the subclass has to pass them in that same order.
     */
    @SuppressWarnings("unused")
    protected ActivityDriverRecruitDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView address, android.widget.ImageView authimg, android.widget.TextView authstate, com.qmuiteam.qmui.layout.QMUIButton call, android.widget.TextView driverType, android.widget.TextView driverage, android.widget.ImageView header, android.widget.TextView name, android.widget.TextView phone, android.widget.EditText remark, com.qmuiteam.qmui.widget.QMUITopBar topbar, android.widget.TextView transportfee) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.authimg = authimg;
        this.authstate = authstate;
        this.call = call;
        this.driverType = driverType;
        this.driverage = driverage;
        this.header = header;
        this.name = name;
        this.phone = phone;
        this.remark = remark;
        this.topbar = topbar;
        this.transportfee = transportfee;
    }

    @Bindable
    protected com.bririvik.ayd.model.Recruit mRecruit;

    public final android.widget.TextView address;
    public final android.widget.ImageView authimg;
    public final android.widget.TextView authstate;
    public final com.qmuiteam.qmui.layout.QMUIButton call;
    public final android.widget.TextView driverType;
    public final android.widget.TextView driverage;
    public final android.widget.ImageView header;
    public final android.widget.TextView name;
    public final android.widget.TextView phone;
    public final android.widget.EditText remark;
    public final com.qmuiteam.qmui.widget.QMUITopBar topbar;
    public final android.widget.TextView transportfee;

    /**
     * The detail subclass stores the value, marks it dirty and schedules a rebind that fills five
     * views from it.
     */
    public abstract void setRecruit(com.bririvik.ayd.model.Recruit Recruit);
    public com.bririvik.ayd.model.Recruit getRecruit() {
        return mRecruit;
    }

    /**
     * attachToRoot decides whether the new view tree is added to root or only takes its layout
     * parameters from it.
     */
    public static com.bririvik.ayd.databinding.ActivityDriverRecruitDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static com.bririvik.ayd.databinding.ActivityDriverRecruitDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (com.bririvik.ayd.databinding.ActivityDriverRecruitDetailBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bririvik.ayd.R.layout.activity_driver_recruit_detail, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, leaving the tree detached until the caller attaches
     * binding.getRoot().
     */
    public static com.bririvik.ayd.databinding.ActivityDriverRecruitDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The deprecated variants accept the component as a plain Object and pass it to the library
     * unchanged.
     */
    @Deprecated
    public static com.bririvik.ayd.databinding.ActivityDriverRecruitDetailBinding inflate(android.view.LayoutInflater inflater, Object bindingComponent) {
        return (com.bririvik.ayd.databinding.ActivityDriverRecruitDetailBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bririvik.ayd.R.layout.activity_driver_recruit_detail, null, false, bindingComponent);
    }
    /**
     * Wraps a view tree already inflated from activity_driver_recruit_detail, using the default
     * component.
     */
    public static com.bririvik.ayd.databinding.ActivityDriverRecruitDetailBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static com.bririvik.ayd.databinding.ActivityDriverRecruitDetailBinding bind(android.view.View view, Object bindingComponent) {
        return (com.bririvik.ayd.databinding.ActivityDriverRecruitDetailBinding)bind(bindingComponent, view, com.bririvik.ayd.R.layout.activity_driver_recruit_detail);
    }
}
