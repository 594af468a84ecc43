/*
 * Builds the concrete binding for fragment_scenes. A static id-to-index table guides mapBindings
 * into a 9-slot array, and the constructor casts slots 1 to 8 into the parent's fields. Slot 0 is
 * the root, typed here as the app's MyQMUIWindowInsetLayout and kept privately. The dirty-flag
 * long is set by invalidateAll and cleared by executeBindings, and no view depends on the stored
 * model.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentScenesBindingImpl extends FragmentScenesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so no child bindings are created.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot indexes 1 to 8 follow the layout order, and slot 0 is reserved for the root; for
        // example, R.id.recycler_scenes maps to 8, which becomes recyclerScenes.
        sViewsWithIds.put(R.id.relative_scenes, 1);
        sViewsWithIds.put(R.id.rv_search, 2);
        sViewsWithIds.put(R.id.et_search_device, 3);
        sViewsWithIds.put(R.id.iv_search, 4);
        sViewsWithIds.put(R.id.ibtn_add_sence, 5);
        sViewsWithIds.put(R.id.remoteControl, 6);
        sViewsWithIds.put(R.id.tv_scenes_title, 7);
        sViewsWithIds.put(R.id.recycler_scenes, 8);
    }
    // views
    @NonNull
    private final com.fenlerix.bluetoothled.view.qmui.MyQMUIWindowInsetLayout mboundView0;

    /**
     * mapBindings fills the 9-entry array; an id missing from the layout leaves its slot null.
     */
    public FragmentScenesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order matches the parent constructor, not slot order; etSearchDevice comes first
     * but is read from bindings[3].
     */
    private FragmentScenesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // The cast requires the layout's root to be a MyQMUIWindowInsetLayout; a plain
        // RelativeLayout root would throw ClassCastException here.
        this.mboundView0 = (com.fenlerix.bluetoothled.view.qmui.MyQMUIWindowInsetLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view after clearing the root's tag.
        setRootTag(root);
        // Sets the flags and schedules the first rebind during construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with a nonzero value; hasPendingBindings stays true until
                // executeBindings zeroes them.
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
        // Only id 2 is accepted and cast to ScenesViewModel; any other id returns false without
        // side effects.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.scenes.ScenesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.scenes.ScenesViewModel Vm) {
        // Stores the model only, with no rebind, since no view reads it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are never reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears pending state; no view values are written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
