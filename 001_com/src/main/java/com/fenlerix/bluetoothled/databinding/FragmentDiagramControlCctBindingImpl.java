/*
 * Concrete binding for the CCT layout that finds fourteen id'd views plus the root by slot index
 * and hands them to the parent constructor. Pending work is tracked in a dirty-flag word guarded
 * by the instance lock. Construction maps the view tree once, tags the root with this binding and
 * marks it dirty, which schedules a rebind. executeBindings then only clears the flags and writes
 * nothing to any view. setVm stores the model without scheduling anything.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentDiagramControlCctBindingImpl extends FragmentDiagramControlCctBinding {

    /**
     * Passed to mapBindings as null, so no included layouts are resolved into slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so
        // these 14 ids need 15 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.diagramControlCctLayout, 1);
        sViewsWithIds.put(R.id.diagramControlCctCenterEdit, 2);
        sViewsWithIds.put(R.id.diagramControlCctColorTemEdit, 3);
        sViewsWithIds.put(R.id.diagramControlCctColorTemTv, 4);
        sViewsWithIds.put(R.id.diagramControlCctAreSeek, 5);
        sViewsWithIds.put(R.id.diagramControlCctSeekSubIv, 6);
        sViewsWithIds.put(R.id.diagramControlCctSeekAddIv, 7);
        sViewsWithIds.put(R.id.diagramControlCctZDeviceModelLayout, 8);
        sViewsWithIds.put(R.id.diagramControlCctZDeviceModelRecycler, 9);
        sViewsWithIds.put(R.id.diagramControlCctLightEdit, 10);
        sViewsWithIds.put(R.id.diagramControlCctLightSeek, 11);
        sViewsWithIds.put(R.id.diagramControlCctMgEdit, 12);
        sViewsWithIds.put(R.id.diagramControlCctMgSeek, 13);
        sViewsWithIds.put(R.id.diagramControlCctSavePreviewTv, 14);
    }

    /**
     * The root LinearLayout taken from slot 0; the parent class has no field for it.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Walks the root's view tree once through mapBindings, filling a 15-slot array by the id table
     * above, then continues in the private constructor.
     */
    public FragmentDiagramControlCctBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    /**
     * Reorders slots into the parent's parameter order, which differs from slot order. For
     * example, the subtract icon is slot 6 and the add icon slot 7, yet diagramControlCctSeekAddIv
     * is passed first. A local field count of 0 means no observable is watched.
     */
    private FragmentDiagramControlCctBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.fenlerix.bluetoothled.util.view.ArcSeekBar) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.EditText) bindings[10]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[11]
            , (android.widget.EditText) bindings[12]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag by which mapBindings found the root, leaving the view's tag free again.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later lookup of the root's binding returns
        // this instance.
        setRootTag(root);
        // Runs after the field initializer set mDirtyFlags to all ones and replaces that value
        // with 0x2 before the constructor returns.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because flag updates and executeBindings may run on different threads.
        synchronized(this) {
                // Overwrites rather than ORs the flags; any nonzero value keeps hasPendingBindings
                // true until executeBindings resets it.
                mDirtyFlags = 0x2L;
        }
        // Schedules a later pass that calls executeBindings.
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
        // Id 2 is the only variable id accepted and goes to setVm. A non-null object of another
        // type throws ClassCastException here, and any other id returns false with nothing stored.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.tool.CCTFViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.CCTFViewModel Vm) {
        // Only stores the model: no dirty bit, property notification or rebind follows, so the
        // views stay as they are.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local field count of 0 there is no observed field whose change
        // could need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every pending flag and does nothing else.
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
