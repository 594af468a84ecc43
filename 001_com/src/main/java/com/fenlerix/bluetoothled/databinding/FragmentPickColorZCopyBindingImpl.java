/*
 * Implements the pick-color layout binding. A static table assigns seventeen view ids to slots 1
 * to 17. mapBindings fills an eighteen-slot array from the root, where slot 0 is a RelativeLayout,
 * and the private constructor casts each slot to the type the parent expects. A single dirty-flag
 * word, guarded by synchronized(this), tracks whether a binding pass is pending. invalidateAll
 * sets it and executeBindings clears it without writing to any view. The HSIFViewModel is only
 * stored by setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentPickColorZCopyBindingImpl extends FragmentPickColorZCopyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no included layouts are mapped.
        sIncludes = null;
        // Each id has a fixed slot. For example, R.id.color_picker_view goes to slot 17, and the
        // constructor casts slot 17 to ColorPickerView as its second argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_top, 1);
        sViewsWithIds.put(R.id.fp_photo, 2);
        sViewsWithIds.put(R.id.fp_picture, 3);
        sViewsWithIds.put(R.id.alphaTileView, 4);
        sViewsWithIds.put(R.id.linear_seek, 5);
        sViewsWithIds.put(R.id.iv_h, 6);
        sViewsWithIds.put(R.id.edit_h, 7);
        sViewsWithIds.put(R.id.seek_h, 8);
        sViewsWithIds.put(R.id.iv_s, 9);
        sViewsWithIds.put(R.id.edit_s, 10);
        sViewsWithIds.put(R.id.seek_s, 11);
        sViewsWithIds.put(R.id.iv_i, 12);
        sViewsWithIds.put(R.id.edit_i, 13);
        sViewsWithIds.put(R.id.seek_i, 14);
        sViewsWithIds.put(R.id.preview_view, 15);
        sViewsWithIds.put(R.id.ll_center_image, 16);
        sViewsWithIds.put(R.id.color_picker_view, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootView;

    public FragmentPickColorZCopyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the highest slot, 17, plus slot 0 for the root. The count must grow with the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPickColorZCopyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero tracked observables are passed. The arguments use the parent's order, not slot
        // order, so editI reads slot 13 while editS reads slot 10, and seekI reads slot 14 while
        // seekS reads slot 11.
        super(bindingComponent, root, 0
            , (com.skydoves.colorpickerview.AlphaTileView) bindings[4]
            , (com.skydoves.colorpickerview.ColorPickerView) bindings[17]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[16]
            , (androidx.camera.view.PreviewView) bindings[15]
            , (com.fenlerix.bluetoothled.util.view.seekbar.RangeSeekBar) bindings[8]
            , (com.fenlerix.bluetoothled.util.view.seekbar.RangeSeekBar) bindings[14]
            , (com.fenlerix.bluetoothled.util.view.seekbar.RangeSeekBar) bindings[11]
            );
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then attaches this binding to the root so it can
        // be found from that view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sets bit 1 so hasPendingBindings returns true. requestRebind schedules
                // executeBindings, which brings the word back to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the writers, so a reader never sees a half-updated flag word.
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
        // Accepts only id 2 and casts it to HSIFViewModel. For any other id it returns false and
        // stores nothing.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel Vm) {
        // Only the reference is kept. No flag is set and no rebind is requested, so no view
        // changes on this call.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed, every change is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
