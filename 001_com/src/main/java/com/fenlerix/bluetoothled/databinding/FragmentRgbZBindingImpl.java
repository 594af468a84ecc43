/*
 * Builds the concrete binding for fragment_rgb_z. A static id-to-index table tells mapBindings
 * where to put each view found under root, and the private constructor casts the 17 slots into the
 * parent's typed fields. The root RelativeLayout at slot 0 is kept privately here. A single
 * dirty-flag long, set by invalidateAll and cleared by executeBindings, is the only state that
 * changes after construction apart from the stored view model.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentRgbZBindingImpl extends FragmentRgbZBinding {

    /**
     * No included layouts exist, so no nested bindings are built.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to indexes 1 to 16 in row order (picker, then T, R, G, B, W), and index 0 is the
        // root, which gives the 17 slots requested below. For example, R.id.edit_r maps to 6, so
        // bindings[6] becomes editR.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.color_picker_view, 1);
        sViewsWithIds.put(R.id.iv_t, 2);
        sViewsWithIds.put(R.id.edit_t, 3);
        sViewsWithIds.put(R.id.seek_t, 4);
        sViewsWithIds.put(R.id.iv_r, 5);
        sViewsWithIds.put(R.id.edit_r, 6);
        sViewsWithIds.put(R.id.seek_r, 7);
        sViewsWithIds.put(R.id.iv_g, 8);
        sViewsWithIds.put(R.id.edit_g, 9);
        sViewsWithIds.put(R.id.seek_g, 10);
        sViewsWithIds.put(R.id.iv_b, 11);
        sViewsWithIds.put(R.id.edit_b, 12);
        sViewsWithIds.put(R.id.seek_b, 13);
        sViewsWithIds.put(R.id.iv_w, 14);
        sViewsWithIds.put(R.id.edit_w, 15);
        sViewsWithIds.put(R.id.seek_w, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * The array that mapBindings returns feeds the private constructor; any id in the table that
     * is absent from the layout leaves its slot null.
     */
    public FragmentRgbZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Casts follow the parent's parameter order; for example, editB comes second but is read from
     * bindings[12]. A class mismatch at any slot throws ClassCastException.
     */
    private FragmentRgbZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.skydoves.colorpickerview.ColorPickerView) bindings[1]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[13]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[10]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[7]
            , (android.widget.SeekBar) bindings[4]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[16]
            );
        // The root is kept privately because the parent class has no field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After its tag is cleared, the root carries this binding through setRootTag so the
        // binding can be found from the view.
        setRootTag(root);
        // Schedules a first rebind at construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value signals pending work; executeBindings is the only place that
                // sets the flags back to zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Synchronized to match the writers, so the check and a reset never interleave.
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
        // Only id 2 is handled, cast to HSIFViewModel. Other ids report false and leave mVm
        // unchanged.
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
        // No rebind follows, because no view reads the model.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all that happens; the views keep whatever values the caller set
        // directly.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
