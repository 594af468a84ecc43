/*
 * Fills the ClassifyZ binding's views from one pass over the inflated tree and keeps the included
 * top bar binding in step with this one. mapBindings fills a 4-slot array: slot 0 the root
 * RelativeLayout, slot 1 the top bar binding, slot 2 the search field, slot 3 the list. Dirty
 * flags, guarded by synchronizing on this, record pending work; invalidateAll and top bar changes
 * set them, and executeBindings clears them before rebinding the child.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.BR;
import com.fenlerix.bluetoothled.R;

public class ActivityClassifyZBindingImpl extends ActivityClassifyZBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots match the 4 passed to mapBindings; the include on the root (slot 0) places
        // the layout_top_bar binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar"},
            new int[] {1},
            new int[] {R.layout.layout_top_bar});
        // Assigns the id'd views their slots, so R.id.et_search becomes bindings[2] and
        // R.id.recycler_problem becomes bindings[3].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_search, 2);
        sViewsWithIds.put(R.id.recycler_problem, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityClassifyZBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityClassifyZBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the child binding, reported to onFieldChange as id 0.
        super(bindingComponent, root, 1
            , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Makes the child a contained binding, so its rebinds are driven by this binding.
        setContainedBinding(this.child);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's mapping tag, then setRootTag tags the root with this binding for later
        // lookups by bind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks this binding and the child dirty and asks for a rebind, so hasPendingBindings stays
     * true until executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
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
        if (child.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than 2 leave variableSet false, signalling the layout has no such variable; a
        // value of another type fails the cast.
        boolean variableSet = true;
        // 2: the "vm" variable id
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.mine.help.center.HelpCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.mine.help.center.HelpCenterViewModel Vm) {
        // Stores the value only; executeBindings does not read mVm, so nothing is redrawn.
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
    /**
     * Only a whole-object change of the child sets flag 0x1; returning true makes the base class
     * schedule a rebind.
     */
    private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding Child, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock before rebinding the child means a change that arrives meanwhile
        // sets the flags again and is not dropped.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(child);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): child
    flag mapping end*/
}
