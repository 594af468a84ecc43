/*
 * Concrete binding for activity_scenes_add_z that also owns the binding of the included top bar.
 * Views are mapped into nine slots (the root in 0, the include in 1, and seven id-bearing views in
 * 2 to 8) and then cast into the base-class fields. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass through to titleBar, so the outer layout and the
 * top bar are invalidated, checked and rebound together. vm is only stored, because nothing here
 * reads it.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.BR;
import com.fenlerix.bluetoothled.R;

public class ActivityScenesAddZBindingImpl extends ActivityScenesAddZBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 9 matches the slot count given to mapBindings. setIncludes(0, ...) places the
        // include under the root in slot 0 and binds it from layout_top_bar into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar"},
            new int[] {1},
            new int[] {com.fenlerix.bluetoothled.R.layout.layout_top_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shadow_group, 2);
        sViewsWithIds.put(R.id.edit_scenes_name, 3);
        sViewsWithIds.put(R.id.tv_net_work, 4);
        sViewsWithIds.put(R.id.tv_sync, 5);
        sViewsWithIds.put(R.id.linear_check, 6);
        sViewsWithIds.put(R.id.check_box, 7);
        sViewsWithIds.put(R.id.recycler_light, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityScenesAddZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, titleBar and the seven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityScenesAddZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the titleBar binding, which onFieldChange receives as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links titleBar to this binding as a contained binding. This must run after super(...)
        // has assigned titleBar.
        setContainedBinding(titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the top bar before requesting this binding's rebind, so the next pass finds
        // both dirty.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending while the top bar still has work, even when this binding's own flags are
        // zero.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the generated id of the "vm" variable
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.mainFrag.AddScanLigthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.mainFrag.AddScanLigthViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included layout the same owner, so both parts observe under one lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(LayoutTopBarBinding TitleBar, int fieldId) {
        // Only a change to all of titleBar's fields (BR._all) sets bit 0x1 and returns true; any
        // other field id returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs after the flags are cleared and outside the lock, flushing the top bar's own
        // pending bindings.
        executeBindingsOn(titleBar);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
