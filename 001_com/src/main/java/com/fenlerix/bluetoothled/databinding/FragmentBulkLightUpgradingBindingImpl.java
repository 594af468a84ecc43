/*
 * Concrete binding for fragment_bulk_light_upgrading, built the same way as
 * FragmentBulkLightUpgradeableBindingImpl. A static table maps ten view ids to slots 1 through 10
 * filled by mapBindings, and slot 0 is the root MyQMUIWindowInsetLayout. The constructor casts
 * each slot into its field. Because no expression depends on the AboutViewModel, setVm only stores
 * it and executeBindings only clears the dirty flags. Access to mDirtyFlags is synchronized on
 * this object.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

public class FragmentBulkLightUpgradingBindingImpl extends FragmentBulkLightUpgradingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers drive the constructor's casts. For example, bulkLightUpgradingList is put
        // at slot 9 and read back as bindings[9], a RecyclerView.
        sViewsWithIds.put(R.id.bulkLightUpgradingFirmLayout, 1);
        sViewsWithIds.put(R.id.bulkLightUpgradingFirmNewVersionTv, 2);
        sViewsWithIds.put(R.id.bulkLightUpgradingFirmTimeTv, 3);
        sViewsWithIds.put(R.id.bulkLightUpgradingFirmFileTv, 4);
        sViewsWithIds.put(R.id.bulkLightUpgradingFirmMsgTv, 5);
        sViewsWithIds.put(R.id.bulkLightUpgradingTitleLayout, 6);
        sViewsWithIds.put(R.id.bulkLightUpgradingAllCbLayout, 7);
        sViewsWithIds.put(R.id.bulkLightUpgradingAllCb, 8);
        sViewsWithIds.put(R.id.bulkLightUpgradingList, 9);
        sViewsWithIds.put(R.id.bulkLightUpgradingSubmitTv, 10);
    }
    // views
    @NonNull
    private final com.fenlerix.bluetoothled.util.view.qmui.MyQMUIWindowInsetLayout rootLayout;

    public FragmentBulkLightUpgradingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots are the root at slot 0 plus the ten mapped ids. sIncludes is null because no
        // layouts are included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentBulkLightUpgradingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields: nothing is observed, consistent with onFieldChange returning
        // false.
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
        // The root from slot 0 has its tag cleared after mapping. setRootTag then stores this
        // binding on the root view so the library can find it from that view.
        this.rootLayout = (com.fenlerix.bluetoothled.util.view.qmui.MyQMUIWindowInsetLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, so hasPendingBindings stays true until
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, so the all-ones initial value becomes 0x2 during
                // construction.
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
        // Only id 2 is accepted. Other ids return false with no side effect.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel Vm) {
        // Stores the model only. No dirty bit is set and no rebind is requested, since nothing
        // here reads it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is bound to any variable, so rebinding amounts to clearing the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
