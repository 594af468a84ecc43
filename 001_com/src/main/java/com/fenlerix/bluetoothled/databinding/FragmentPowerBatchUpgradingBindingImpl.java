/*
 * Connects the fragment_power_batch_upgrading layout to ten typed views and a
 * PowerUpgradeViewModel variable. Construction runs mapBindings over the inflated tree into an
 * eleven-slot array. The root LinearLayout goes at slot 0, and each view named in sViewsWithIds
 * goes at its listed slot. Those slots are cast to concrete widget types and passed to the base
 * constructor in index order. One lock-guarded dirty-flag word tells hasPendingBindings whether
 * invalidateAll has queued work that executeBindings has not yet consumed.
 */
package com.fenlerix.bluetoothled.databinding;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentPowerBatchUpgradingBindingImpl extends FragmentPowerBatchUpgradingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 10 hold a check box, its container, the firmware and title views, the list
        // and the submit view. Each index must line up with the cast at the same index below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.powerBatchUpgradingAllCb, 1);
        sViewsWithIds.put(R.id.powerBatchUpgradingAllCbLayout, 2);
        sViewsWithIds.put(R.id.powerBatchUpgradingFirmFileTv, 3);
        sViewsWithIds.put(R.id.powerBatchUpgradingFirmLayout, 4);
        sViewsWithIds.put(R.id.powerBatchUpgradingFirmMsgTv, 5);
        sViewsWithIds.put(R.id.powerBatchUpgradingFirmNewVersionTv, 6);
        sViewsWithIds.put(R.id.powerBatchUpgradingFirmTimeTv, 7);
        sViewsWithIds.put(R.id.powerBatchUpgradingList, 8);
        sViewsWithIds.put(R.id.powerBatchUpgradingSubmitTv, 9);
        sViewsWithIds.put(R.id.powerBatchUpgradingTitleLayout, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentPowerBatchUpgradingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root slot plus ten ids. A mapping whose index is 11 or more would not fit the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentPowerBatchUpgradingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot order 1 to 10, which is the parameter order the base constructor
        // expects. A view of a different type at a slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Slot 0 is the root LinearLayout. Clearing its tag and then calling setRootTag leaves the
        // root tagged with this binding.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit set after construction, replacing the all-ones initial
                // value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any flag bit is still set, checked under the lock that
     * executeBindings also takes.
     */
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
        // Only BR.vm is handled. Another id gives false, and a value that is not a
        // PowerUpgradeViewModel fails the cast.
        if (BR.vm == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.main.power.PowerUpgradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.main.power.PowerUpgradeViewModel Vm) {
        // Stores the model for getVm without marking anything dirty.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields registered, no change notification is acted on.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them in one locked step, so hasPendingBindings
        // becomes false once this pass runs.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
