/*
 * Concrete binding for fragment_bulk_light_upgradeable. A static table maps ten view ids to slots
 * 1 through 10 of the array that mapBindings fills, and slot 0 holds the root
 * MyQMUIWindowInsetLayout. The private constructor casts each slot to its field type. No binding
 * expression reads the AboutViewModel, so executeBindings only clears the dirty flags and setVm
 * only stores the model. mDirtyFlags is guarded by synchronized(this), so invalidateAll,
 * hasPendingBindings and executeBindings see a consistent value.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

public class FragmentBulkLightUpgradeableBindingImpl extends FragmentBulkLightUpgradeableBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers decide the casts in the constructor. For example,
        // bulkLightUpgradeableAllCb is put at slot 8, so the constructor reads bindings[8] as a
        // CheckBox.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bulkLightUpgradeableFirmLayout, 1);
        sViewsWithIds.put(R.id.bulkLightUpgradeableFirmNewVersionTv, 2);
        sViewsWithIds.put(R.id.bulkLightUpgradeableFirmTimeTv, 3);
        sViewsWithIds.put(R.id.bulkLightUpgradeableFirmFileTv, 4);
        sViewsWithIds.put(R.id.bulkLightUpgradeableFirmMsgTv, 5);
        sViewsWithIds.put(R.id.bulkLightUpgradeableTitleLayout, 6);
        sViewsWithIds.put(R.id.bulkLightUpgradeableAllCbLayout, 7);
        sViewsWithIds.put(R.id.bulkLightUpgradeableAllCb, 8);
        sViewsWithIds.put(R.id.bulkLightUpgradeableList, 9);
        sViewsWithIds.put(R.id.bulkLightUpgradeableSubmitTv, 10);
    }
    // views
    @NonNull
    private final com.fenlerix.bluetoothled.util.view.qmui.MyQMUIWindowInsetLayout rootLayout;

    public FragmentBulkLightUpgradeableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: slot 0 for the root plus the ten ids mapped above. No layouts are included, so
        // sIncludes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentBulkLightUpgradeableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so the base class observes nothing, which matches onFieldChange
        // always returning false.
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
        // Slot 0 is the root layout. Its tag is cleared once mapping is done, and setRootTag
        // stores this binding on root so the library can find it again from that view.
        this.rootLayout = (com.fenlerix.bluetoothled.util.view.qmui.MyQMUIWindowInsetLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set and schedules a rebind, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR. The all-ones start value is replaced by 0x2 when the
                // constructor calls this method.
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
        // Only variable id 2 is accepted. Any other id returns false and leaves state unchanged.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel Vm) {
        // Only stores the model. No dirty bit is set and no rebind is requested, because no
        // expression here reads it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on any variable, so clearing the flags is all that rebinding does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
