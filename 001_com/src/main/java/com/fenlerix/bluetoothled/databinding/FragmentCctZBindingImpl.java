/*
 * Binds the CCT fragment layout to typed view fields. The static table gives each view id a slot,
 * mapBindings fills a 16-slot array from the inflated tree, and the private constructor hands
 * those slots to the superclass while keeping slot 0 as the root RelativeLayout. A vm can be
 * attached through setVariable or setVm, but the binding reads nothing from it, and a rebind only
 * clears the dirty flags that invalidateAll raised. Those flags are the only shared state, and
 * every write to them happens inside synchronized(this).
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentCctZBindingImpl extends FragmentCctZBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 15 are indices into the bindings array that the constructor casts; slot 0 is
        // kept for the root view, which has no id entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nested_scroll, 1);
        sViewsWithIds.put(R.id.arcSeekBarAsBg, 2);
        sViewsWithIds.put(R.id.are_seek, 3);
        sViewsWithIds.put(R.id.ll_center_edit, 4);
        sViewsWithIds.put(R.id.edit_color_tem, 5);
        sViewsWithIds.put(R.id.tv_color_tem, 6);
        sViewsWithIds.put(R.id.iv_seek_sub, 7);
        sViewsWithIds.put(R.id.tv_seek_add, 8);
        sViewsWithIds.put(R.id.iv_t, 9);
        sViewsWithIds.put(R.id.edit_t, 10);
        sViewsWithIds.put(R.id.seek_t, 11);
        sViewsWithIds.put(R.id.relative_gm, 12);
        sViewsWithIds.put(R.id.iv_g, 13);
        sViewsWithIds.put(R.id.seek_mg, 14);
        sViewsWithIds.put(R.id.edit_gm, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentCctZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: the root plus the 15 mapped ids, so adding a view to the table
        // means raising it and extending the superclass arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentCctZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. The order below must match the superclass
        // parameters because each cast picks a slot by index, e.g. bindings[2] is the
        // arcSeekBarAsBg view.
        super(bindingComponent, root, 0
            , (com.fenlerix.bluetoothled.view.ArcSeekBar) bindings[2]
            , (com.fenlerix.bluetoothled.view.ArcSeekBar) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[14]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag, then setRootTag links the root view back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding raises; any nonzero value keeps
                // hasPendingBindings true until executeBindings runs.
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
        // 2 is the binding id of the "vm" variable
        if (2 == variableId) {
            // A variable of another type throws ClassCastException here rather than returning
            // false.
            setVm((com.fenlerix.bluetoothled.ui.fragment.tool.CCTFViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.CCTFViewModel Vm) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed local fields there is nothing to track, so every change report is
        // ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written from vm; a pass only marks the binding as up to date.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
