/*
 * Concrete binding for the driver recruit layout: it maps the inflated views into a 13-slot array
 * and passes them to the base class. Every view except the root is found through sViewsWithIds. No
 * view text comes from the model, because setRecruit only stores the value and executeBindings
 * only clears the dirty flags.
 */
package com.bririvik.ayd.databinding;

import android.view.View;

import com.bririvik.ayd.R;

public class ActivityDriverRecruitBindingImpl extends ActivityDriverRecruitBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 12 hold the twelve views exposed by the base class, and slot 0 is the root
     * LinearLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 1);
        sViewsWithIds.put(R.id.driverType, 2);
        sViewsWithIds.put(R.id.transportfee, 3);
        sViewsWithIds.put(R.id.driverage, 4);
        sViewsWithIds.put(R.id.address, 5);
        sViewsWithIds.put(R.id.remark, 6);
        sViewsWithIds.put(R.id.header, 7);
        sViewsWithIds.put(R.id.name, 8);
        sViewsWithIds.put(R.id.authimg, 9);
        sViewsWithIds.put(R.id.authstate, 10);
        sViewsWithIds.put(R.id.phone, 11);
        sViewsWithIds.put(R.id.call, 12);
    }

    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityDriverRecruitBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 slots: the root plus the twelve id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityDriverRecruitBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. For example, address
        // comes from slot 5 and topbar from slot 1.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (com.qmuiteam.qmui.layout.QMUIButton) bindings[12]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.EditText) bindings[6]
                , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[1]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root is found outside the id map, so only its tag is reset before setRootTag
        // stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-rebind bit. Because executeBindings writes nothing, this only marks
            // work as pending until the next pass clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 1 is the variable id for Recruit in this class; any other id returns false and changes
        // nothing.
        if (1 == variableId) {
            setRecruit((com.bririvik.ayd.model.Recruit) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRecruit(com.bririvik.ayd.model.Recruit Recruit) {
        // Sets no dirty bit, fires no property change and requests no rebind. getRecruit returns
        // the new value at once, but no view is updated from it.
        this.mRecruit = Recruit;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so this returns false for every id.
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and resetting the flags under the lock makes hasPendingBindings false
            // afterwards; no view is touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
