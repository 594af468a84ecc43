/*
 * Fills the shortcut panel binding from an inflated view tree and keeps its dirty-state
 * bookkeeping. Static tables assign each view a slot: slot 0 is the root, slot 1 is the included
 * top bar binding, and slots 2 to 22 are the views with ids. mapBindings fills a 23-entry array
 * from these tables, and the constructor hands it to the superclass. The layout has no variables,
 * so the only tracked object is the top bar binding. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass through to it as well.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class ActivityShortcutPanelBindingImpl extends ActivityShortcutPanelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 23 must equal the count given to mapBindings and exceed the highest slot index, 22.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // The view in slot 0 includes layout_top_bar, and that include's binding is placed in slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar"},
            new int[] {1},
            new int[] {R.layout.layout_top_bar});
        // Keys are view ids and values are slot indexes. A new view with an id needs a unique slot
        // here and a larger array size in both places.
        sViewsWithIds = new SparseIntArray();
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
    private final RelativeLayout mboundView0;

    public ActivityShortcutPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the superclass parameter order, not slot order: slot 10 (bottom_menu)
     * is the first view argument and slot 1 the top bar binding. The 1 is the count of observed
     * local fields, namely the top bar binding.
     */
    private ActivityShortcutPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Registers the top bar binding as local field 0, so its change notices come back through
        // onFieldChange.
        setContainedBinding(this.child);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it, so the root view
        // can be resolved back to this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sits above the child's bit 0x1 and marks a full rebind; it replaces the
                // all-ones start value.
                mDirtyFlags = 0x2L;
        }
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
        // Pending work in the top bar binding counts too, so this reports true while either side
        // still has changes.
        if (child.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        child.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding ChildObj, int fieldId) {
        // Only fieldId 0 sets bit 0x1; for example, flags 0x2 become 0x3. Other ids leave the
        // flags as they are and return false.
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
            // Flags are cleared under the lock before the child runs, so a change arriving
            // meanwhile sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(child);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
