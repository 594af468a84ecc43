/*
 * Connects the diagram information layout to the typed view fields of its parent binding. A static
 * table maps ten view ids to slots 1–10. The constructor has the library fill an 11-slot array
 * from the inflated tree, passes the cast views up and keeps slot 0 as the root LinearLayout. A
 * DiagramViewModel can be stored but no expression reads it, so a binding pass only clears the
 * dirty flags that invalidateAll sets.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class ActivityDiagramInformationBindingImpl extends ActivityDiagramInformationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included sub-layouts.
        sIncludes = null;
        // Slot numbers must be unique and below the 11 given to mapBindings; for example
        // R.id.diagramInformation2Recycler goes to bindings[10].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.childTopView, 1);
        sViewsWithIds.put(R.id.ivLeftView, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.saveTv, 4);
        sViewsWithIds.put(R.id.diagramInformation1Edit, 5);
        sViewsWithIds.put(R.id.diagramInformation2Edit, 6);
        sViewsWithIds.put(R.id.diagramInformation1Tv, 7);
        sViewsWithIds.put(R.id.diagramInformation1Recycler, 8);
        sViewsWithIds.put(R.id.diagramInformation2Tv, 9);
        sViewsWithIds.put(R.id.diagramInformation2Recycler, 10);
    }
    /**
     * The root view occupies slot 0, which the id table does not list.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDiagramInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityDiagramInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields. Arguments follow the parent constructor's order, so
        // bindings[5], the first EditText, must come right after the top view.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.EditText) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root's tag is cleared, then setRootTag records this binding on root for later
        // lookup.
        setRootTag(root);
        // Called last, once the fields are set, to flag and schedule the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single used bit; any nonzero value counts as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock that guards every write of the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only variable this layout takes; other ids return false.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel Vm) {
        // Only stores the model, with no flag change and no rebind request.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so clearing the flags completes the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
