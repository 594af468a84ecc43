/*
 * Concrete binding for the RGBW control layout. The public constructor collects the views by id in
 * one pass, and the private one casts them, forwards them to the parent, tags the root and
 * schedules a first pass. executeBindings only clears mDirtyFlags and reads nothing from mVm, so
 * the binding's own state is just a pending flag guarded by this object's lock.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentDiagramControlRgbwBindingImpl extends FragmentDiagramControlRgbwBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills, with slot 0 kept for
        // the root. For example, diagramControlRgbwBEdit sits in slot 6, so bindings[6] reaches
        // the parent as the first view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.diagramControlRgbwColorPickerView, 1);
        sViewsWithIds.put(R.id.diagramControlRgbwREdit, 2);
        sViewsWithIds.put(R.id.diagramControlRgbwRSeek, 3);
        sViewsWithIds.put(R.id.diagramControlRgbwGEdit, 4);
        sViewsWithIds.put(R.id.diagramControlRgbwGSeek, 5);
        sViewsWithIds.put(R.id.diagramControlRgbwBEdit, 6);
        sViewsWithIds.put(R.id.diagramControlRgbwBSeek, 7);
        sViewsWithIds.put(R.id.diagramControlRgbwWEdit, 8);
        sViewsWithIds.put(R.id.diagramControlRgbwWSeek, 9);
        sViewsWithIds.put(R.id.diagramControlRgbwSavePreviewTv, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDiagramControlRgbwBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 covers the root in slot 0 plus slots 1 to 10 listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentDiagramControlRgbwBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false. Each cast assumes the view at that id has that type.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[6]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[7]
            , (com.skydoves.colorpickerview.ColorPickerView) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag the root carried from inflation; setRootTag then attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than adding to them; hasPendingBindings only tests
                // for non-zero.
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
        // Only variable id 2 is accepted. Any other id returns false and leaves mVm unchanged,
        // while a value of another type throws ClassCastException.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel Vm) {
        // Stores the reference without setting a dirty flag or requesting a rebind, since
        // executeBindings has nothing to refresh from it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags to zero, ending the pending state that began with every bit set and
            // became 0x2 after the constructor's invalidateAll; no view is written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
