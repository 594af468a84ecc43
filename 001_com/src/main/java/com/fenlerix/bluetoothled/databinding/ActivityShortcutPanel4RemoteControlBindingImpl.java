/*
 * Concrete binding for the remote-control shortcut panel that maps 23 slots and nests the top-bar
 * binding as child. mapBindings places the root at slot 0, the include at 1 and the id'd views at
 * 2 to 22. The constructor hands them to the superclass and links child. Invalidation, pending
 * checks, the lifecycle owner and execution are forwarded to child, and a full change in child
 * sets bit 0x1. No variables exist, so rebinding only clears flags and runs child.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenlerix.bluetoothled.R;

public class ActivityShortcutPanel4RemoteControlBindingImpl extends ActivityShortcutPanel4RemoteControlBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 23 matches the bindings array size; the index-0 entry says the root's include of
        // layout_top_bar is bound into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar"},
            new int[] {1},
            new int[] {com.fenlerix.bluetoothled.R.layout.layout_top_bar});
        sViewsWithIds = new SparseIntArray();
        // Ids begin at slot 2 because slots 0 and 1 hold the root and the include.
        sViewsWithIds.put(R.id.llType, 2);
        sViewsWithIds.put(R.id.tv_scenes, 3);
        sViewsWithIds.put(R.id.fps_type, 4);
        sViewsWithIds.put(R.id.tv_typeName, 5);
        sViewsWithIds.put(R.id.llTab, 6);
        sViewsWithIds.put(R.id.middle, 7);
        sViewsWithIds.put(R.id.spl_light, 8);
        sViewsWithIds.put(R.id.spl_color, 9);
        sViewsWithIds.put(R.id.bottom_menu, 10);
        sViewsWithIds.put(R.id.iv_turn_on_off, 11);
        sViewsWithIds.put(R.id.tv_allDevice, 12);
        sViewsWithIds.put(R.id.seekbarFrame, 13);
        sViewsWithIds.put(R.id.ll_values, 14);
        sViewsWithIds.put(R.id.tv_valueTitle, 15);
        sViewsWithIds.put(R.id.tv_percent, 16);
        sViewsWithIds.put(R.id.seekbar, 17);
        sViewsWithIds.put(R.id.ll_is_check, 18);
        sViewsWithIds.put(R.id.iv_is_check, 19);
        sViewsWithIds.put(R.id.recycler_view, 20);
        sViewsWithIds.put(R.id.empty_view, 21);
        sViewsWithIds.put(R.id.iv_empty_image, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityShortcutPanel4RemoteControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots are the root, the include and 21 id'd views; a smaller size would make the
        // higher casts index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityShortcutPanel4RemoteControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 registers the included binding as local field 0; each cast index follows
        // the tables above, so bindings[10] is bottom_menu and bindings[1] is child.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[10]
            , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.jaygoo.widget.RangeSeekBar) bindings[17]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.fenlerix.bluetoothled.view.FpShadowLayout) bindings[9]
            , (com.fenlerix.bluetoothled.view.FpShadowLayout) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links child to this binding so the include is tracked as a child of this one.
        setContainedBinding(this.child);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is invalidate-all, kept apart from bit 0x1, which marks a change in
                // child; assignment replaces any earlier bits.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated as well, so both rebind on the next pass.
        child.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The outer flags can be clear while child still has work, so both are consulted.
        if (child.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables here: any id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // child gets the same owner, so any LiveData it observes follows the same lifecycle.
        child.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is child, the only field registered by the count of 1.
                return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding child, int fieldId) {
        // Field id 0 is the all-properties id; any other property change of child returns false
        // and leaves the flags alone.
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
            // Clearing the flags first means a change from child during execution sets a fresh bit
            // instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs child's pending bindings; the outer layout has no view values of its own to write.
        executeBindingsOn(child);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): child
    flag mapping end*/
}
