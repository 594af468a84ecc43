/*
 * Concrete binding for the batch top bar: it finds the views by id once at construction, and since
 * it binds no variables or observed fields, a rebind only clears a dirty flag. The static table
 * maps each view id to a slot in the array that mapBindings fills.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

public class LayoutTopBarBatchFirmBindingImpl extends LayoutTopBarBatchFirmBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the array from mapBindings and slot 0 is the root, so eight ids need
        // a count of 9; for example R.id.id_pop_name lands in slot 4 and becomes idPopName.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivLeftView, 1);
        sViewsWithIds.put(R.id.rl_pop_menu, 2);
        sViewsWithIds.put(R.id.popChecked, 3);
        sViewsWithIds.put(R.id.id_pop_name, 4);
        sViewsWithIds.put(R.id.rl_teleprompter_menu, 5);
        sViewsWithIds.put(R.id.teleprompterChecked, 6);
        sViewsWithIds.put(R.id.id_teleprompter_name, 7);
        sViewsWithIds.put(R.id.llRight, 8);
    }

    /**
     * Starts at -1L with all bits set, so pending work is reported until the first
     * executeBindings; every read and write happens under the instance lock.
     */
    private long mDirtyFlags = -1L;

    public LayoutTopBarBatchFirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutTopBarBatchFirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the tag the root carried from inflation before setRootTag records this binding on
        // the root view.
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            // Returns true for any variable id and stores nothing, since this binding declares no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so a rebind only resets the flags, and hasPendingBindings
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
