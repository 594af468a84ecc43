/*
 * Concrete binding for fragment_pick_color_z: a static table gives each of 18 view ids a slot, and
 * mapBindings fills a 19-slot array in one walk of the inflated tree. The private constructor
 * casts the slots into the superclass fields and keeps slot 0, the root RelativeLayout, for
 * itself. A dirty-flag word tracks pending work: invalidateAll sets it and schedules a rebind,
 * executeBindings zeroes it, and hasPendingBindings tests it for non-zero. The view model is
 * stored but read by no expression, so a rebind only resets the flag.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentPickColorZBindingImpl extends FragmentPickColorZBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layout brings its own binding, so this stays null.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_divider, 1);
        sViewsWithIds.put(R.id.linear_top, 2);
        sViewsWithIds.put(R.id.fp_photo, 3);
        sViewsWithIds.put(R.id.fp_picture, 4);
        sViewsWithIds.put(R.id.alphaTileView, 5);
        sViewsWithIds.put(R.id.fp_most, 6);
        sViewsWithIds.put(R.id.linear_seek, 7);
        sViewsWithIds.put(R.id.iv_h, 8);
        sViewsWithIds.put(R.id.edit_h, 9);
        // The table lists h, s, i in slots 10, 13, 16, while the constructor passes bindings[10],
        // bindings[16], bindings[13] to seekH, seekI, seekS, because the superclass takes its
        // parameters alphabetically by field name.
        sViewsWithIds.put(R.id.seek_h, 10);
        sViewsWithIds.put(R.id.iv_s, 11);
        sViewsWithIds.put(R.id.edit_s, 12);
        sViewsWithIds.put(R.id.seek_s, 13);
        sViewsWithIds.put(R.id.iv_i, 14);
        sViewsWithIds.put(R.id.edit_i, 15);
        sViewsWithIds.put(R.id.seek_i, 16);
        sViewsWithIds.put(R.id.ll_center_image, 17);
        sViewsWithIds.put(R.id.color_picker_view, 18);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentPickColorZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 covers slot 0 for the root plus the 18 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentPickColorZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.skydoves.colorpickerview.AlphaTileView) bindings[5]
            , (com.skydoves.colorpickerview.ColorPickerView) bindings[18]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[12]
            , (com.fenlerix.bluetoothled.view.FpShadowLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[10]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[16]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[13]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so later lookups from that view find it.
        setRootTag(root);
        // Runs after the field initializer filled mDirtyFlags with all ones, and narrows it to 0x2
        // before scheduling the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value, whichever bits are set, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2, vm, is accepted; a non-null value that is not an HSIFViewModel throws
        // ClassCastException.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel) variable);
        }
        else {
            // Other ids return false instead of throwing.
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
        // Zero local fields were registered, so no change ever needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Shares the lock with invalidateAll, so clearing and marking never interleave.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
