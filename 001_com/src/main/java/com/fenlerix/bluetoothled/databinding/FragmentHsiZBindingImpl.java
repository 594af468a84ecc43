/*
 * Fills FragmentHsiZBinding's view fields from a 14-slot array built by mapBindings. Slot 0 is the
 * root RelativeLayout, and slots 1 to 13 come from the id-to-index table in the static block. The
 * private constructor casts each slot to the parent's declared type, then tags the root and marks
 * the binding dirty. Pending state lives in one mDirtyFlags word under synchronized(this).
 * invalidateAll sets it and requests a rebind, executeBindings only clears it, and setVm stores
 * its value without touching the flags. Only variable id 2 is recognised.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentHsiZBindingImpl extends FragmentHsiZBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // color_picker_view takes slot 1. Each of the t, h, s and i groups then takes three
        // consecutive slots for its image, edit field and slider; for example, iv_h, edit_h and
        // seek_h get 5, 6 and 7.
        sViewsWithIds.put(R.id.color_picker_view, 1);
        sViewsWithIds.put(R.id.iv_t, 2);
        sViewsWithIds.put(R.id.edit_t, 3);
        sViewsWithIds.put(R.id.seek_t, 4);
        sViewsWithIds.put(R.id.iv_h, 5);
        sViewsWithIds.put(R.id.edit_h, 6);
        sViewsWithIds.put(R.id.seek_h, 7);
        sViewsWithIds.put(R.id.iv_s, 8);
        sViewsWithIds.put(R.id.edit_s, 9);
        sViewsWithIds.put(R.id.seek_s, 10);
        sViewsWithIds.put(R.id.iv_i, 11);
        sViewsWithIds.put(R.id.edit_i, 12);
        sViewsWithIds.put(R.id.seek_i, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentHsiZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root slot plus the thirteen ids above, and it must stay one past the highest
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentHsiZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order. editH is bindings[6], and
        // seekT is bindings[4], cast to SeekBar rather than RangeSeekBar because that is its
        // declared type.
        super(bindingComponent, root, 0
            , (com.skydoves.colorpickerview.ColorPickerView) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[7]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[13]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[10]
            , (android.widget.SeekBar) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root tag, then setRootTag attaches this binding to the root and invalidateAll
        // leaves it pending.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with 0x2L, which is still nonzero, so a
                // pending pass is reported.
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
        // Any id other than 2 returns false and leaves mVm as it was. A value of the wrong type
        // for id 2 throws ClassCastException.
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
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass does no view work; it only resets the flags so hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
