/*
 * Concrete binding for the teleprompter settings layout. mapBindings fills 11 slots from the root,
 * the constructor casts the ten id-bearing slots to their widget types for the parent class, and
 * it then marks the binding dirty. Storing a MineViewModel touches no view, and a binding pass
 * only clears the dirty flags.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

public class FragmentTeleprompterConfigerBindingImpl extends FragmentTeleprompterConfigerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow layout order: font size, its label, the typeface chooser, then the six
        // radio groups and the mirror switch. Slot 0 is the root.
        sViewsWithIds.put(R.id.seekFontSize, 1);
        sViewsWithIds.put(R.id.tvTextSize, 2);
        sViewsWithIds.put(R.id.tvChooseTypeFace, 3);
        sViewsWithIds.put(R.id.fontColorGroup, 4);
        sViewsWithIds.put(R.id.fontBgGroup, 5);
        sViewsWithIds.put(R.id.fontSpaceGroup, 6);
        sViewsWithIds.put(R.id.fontGravityGroup, 7);
        sViewsWithIds.put(R.id.fontOrientationGroup, 8);
        sViewsWithIds.put(R.id.fontRatioGroup, 9);
        sViewsWithIds.put(R.id.switchMirrorMode, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTeleprompterConfigerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots are the root plus the ten ids above, so the count must change whenever the
        // table does.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentTeleprompterConfigerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order. For example fontBgGroup
        // comes first but is slot 5, and fontColorGroup is slot 4.
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.RadioGroup) bindings[6]
            , (com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar) bindings[1]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root here is a LinearLayout, and a layout with another root type would fail at this
        // cast.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag updates are made under the object's monitor so that concurrent checks see a
                // consistent value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has run once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 2 and returns false for any other id. A value of the wrong type
        // for id 2 throws ClassCastException.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.mine.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.mine.MineViewModel Vm) {
        // Stores the model without setting a dirty bit, because executeBindings reads nothing from
        // it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given a local field count of 0, so no field change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The binding pass consists only of this reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
