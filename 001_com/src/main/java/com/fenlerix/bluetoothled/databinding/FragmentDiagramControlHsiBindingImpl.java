/*
 * Wires the HSI diagram-control layout to its views. The public constructor lets mapBindings fill
 * a nine-slot array from the inflated tree, passes eight of those views to the superclass and
 * keeps the root LinearLayout for itself. A dirty mask guarded by the instance lock tracks pending
 * work: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero. A view model that arrives through setVariable
 * or setVm is stored in mVm, and no view expression here reads it.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentDiagramControlHsiBindingImpl extends FragmentDiagramControlHsiBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the array that mapBindings returns. Slot 0 is
        // reserved for the root, so the numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.diagramControlHsiColorPickerView, 1);
        sViewsWithIds.put(R.id.diagramControlHsiIEdit, 2);
        sViewsWithIds.put(R.id.diagramControlHsiISeek, 3);
        sViewsWithIds.put(R.id.diagramControlHsiHEdit, 4);
        sViewsWithIds.put(R.id.diagramControlHsiHSeek, 5);
        sViewsWithIds.put(R.id.diagramControlHsiSEdit, 6);
        sViewsWithIds.put(R.id.diagramControlHsiSSeek, 7);
        sViewsWithIds.put(R.id.diagramControlHsiSavePreviewTv, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDiagramControlHsiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: index 0 receives the root layout and 1 through 8 the views keyed above;
        // sIncludes is null, so no included sub-layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentDiagramControlHsiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, so
        // bindings[4] is passed before bindings[2]. The leading 0 declares that there are no
        // observable fields to watch.
        super(bindingComponent, root, 0
            , (com.skydoves.colorpickerview.ColorPickerView) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty mask and schedules the first binding pass, so the binding is already
        // pending when construction finishes.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is handled; any other id returns false without touching mVm. A
        // non-null object that is not an HSIFViewModel fails the cast with ClassCastException.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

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
            // A pass only resets the mask, because no view expression depends on a variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
