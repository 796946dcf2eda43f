/*
 * Fills a driver position detail screen from one Position model. The constructor maps the inflated
 * layout into a 20-slot array, hands the views to the base class and marks everything dirty. Then
 * setPositions or setVariable store the model, set a dirty bit and ask for a rebind. Later,
 * executeBindings reads the model's getters and writes the text of nine views. mDirtyFlags is the
 * state these methods share, and it is only read or changed under the object's lock.
 */
package com.bririvik.ayd.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.bririvik.ayd.R;

public class ActivityDriverPositionDetailBindingImpl extends ActivityDriverPositionDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array for slots 10 to 19. Slots 0 to 9 are the
     * views this class writes text to, and their tags are cleared after mapping.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topbar, 10);
        sViewsWithIds.put(R.id.header, 11);
        sViewsWithIds.put(R.id.authimg, 12);
        sViewsWithIds.put(R.id.authstate, 13);
        sViewsWithIds.put(R.id.state_ll, 14);
        sViewsWithIds.put(R.id.stateswitch, 15);
        sViewsWithIds.put(R.id.tips, 16);
        sViewsWithIds.put(R.id.btnLayout, 17);
        sViewsWithIds.put(R.id.confirmBtn, 18);
        sViewsWithIds.put(R.id.cancleBtn, 19);
    }

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView9;

    /**
     * Bit 0x1 means the Positions variable changed, and bit 0x2 means invalidateAll asked for a
     * full rebind. Any non-zero value counts as pending work, and the -1 start is replaced by 0x2
     * in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityDriverPositionDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 20 is the slot count: the ten written views in slots 0 to 9 plus the ten id-mapped views
        // in slots 10 to 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ActivityDriverPositionDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. A mismatch
        // here would put the wrong view in a public field or fail the cast.
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[8],
                (android.widget.ImageView) bindings[12],
                (android.widget.TextView) bindings[13],
                (android.widget.LinearLayout) bindings[17],
                (com.qmuiteam.qmui.layout.QMUIButton) bindings[19],
                (com.qmuiteam.qmui.layout.QMUIButton) bindings[18],
                (android.widget.TextView) bindings[1],
                (android.widget.TextView) bindings[5],
                (android.widget.TextView) bindings[6],
                (android.widget.ImageView) bindings[11],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[7],
                (android.widget.LinearLayout) bindings[14],
                (android.widget.Switch) bindings[15],
                (android.widget.TextView) bindings[16],
                (com.qmuiteam.qmui.widget.QMUITopBar) bindings[10]
        );
        // Tags used during mapping are cleared once the views are found, and setRootTag then
        // stores this binding on the root view.
        this.age.setTag(null);
        this.area.setTag(null);
        this.createtime.setTag(null);
        this.driverType.setTag(null);
        this.driverage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.name.setTag(null);
        this.phone.setTag(null);
        this.salary.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so the views show the current model, possibly null, before
        // any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is folded into the full-rebind
            // request. executeBindings treats either bit the same way through the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several changes
        // can collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags, and true
            // again after each setter or invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 2 is the variable id this class uses for Positions. Any other id leaves state untouched
        // and returns false, so the caller knows the value was not taken.
        if (2 == variableId) {
            setPositions((com.bririvik.ayd.model.Position) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPositions(com.bririvik.ayd.model.Position Positions) {
        // The model field is written outside the lock; only the dirty bits are guarded.
        this.mPositions = Positions;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners that variable 2 changed before the rebind runs.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable field is registered and
        // this returns false for every id.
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
            // Flags are copied and reset in one locked step. A setter that runs during this pass
            // sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass uses the same object even if
        // setPositions runs meanwhile.
        com.bririvik.ayd.model.Position Positions = mPositions;
        java.lang.String truckPlate = null;
        java.lang.String transportation = null;
        java.lang.String cargoType = null;
        java.lang.String truckWeight = null;
        java.lang.Integer age = null;
        java.lang.String area = null;
        java.lang.String ageString = null;
        java.lang.String createtime = null;
        java.lang.String company = null;
        java.lang.String phone = null;
        java.lang.String salary = null;

        // With a null model every String stays null. The two String.valueOf calls below then turn
        // those nulls into the text null for the salary and driver-year views.
        if ((dirtyFlags & 0x3L) != 0) {


                // Several locals hold data other than their names suggest: truckWeight holds the
                // salary, company the driver years, truckPlate the driver name, cargoType the
                // remark and transportation the licence type.
                if (Positions != null) {
                    // read Positions.licenseType
                    transportation = Positions.getLicenseType();
                    // read Positions.createTime
                    createtime = Positions.getCreateTime();
                    // read Positions.salary
                    truckWeight = Positions.getSalary();
                    // read Positions.phone
                    phone = Positions.getPhone();
                    // read Positions.driverYear
                    company = Positions.getDriverYear();
                    // read Positions.age
                    age = Positions.getAge();
                    // read Positions.addressName
                    area = Positions.getAddressName();
                    // read Positions.driverName
                    truckPlate = Positions.getDriverName();
                    // read Positions.remark
                    cargoType = Positions.getRemark();
                }


                salary = java.lang.String.valueOf(truckWeight);


                company = java.lang.String.valueOf(company);


            int ageInt0 = 0;
            // safeUnbox maps a null Integer to 0, so a missing age takes the same path as an age
            // of zero.
            ageInt0 = android.databinding.ViewDataBinding.safeUnbox(age);

            ageString = java.lang.String.valueOf(ageInt0);
            // an age of zero is shown as empty text
            if ((dirtyFlags & 0x3L) != 0) {
                if (ageInt0 != 0) {
                    // Bits 0x8 and 0x4 live only in the local copy and choose the age text. For
                    // example, age 35 gives ageString "35" and sets 0x8, while a null age unboxes
                    // to 0 and sets 0x4.
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        java.lang.String ageJavaLangObjectNull = null;
        if ((dirtyFlags & 0x8L) != 0) {
            ageJavaLangObjectNull = ageString;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            ageJavaLangObjectNull = "";
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // These calls run only when bit 0x1 or 0x2 was set, and a null value clears a view's
            // text. mboundView9 receives the remark and name receives the driver name.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.age, ageJavaLangObjectNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.area, area);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createtime, createtime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.driverType, transportation);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.driverage, company);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, cargoType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.name, truckPlate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phone, phone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.salary, salary);
        }
    }
}
