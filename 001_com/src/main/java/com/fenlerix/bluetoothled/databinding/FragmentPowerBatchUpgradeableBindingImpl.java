/*
 * Concrete binding for fragment_power_batch_upgradeable: one mapBindings pass fills an 11-slot
 * array, with the root MyQMUIWindowInsetLayout at slot 0 and ten views with ids at slots 1 to 10.
 * The constructor casts those slots in the parent's parameter order and marks the binding dirty. A
 * single long flag, guarded by synchronized(this), records pending work; executeBindings only
 * clears it, and setVm only stores the model.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

public class FragmentPowerBatchUpgradeableBindingImpl extends FragmentPowerBatchUpgradeableBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included layouts with bindings.
        sIncludes = null;
        // Each id's slot number is where mapBindings puts that view; slot 0 stays reserved for the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.powerBatchUpgradeableFirmLayout, 1);
        sViewsWithIds.put(R.id.powerBatchUpgradeableFirmNewVersionTv, 2);
        sViewsWithIds.put(R.id.powerBatchUpgradeableFirmTimeTv, 3);
        sViewsWithIds.put(R.id.powerBatchUpgradeableFirmFileTv, 4);
        sViewsWithIds.put(R.id.powerBatchUpgradeableFirmMsgTv, 5);
        sViewsWithIds.put(R.id.powerBatchUpgradeableTitleLayout, 6);
        sViewsWithIds.put(R.id.powerBatchUpgradeableAllCbLayout, 7);
        sViewsWithIds.put(R.id.powerBatchUpgradeableAllCb, 8);
        sViewsWithIds.put(R.id.powerBatchUpgradeableList, 9);
        sViewsWithIds.put(R.id.powerBatchUpgradeableSubmitTv, 10);
    }
    // views
    @NonNull
    private final com.fenlerix.bluetoothled.util.view.qmui.MyQMUIWindowInsetLayout mboundView0;

    public FragmentPowerBatchUpgradeableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root slot plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentPowerBatchUpgradeableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, powerBatchUpgradeableAllCb was put at slot 8, so bindings[8] becomes the
        // first view argument. Local field count 0 means no observable model fields.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (com.fenlerix.bluetoothled.util.view.qmui.MyQMUIWindowInsetLayout) bindings[0];
        // Clears the inflated root's tag so a later lookup does not read it as layout data.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A nonzero value such as 0x2L keeps hasPendingBindings true until executeBindings
                // clears it.
                mDirtyFlags = 0x2L;
        }
        // Defers executeBindings to a later pass instead of running it here.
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
        // 2 is the id of the "vm" variable
        if (2 == variableId) {
            // The cast throws ClassCastException if the object passed for this id is not a
            // PowerUpgradeViewModel.
            setVm((com.fenlerix.bluetoothled.ui.main.power.PowerUpgradeViewModel) variable);
        }
        else {
            // False tells the caller that no variable with this id belongs to the layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.main.power.PowerUpgradeViewModel Vm) {
        // Marks nothing dirty and requests no rebind, so views are not refreshed here.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no model fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
