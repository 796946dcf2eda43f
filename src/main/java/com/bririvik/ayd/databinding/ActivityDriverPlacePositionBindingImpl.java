/*
 * Binds the placement screen to a Position in both directions for two fields. Going forward,
 * setPositions sets bit 0x1, invalidateAll sets 0x2, and executeBindings copies and clears the
 * flags under the lock, then writes six text widgets and hides an age of zero. Going back, a pass
 * with 0x2 attaches text watchers to name and phone. Each edit then runs the matching
 * InverseBindingListener, which reads the widget's text and stores it in mPositions through
 * setDriverName or setPhone. age, driverage, remark and transportfee are only written to, never
 * read back.
 */
package com.bririvik.ayd.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Position;

public class ActivityDriverPlacePositionBindingImpl extends ActivityDriverPlacePositionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // driverType is found only by id (slot 8), so on this screen it gets no value from the
        // Position, unlike on the edit screen.
        sViewsWithIds.put(R.id.topbar, 7);
        sViewsWithIds.put(R.id.driverType, 8);
        sViewsWithIds.put(R.id.area, 9);
        sViewsWithIds.put(R.id.confirmBtn, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // Inverse binding handlers: copy edited text back into the bound Position
    private android.databinding.InverseBindingListener nameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of positions.driverName
            //         is positions.setDriverName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(name);
            // localize variables for thread safety
            // positions
            com.bririvik.ayd.model.Position positions = mPositions;
            // positions != null
            boolean positionsJavaLangObjectNull = false;



            positionsJavaLangObjectNull = (positions) != (null);
            if (positionsJavaLangObjectNull) {




                // Writing back sets no dirty bit, so the edit does not send a rebind back into the
                // same widget.
                positions.setDriverName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Works like the name listener but stores the phone number; it too does nothing while
     * mPositions is null.
     */
    private android.databinding.InverseBindingListener phoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of positions.phone
            //         is positions.setPhone((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(phone);
            // localize variables for thread safety
            // positions
            com.bririvik.ayd.model.Position positions = mPositions;
            // positions != null
            boolean positionsJavaLangObjectNull = false;



            positionsJavaLangObjectNull = (positions) != (null);
            if (positionsJavaLangObjectNull) {




                // The Position receives exactly the widget's current text, and the view is not
                // refreshed afterwards.
                positions.setPhone(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ActivityDriverPlacePositionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 slots hold the root in 0, the six bound widgets by tag in 1 to 6, and the id-only
        // views from sViewsWithIds in 7 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityDriverPlacePositionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the edit screen: here driverage is slot 1 and age is slot 2.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (com.qmuiteam.qmui.layout.QMUIButton) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // driverType is missing from this list because it was found by id and never carried a
        // binding tag.
        this.age.setTag(null);
        this.driverage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.phone.setTag(null);
        this.remark.setTag(null);
        this.transportfee.setTag(null);
        setRootTag(root);
        // The first pass uses bit 0x2, so it also attaches the name and phone watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only a pass with 0x2 attaches the text watchers; a pass caused by setPositions
                // (0x1) alone skips that step.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the positions variable id, the same one setPositions passes to
        // notifyPropertyChanged. Other ids are refused with false.
        if (2 == variableId) {
            setPositions((com.bririvik.ayd.model.Position) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPositions(@Nullable Position Positions) {
        // The model is stored before the dirty bit is set, so both the pending pass and the
        // inverse listeners see the new Position.
        this.mPositions = Positions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed field by field, so changes inside a Position, including those
        // written by the listeners, never trigger a pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset happen under one lock, so a bit set after this point starts its own
            // pass and is not cleared by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bririvik.ayd.model.Position positions = mPositions;
        java.lang.String positionsAgeJavaLangStringEmpty = null;
        java.lang.String driverageAgePositionsDriverYearString = null;
        boolean ageNotZero = false;
        java.lang.String priceString = null;
        java.lang.String positionsRemark = null;
        java.lang.String positionsName = null;
        java.lang.String agePositionsDriverYearString = null;
        java.lang.String positionsPhone = null;
        java.lang.String positionsAge = null;
        java.lang.Integer agePositions = null;
        int ageValue = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null Position leaves every getter result null, and age then unboxes to 0.
                if (positions != null) {
                    // read positions.salary
                    priceString = positions.getSalary();
                    // read positions.phone
                    positionsPhone = positions.getPhone();
                    // read positions.driverYear
                    agePositionsDriverYearString = positions.getDriverYear();
                    // read positions.age
                    agePositions = positions.getAge();
                    // read positions.driverName
                    positionsName = positions.getDriverName();
                    // read positions.remark
                    positionsRemark = positions.getRemark();
                }


                // read String.valueOf(positions.driverYear)
                driverageAgePositionsDriverYearString = java.lang.String.valueOf(agePositionsDriverYearString);
                // read safeUnbox(positions.age)
                ageValue = android.databinding.ViewDataBinding.safeUnbox(agePositions);
                // read safeUnbox(positions.age) != 0
                ageNotZero = (ageValue) != (0);
            // This repeats the enclosing test, so it always runs here, setting 0x8 for a non-zero
            // age and 0x4 for zero.
            if((dirtyFlags & 0x3L) != 0) {
                if(ageNotZero) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }


        // Age becomes text only when it is non-zero; for example, 28 gives "28".
        if ((dirtyFlags & 0x8L) != 0) {

                // read String.valueOf(safeUnbox(positions.age))
                positionsAge = java.lang.String.valueOf(ageValue);
        }
        // Zero or null age shows as empty text: 28 gives "28" and 0 gives "".
        if ((dirtyFlags & 0x3L) != 0) {

                // read safeUnbox(positions.age) != 0 ? String.valueOf(safeUnbox(positions.age)) : ""
                positionsAgeJavaLangStringEmpty = ((ageNotZero) ? (positionsAge) : (""));
        }
        // Six widgets are written together. driverType, area, topbar and confirmBtn are not
        // written.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.age, positionsAgeJavaLangStringEmpty);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.driverage, driverageAgePositionsDriverYearString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, positionsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phone, positionsPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remark, positionsRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.transportfee, priceString);
        }
        // The watchers are attached only on full invalidations. They read mPositions each time
        // they fire, so a later setPositions needs no re-attachment.
        if ((dirtyFlags & 0x2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.name, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null
            , (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null
            , (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null
            , nameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null
            , (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null
            , (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null
            , phoneandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
