/*
 * Connects the leave-message layout's views to the fields of ActivityLeaveMessageBinding.
 * mapBindings fills a 16-slot array from the include table and the id map, and the private
 * constructor casts each slot into place. The included top bar, cheil, is the only observed child:
 * its changes set bit 0x1 in mDirtyFlags, and executeBindings clears the flags and runs cheil's
 * pending bindings. With no variables, binding work here comes down to keeping the top bar
 * current.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class ActivityLeaveMessageBindingImpl extends ActivityLeaveMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root RelativeLayout and slot 1 is the include tagged layout_top_bar. The
        // id map below fills slots 2 to 15, giving 16 in total.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar"},
            new int[] {1},
            new int[] {R.layout.layout_top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.llMessageType, 3);
        sViewsWithIds.put(R.id.tvAddTypeTitle, 4);
        sViewsWithIds.put(R.id.tv_bug_feedback, 5);
        sViewsWithIds.put(R.id.tv_improvement_requirements, 6);
        sViewsWithIds.put(R.id.tv_new_demand, 7);
        sViewsWithIds.put(R.id.tv_leave_title_tips, 8);
        sViewsWithIds.put(R.id.et_leave_title, 9);
        sViewsWithIds.put(R.id.tv_content_tips, 10);
        sViewsWithIds.put(R.id.et_content, 11);
        sViewsWithIds.put(R.id.llUploadTitle, 12);
        sViewsWithIds.put(R.id.tvUploadNum, 13);
        sViewsWithIds.put(R.id.rc_pic, 14);
        sViewsWithIds.put(R.id.shadow_group, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityLeaveMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityLeaveMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observed slot, for cheil. Other arguments follow field order, not slot
        // order: etContent is slot 11 but passed second, and scrollView is slot 2 but passed
        // seventh.
        super(bindingComponent, root, 1
            , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[13]
            );
        // This links cheil so the top bar's rebind requests are handled through this binding.
        setContainedBinding(this.cheil);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This schedules the first pass only after every field and tag is in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No variable bit exists, so 0x2 is the first free bit and stands for a full
                // refresh, while cheil's changes use 0x1.
                mDirtyFlags = 0x2L;
        }
        cheil.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked outside the lock, and only when this binding's own flags are zero.
        if (cheil.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This returns true for every id and stores nothing, since the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner to cheil lets the top bar observe data on the same lifecycle.
        cheil.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCheil((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCheil(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding Cheil, int fieldId) {
        // Only fieldId 0 marks bit 0x1, and any other field id reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting flags first keeps any bit set while cheil binds for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(cheil);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
