/*
 * Binds one Recruit to the driver recruit detail layout, writing five of its fields into text
 * views. The constructor maps 13 slots, clears the mapping tags and marks everything dirty.
 * setRecruit or setVariable store the model, set dirty bit 0x1 and request a rebind.
 * executeBindings later takes the flags under the lock and, when bit 0x1 or 0x2 is set, copies the
 * salary, remark, driver years, owner name and licence type into their views.
 */
package com.bririvik.ayd.databinding;

import android.view.View;

import com.bririvik.ayd.R;

public class ActivityDriverRecruitDetailBindingImpl extends ActivityDriverRecruitDetailBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 12 are views without bound text and are found by id. Slots 1 to 5 are the five
     * written views, and slot 0 is the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 6);
        sViewsWithIds.put(R.id.address, 7);
        sViewsWithIds.put(R.id.header, 8);
        sViewsWithIds.put(R.id.authimg, 9);
        sViewsWithIds.put(R.id.authstate, 10);
        sViewsWithIds.put(R.id.phone, 11);
        sViewsWithIds.put(R.id.call, 12);
    }

    private final android.widget.LinearLayout mboundView0;

    /**
     * 0x1 marks a new Recruit and 0x2 a full invalidation; the -1 start is replaced by 0x2 in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityDriverRecruitDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 13 slots: the root, five written views and seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityDriverRecruitDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's alphabetical order. For example, address
        // takes slot 7 and driverType takes slot 1.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (com.qmuiteam.qmui.layout.QMUIButton) bindings[12]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[11]
                , (android.widget.EditText) bindings[4]
                , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[6]
                , (android.widget.TextView) bindings[2]
        );
        // Tags on the five written views and on the root are reset once mapping has used them.
        this.driverType.setTag(null);
        this.driverage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.remark.setTag(null);
        this.transportfee.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any 0x1 bit; both bits lead to the same work in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending from construction until the first pass, and pending again after every
            // setRecruit.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is Recruit; any other id returns false and changes nothing.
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
        this.mRecruit = Recruit;
        synchronized (this) {
            // The bit is set under the lock, so a pass that already took the flags leaves it for
            // the next pass to see.
            mDirtyFlags |= 0x1L;
        }
        // Listeners learn that variable 1 changed before the rebind runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so every id returns false.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once, so the pass stays consistent if setRecruit runs at the same
        // time.
        com.bririvik.ayd.model.Recruit recruit = mRecruit;
        java.lang.String driverage = null;
        java.lang.String driverType = null;
        java.lang.String name = null;
        java.lang.String transportfee = null;
        java.lang.String remark = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null recruit leaves all five Strings null. setText with null then clears each
                // view, so passing null empties the bound fields.
                if (recruit != null) {
                    // read recruit.salary
                    transportfee = recruit.getSalary();
                    // read recruit.remark
                    remark = recruit.getRemark();
                    // read recruit.driverYear
                    driverage = recruit.getDriverYear();
                    // read recruit.ownerName
                    name = recruit.getOwnerName();
                    // read recruit.licenseType
                    driverType = recruit.getLicenseType();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // transportfee shows the salary and name shows the owner name. remark is an EditText,
            // so a rebind with a different remark replaces whatever it holds.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.driverType, driverType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.driverage, driverage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remark, remark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.transportfee, transportfee);
        }
    }
}
