/*
 * Concrete binding for the swatches-detail layout. The constructor maps the view tree into an
 * array of slots, passes the RecyclerView slot up to the parent class and marks the binding dirty.
 * A binding pass only clears the dirty flags, so a model stored through setVm or setVariable
 * changes no view.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

public class FragmentSwatchesDetailZBindingImpl extends FragmentSwatchesDetailZBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its index in the array that mapBindings fills. Slot 0 is kept for the
        // root, so the RecyclerView takes slot 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_swa, 1);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentSwatchesDetailZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 covers the root slot plus the single id in sViewsWithIds, and it must grow
        // if more ids are added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentSwatchesDetailZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The root is cast to RelativeLayout, so a layout whose root has another type fails here
        // with a ClassCastException.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared and then set again by setRootTag, which stores this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones and replaces that value
        // with the single bit 0x2 before the rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are read and written under this object's monitor, so invalidateAll,
        // hasPendingBindings and executeBindings never see a half-written value.
        synchronized(this) {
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
        // Only variable id 2 is accepted. Any other id returns false and changes nothing, and a
        // value of the wrong type for id 2 throws ClassCastException.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel Vm) {
        // Stores the model without setting any dirty bit, because executeBindings reads no field
        // of it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass, so hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
