/*
 * Concrete binding for fragment_pick_color_z_new: one mapBindings pass over the view tree fills a
 * 20-slot array, with the root RelativeLayout at slot 0 and the 19 views with ids at slots 1 to
 * 19. The constructor casts each slot and passes it to the parent, then marks the binding dirty.
 * Pending work lives in a single long flag, read and written under synchronized(this).
 * executeBindings only clears that flag and setVm only stores the model, so vm is held for callers
 * to read through getVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

public class FragmentPickColorZNewBindingImpl extends FragmentPickColorZNewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because no included layouts need their own bindings.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is not in this map because
        // it belongs to the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pickColorCameraIv, 1);
        sViewsWithIds.put(R.id.pickColorAlbumIv, 2);
        sViewsWithIds.put(R.id.roundedRectView, 3);
        sViewsWithIds.put(R.id.pickColorCameraLayout, 4);
        sViewsWithIds.put(R.id.previewView, 5);
        sViewsWithIds.put(R.id.overlayView, 6);
        sViewsWithIds.put(R.id.tvCatch, 7);
        sViewsWithIds.put(R.id.pickColorAlbumLayout, 8);
        sViewsWithIds.put(R.id.testImageColorPickerView, 9);
        sViewsWithIds.put(R.id.linear_seek, 10);
        sViewsWithIds.put(R.id.iv_i, 11);
        sViewsWithIds.put(R.id.edit_i, 12);
        sViewsWithIds.put(R.id.seekI, 13);
        sViewsWithIds.put(R.id.iv_h, 14);
        sViewsWithIds.put(R.id.edit_h, 15);
        sViewsWithIds.put(R.id.seekH, 16);
        sViewsWithIds.put(R.id.iv_s, 17);
        sViewsWithIds.put(R.id.edit_s, 18);
        sViewsWithIds.put(R.id.seekS, 19);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentPickColorZNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the root slot plus the 19 mapped ids; a smaller count would leave the higher slots
        // outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentPickColorZNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in parent-parameter order, not slot order. For example, edit_h was put at
        // 15, so bindings[15] becomes editH, the first view argument. A local field count of 0
        // means no model fields are observed.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (com.fenlerix.bluetoothled.util.view.ColorPickerOverlayView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (com.lihang.ShadowLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (com.lihang.ShadowLayout) bindings[4]
            , (androidx.camera.view.PreviewView) bindings[5]
            , (com.fenlerix.bluetoothled.util.view.RoundedRectView) bindings[3]
            , (com.fenlerix.bluetoothled.util.view.seekbar.RangeSeekBar) bindings[16]
            , (com.fenlerix.bluetoothled.util.view.seekbar.RangeSeekBar) bindings[13]
            , (com.fenlerix.bluetoothled.util.view.seekbar.RangeSeekBar) bindings[19]
            , (com.fenlerix.bluetoothled.util.view.textview.ImageColorPickerView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the inflated root carried, so a later lookup does not read it as layout
        // data.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag to 0x2L rather than 0, so hasPendingBindings reports true until
                // executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for a later pass instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the "vm" variable
        if (2 == variableId) {
            // The cast throws ClassCastException if the object passed for this id is not an
            // HSIFViewModel.
            setVm((com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel) variable);
        }
        else {
            // A false return tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel Vm) {
        // No dirty bit is set and no rebind is requested, so assigning vm does not touch any view.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because the local field count is 0 and no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, because no view takes a value from vm.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
