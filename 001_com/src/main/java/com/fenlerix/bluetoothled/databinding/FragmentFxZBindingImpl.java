/*
 * Fills FragmentFxZBinding's fields from a 15-slot array that mapBindings builds by walking the
 * root view. Slot 0 is the root RelativeLayout, and slots 1 to 14 follow the id-to-index table in
 * the static block. The private constructor casts each slot to the parent's declared type, then
 * tags the root and marks the binding dirty. The only mutable state is the mDirtyFlags word,
 * guarded by synchronized(this). invalidateAll sets it and requests a rebind, hasPendingBindings
 * reports whether it is nonzero, and executeBindings clears it without touching any view. Only
 * variable id 2 is accepted, and its value is stored as mVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentFxZBindingImpl extends FragmentFxZBinding {

    /**
     * Null, so mapBindings gets no included-layout table for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indices in the bindings array. Index 0 is reserved
        // for the root, which is why numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_slider, 1);
        sViewsWithIds.put(R.id.relative_tmp, 2);
        sViewsWithIds.put(R.id.iv_tem, 3);
        sViewsWithIds.put(R.id.edit_tem, 4);
        sViewsWithIds.put(R.id.seek_tem, 5);
        sViewsWithIds.put(R.id.rv_f, 6);
        sViewsWithIds.put(R.id.iv_f, 7);
        sViewsWithIds.put(R.id.edit_f, 8);
        sViewsWithIds.put(R.id.seek_f, 9);
        sViewsWithIds.put(R.id.rv_seek_t, 10);
        sViewsWithIds.put(R.id.iv_t, 11);
        sViewsWithIds.put(R.id.edit_t, 12);
        sViewsWithIds.put(R.id.seek_t, 13);
        sViewsWithIds.put(R.id.recycler_ft, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * 15 is the root slot plus the fourteen ids in sViewsWithIds. It must stay one more than the
     * largest index in the table.
     */
    public FragmentFxZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast uses the slot the table assigned. For example, R.id.edit_f maps to 8, so
     * bindings[8] becomes editF. The 0 passed as the local field count matches onFieldChange,
     * which never reports a change.
     */
    private FragmentFxZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[9]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[13]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapping, and setRootTag then attaches this binding to the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so hasPendingBindings returns true until the first
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value or any earlier bits are
                // replaced by 0x2L, which is still nonzero.
                mDirtyFlags = 0x2L;
        }
        // The flag is set under the lock before the rebind is requested, so a pass that follows
        // sees it set.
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
        // 2 is the only id handled. Any other id leaves mVm unchanged and returns false, so
        // callers can tell the variable does not belong to this binding.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.tool.fx.FxMvvmModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.fx.FxMvvmModel Vm) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so no view is
        // refreshed by this call.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions bind views here, so a pass only resets the flags and hasPendingBindings
        // then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
