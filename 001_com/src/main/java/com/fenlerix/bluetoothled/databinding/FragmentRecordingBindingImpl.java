/*
 * Builds the concrete binding for fragment_recording. A static table maps each view id to a slot
 * in the array that mapBindings fills from the inflated hierarchy, and the constructor casts those
 * slots to their widget types and hands them to the parent's fields. Slot 0 holds the root
 * RelativeLayout, which this class keeps privately. One long of dirty flags tracks pending work:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports it. No view reads the model, so setting it only stores a reference.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentRecordingBindingImpl extends FragmentRecordingBinding {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry pairs a view id with its index in the bindings array. Indexes 1 to 28 are
        // used and 0 is kept for the root, which is why mapBindings is asked for 29 slots; for
        // example, R.id.cameraView maps to 2, so bindings[2] becomes cameraView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relative_swa, 1);
        sViewsWithIds.put(R.id.cameraView, 2);
        sViewsWithIds.put(R.id.linear_play, 3);
        sViewsWithIds.put(R.id.ibtn_pause, 4);
        sViewsWithIds.put(R.id.ibtn_stop, 5);
        sViewsWithIds.put(R.id.timer, 6);
        sViewsWithIds.put(R.id.relative_play, 7);
        sViewsWithIds.put(R.id.ralative_progress, 8);
        sViewsWithIds.put(R.id.tv_start_time, 9);
        sViewsWithIds.put(R.id.tv_total_time, 10);
        sViewsWithIds.put(R.id.linear_play_pause, 11);
        sViewsWithIds.put(R.id.check_play, 12);
        sViewsWithIds.put(R.id.ibtn_refresh, 13);
        sViewsWithIds.put(R.id.ibtn_save, 14);
        sViewsWithIds.put(R.id.relative_adjust, 15);
        sViewsWithIds.put(R.id.radioGroup, 16);
        sViewsWithIds.put(R.id.radio1, 17);
        sViewsWithIds.put(R.id.radio2, 18);
        sViewsWithIds.put(R.id.linear_radio1, 19);
        sViewsWithIds.put(R.id.tv_cct, 20);
        sViewsWithIds.put(R.id.seek_cct, 21);
        sViewsWithIds.put(R.id.tv_green_red, 22);
        sViewsWithIds.put(R.id.seek_green_red, 23);
        sViewsWithIds.put(R.id.linear_radio2, 24);
        sViewsWithIds.put(R.id.tv_hue, 25);
        sViewsWithIds.put(R.id.seek_Hue, 26);
        sViewsWithIds.put(R.id.tv_saturated, 27);
        sViewsWithIds.put(R.id.seek_saturated, 28);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks root and places each view listed in sViewsWithIds at its index, then the
     * filled array goes to the private constructor.
     */
    public FragmentRecordingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the parent constructor's parameter order, not index order; for example,
     * checkPlay is second but comes from bindings[12]. A view of another class at one of these ids
     * makes its cast throw ClassCastException.
     */
    private FragmentRecordingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields registers nothing observable, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (android.view.SurfaceView) bindings[2]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.fenlerix.bluetoothled.view.RoundRelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.jaygoo.widget.RangeSeekBar) bindings[21]
            , (com.jaygoo.widget.RangeSeekBar) bindings[23]
            , (com.jaygoo.widget.RangeSeekBar) bindings[26]
            , (com.jaygoo.widget.RangeSeekBar) bindings[28]
            , (android.widget.Chronometer) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root view's tag is cleared, then setRootTag attaches this binding to root so lookups
        // from that view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so a rebind is scheduled as soon as it exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces the flags rather than adding a bit. Any nonzero value
                // makes hasPendingBindings return true until executeBindings resets it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers hold, so it never sees a half-finished reset.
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
        // Only variable id 2 is recognized, and its object is cast to RecordingViewModel, so a
        // wrong type throws. Any other id returns false and stores nothing.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup.RecordingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup.RecordingViewModel Vm) {
        // Stores the reference only; no flag is set and no rebind is requested, because no view
        // expression depends on it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags. With no bound expressions there is nothing to push into the
            // views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
