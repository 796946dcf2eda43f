/*
 * Pushes the values of the bound Position into the edit screen's text widgets in one direction
 * only; nothing typed into them is read back. setPositions stores the model, sets dirty bit 0x1
 * and asks for a rebind, while invalidateAll replaces the flags with 0x2. executeBindings later
 * copies and clears mDirtyFlags under the lock, reads each Position getter once, and writes seven
 * widgets. Bits 0x4 and 0x8 only live in the local copy and record which branch of the age
 * expression applied. Every access to mDirtyFlags synchronizes on this, so a bit set by a setter
 * is never lost between reading and resetting the flags.
 */
package com.bririvik.ayd.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Position;

public class ActivityDriverEditPositionBindingImpl extends ActivityDriverEditPositionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no binding expression get slots 8 to 10, after the root in
        // slot 0 and the bound widgets in slots 1 to 7.
        sViewsWithIds.put(R.id.topbar, 8);
        sViewsWithIds.put(R.id.area, 9);
        sViewsWithIds.put(R.id.confirmEdit, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDriverEditPositionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 11 views: slot 0 is the root, bound widgets
        // are found by their binding tags, and the listed ids fill the rest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityDriverEditPositionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields means a change inside a Position is only shown when
        // setPositions is called again, and onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (com.qmuiteam.qmui.layout.QMUIButton) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (com.qmuiteam.qmui.widget.QMUITopBar) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags mapBindings used to find the bound views. setRootTag then tags the root
        // with this binding.
        this.age.setTag(null);
        this.driverType.setTag(null);
        this.driverage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.phone.setTag(null);
        this.remark.setTag(null);
        this.transportfee.setTag(null);
        setRootTag(root);
        // Runs a first pass with no Position: every text becomes null, except age, which becomes
        // the empty string.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x2 alone already passes the 0x3 test in
                // executeBindings, so earlier pending bits add nothing.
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
        // Returns true only between a setter or invalidateAll and the next executeBindings, which
        // resets the flags to 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id this binding uses for positions, as setPositions shows by notifying it. Any
        // other id returns false and leaves the binding unchanged.
        if (2 == variableId) {
            // The cast throws ClassCastException when variable is not a Position; null passes
            // through and clears the model.
            setPositions((com.bririvik.ayd.model.Position) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPositions(@Nullable Position Positions) {
        // The model is stored before the flag is set, so the pass this call triggers reads the new
        // value.
        this.mPositions = Positions;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting happen together under the lock. A setter that runs after this
            // point sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bririvik.ayd.model.Position positions = mPositions;
        boolean ageNotZero = false;
        java.lang.String licenseTypePositionsString = null;
        java.lang.String priceString = null;
        java.lang.String positionsRemark = null;
        java.lang.String positionsDriverName = null;
        java.lang.Integer agePositions = null;
        int ageValue = 0;
        java.lang.String positionsPhone = null;
        java.lang.String positionsDriverYear = null;

        // 0x3 catches both a changed Position (0x1) and a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null Position every string stays null and agePositions stays null, which
                // safeUnbox turns into 0.
                if (positions != null) {
                    // read positions.licenseType
                    licenseTypePositionsString = positions.getLicenseType();
                    // read positions.salary
                    priceString = positions.getSalary();
                    // read positions.phone
                    positionsPhone = positions.getPhone();
                    // read positions.age
                    agePositions = positions.getAge();
                    // read positions.driverYear
                    positionsDriverYear = positions.getDriverYear();
                    // read positions.driverName
                    positionsDriverName = positions.getDriverName();
                    // read positions.remark
                    positionsRemark = positions.getRemark();
                }


                // read safeUnbox(positions.age)
                ageValue = android.databinding.ViewDataBinding.safeUnbox(agePositions);
                // read safeUnbox(positions.age) != 0
                ageNotZero = (ageValue) != (0);
            // The test repeats the one around it, so it always holds here. It stores the age
            // branch as 0x8 for non-zero or 0x4 for zero.
            if((dirtyFlags & 0x3L) != 0) {
                if(ageNotZero) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }


        java.lang.String positionsAge = null;
        // Age is converted to text only on the non-zero branch; for example, age 35 sets 0x8 and
        // gives "35".
        if ((dirtyFlags & 0x8L) != 0) {

                // read String.valueOf(safeUnbox(positions.age))
                positionsAge = java.lang.String.valueOf(ageValue);
        }
        java.lang.String positionsAgeJavaLangStringEmpty = null;
        // An age of 0 or null shows an empty field instead of "0": 35 gives "35", while null gives
        // "".
        if ((dirtyFlags & 0x3L) != 0) {

                // read safeUnbox(positions.age) != 0 ? String.valueOf(safeUnbox(positions.age)) : ""
                positionsAgeJavaLangStringEmpty = ((ageNotZero) ? (positionsAge) : (""));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All seven texts are written together. area, topbar and confirmEdit get no value from
            // the Position.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.age, positionsAgeJavaLangStringEmpty);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.driverType, licenseTypePositionsString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.driverage, positionsDriverYear);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, positionsDriverName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phone, positionsPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remark, positionsRemark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.transportfee, priceString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
