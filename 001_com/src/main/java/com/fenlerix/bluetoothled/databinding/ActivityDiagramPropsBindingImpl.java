/*
 * Links the diagram-props layout to typed views and a DiagramViewModel. mapBindings scans the tree
 * once into an eight-slot array, slot 0 being the root LinearLayout and slots 1 to 7 the mapped
 * ids, and the private constructor hands the slots to the superclass by index. A lock-guarded
 * dirty-flag word tracks pending work; invalidateAll raises it and requests a rebind, and
 * executeBindings lowers it.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenlerix.bluetoothled.R;

public class ActivityDiagramPropsBindingImpl extends ActivityDiagramPropsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must agree with the casts below; for example diagramPropsTab maps to 6
        // and bindings[6] is cast to MagicIndicator.
        sViewsWithIds.put(R.id.childTopView, 1);
        sViewsWithIds.put(R.id.ivLeftView, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.saveSelectLayout, 4);
        sViewsWithIds.put(R.id.saveSelectTv, 5);
        sViewsWithIds.put(R.id.diagramPropsTab, 6);
        sViewsWithIds.put(R.id.diagramPropsList, 7);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDiagramPropsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, covering the root at 0 and the highest mapped slot, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityDiagramPropsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root layout's tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any flag bit is set, that is from construction or invalidateAll until the
            // next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted; the cast throws ClassCastException if a non-null
        // value of another type is passed.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
