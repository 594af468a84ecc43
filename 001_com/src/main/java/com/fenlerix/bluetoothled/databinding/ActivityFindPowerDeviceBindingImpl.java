/*
 * Concrete binding for the find-power-device layout, wiring nine slots from the inflated tree.
 * These are the root RelativeLayout, the included top bar in slot 1 and seven views found by id.
 * The top bar binding is registered as local field 0. A change it reports sets bit 0x1,
 * invalidateAll sets 0x4, and any nonzero value counts as pending. Invalidation, pending checks,
 * the lifecycle owner and bind passes are each forwarded to the top bar so both bindings stay in
 * step. Setting the view model only stores it, since no view expression reads it.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

public class ActivityFindPowerDeviceBindingImpl extends ActivityFindPowerDeviceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size matches the nine slots given to mapBindings. Entry 0 says the view in slot 0
        // holds one include of layout_top_bar, whose binding goes to slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar"},
            new int[] {1},
            new int[] {com.fenlerix.bluetoothled.R.layout.layout_top_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids start at 2 because slot 0 is the root and slot 1 is the include.
        sViewsWithIds.put(R.id.findPowerDeviceLayout, 2);
        sViewsWithIds.put(R.id.findPowerDeviceBgIv, 3);
        sViewsWithIds.put(R.id.findPowerDeviceLogoIv, 4);
        sViewsWithIds.put(R.id.findPowerDeviceBottomLayout, 5);
        sViewsWithIds.put(R.id.findPowerDeviceNameTv, 6);
        sViewsWithIds.put(R.id.findPowerDeviceContentTv, 7);
        sViewsWithIds.put(R.id.findPowerDeviceStartBt, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityFindPowerDeviceBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityFindPowerDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the top bar binding, which onFieldChange receives as local field id 0.
        super(bindingComponent, root, 1
            , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        // Must follow the super call, since child is only assigned there. Registering it lets the
        // top bar's change reports reach onFieldChange.
        setContainedBinding(this.child);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer value with bit 0x4 and invalidates the top bar
        // before the first bind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The top bar is invalidated too, so its own bind pass runs alongside this one.
        child.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the top bar counts as pending here even when this binding's own flags
        // are 0.
        if (child.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.main.power.FindPowerDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.main.power.FindPowerDeviceViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the top bar observe lifecycle-aware data under the same owner
        // as this screen.
        child.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding Child, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks a change to the top bar binding as a whole. Other field ids are
            // ignored and return false.
            case 0: {
                synchronized(this) {
                        // OR-ing keeps any bit already set, such as the 0x4 from invalidateAll.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The top bar's bindings are executed as part of this pass, after this binding's flags are
        // cleared.
        executeBindingsOn(child);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
