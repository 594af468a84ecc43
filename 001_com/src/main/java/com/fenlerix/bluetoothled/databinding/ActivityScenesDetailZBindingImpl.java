/*
 * Binds the scenes detail layout to typed view references: 28 views with ids plus the root
 * RelativeLayout, and it holds an optional ScenesGroupViewModel. The static id table tells
 * mapBindings which slot of a 29-entry array each view fills. The private constructor then casts
 * those slots into the superclass fields. Rebinding is driven by mDirtyFlags: invalidateAll sets
 * it, hasPendingBindings reports any nonzero value, and executeBindings clears it. The view model
 * is only stored, because executeBindings writes nothing to any view.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class ActivityScenesDetailZBindingImpl extends ActivityScenesDetailZBinding  {

    /**
     * Null because this layout has no included binding layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array; slot 0 is kept for the
        // root, so ids fill slots 1 to 28, for example tv_icon_add goes to slot 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.ivLeftView, 2);
        sViewsWithIds.put(R.id.et_scenes_search, 3);
        sViewsWithIds.put(R.id.llStyleFrame, 4);
        sViewsWithIds.put(R.id.sceneSwitch, 5);
        sViewsWithIds.put(R.id.qmui_relativeLayout, 6);
        sViewsWithIds.put(R.id.tv_icon_add, 7);
        sViewsWithIds.put(R.id.tv_icon_group, 8);
        sViewsWithIds.put(R.id.tv_icon_remove, 9);
        sViewsWithIds.put(R.id.tv_icon_teleprompter, 10);
        sViewsWithIds.put(R.id.relative_tool, 11);
        sViewsWithIds.put(R.id.magic_indicator, 12);
        sViewsWithIds.put(R.id.iv_most, 13);
        sViewsWithIds.put(R.id.check_box, 14);
        sViewsWithIds.put(R.id.bottomFrame, 15);
        sViewsWithIds.put(R.id.middleView, 16);
        sViewsWithIds.put(R.id.shortcutPanel, 17);
        sViewsWithIds.put(R.id.saveStyle, 18);
        sViewsWithIds.put(R.id.relative_bottom, 19);
        sViewsWithIds.put(R.id.relative_bright, 20);
        sViewsWithIds.put(R.id.tv_bottom_bright, 21);
        sViewsWithIds.put(R.id.iv_bottom, 22);
        sViewsWithIds.put(R.id.switch_all, 23);
        sViewsWithIds.put(R.id.edit_bottom, 24);
        sViewsWithIds.put(R.id.seek_bottom, 25);
        sViewsWithIds.put(R.id.recycler_view, 26);
        sViewsWithIds.put(R.id.empty_view, 27);
        sViewsWithIds.put(R.id.iv_empty_image, 28);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityScenesDetailZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 29 is root slot 0 plus the 28 mapped ids; a smaller size would make the
        // casts in the private constructor index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityScenesDetailZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange has nothing to
        // handle; the cast arguments must follow the superclass parameter order, and each index
        // comes from the table above, so bindings[15] is bottomFrame.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.CheckBox) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[12]
            , (android.view.View) bindings[16]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (com.jaygoo.widget.RangeSeekBar) bindings[25]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.CheckBox) bindings[23]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (com.fenlerix.bluetoothled.view.BreakTextView) bindings[7]
            , (com.fenlerix.bluetoothled.view.BreakTextView) bindings[8]
            , (com.fenlerix.bluetoothled.view.BreakTextView) bindings[9]
            , (com.fenlerix.bluetoothled.view.BreakTextView) bindings[10]
            );
        // The root always takes slot 0; clearing its tag drops the layout marker it carried while
        // the tree was mapped.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can return it later for the same
        // view.
        setRootTag(root);
        // Called last, once every field is assigned, so that a rebind is scheduled for the
        // finished object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: any earlier bits are replaced by the single
                // invalidate-all bit, which is still nonzero for hasPendingBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later through the library instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock used for writes, so a flag set on another thread is not missed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for id 2; any other id leaves the binding unchanged and returns false,
        // so a caller can tell the variable was not taken.
        boolean variableSet = true;
        // 2 is the variable id of vm
        if (2 == variableId) {
            // A non-null object of another type throws ClassCastException here; null is stored as
            // is.
            setVm((com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupViewModel Vm) {
        // Only stores the model: no dirty bit is set and requestRebind is not called.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so change notifications never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole rebind; no view values are written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
