/*
 * Binds the preset-style list screen. That screen includes the top-bar-with-right-icon layout as a
 * nested binding named child, next to an empty-state LinearLayout, a RecyclerView and a
 * SmartRefreshLayout. The static include table tells mapBindings to inflate the include into slot
 * 1, and the id table fills slots 2 to 4. After the parent stores the views, setContainedBinding
 * registers child as local field 0. From then on, a whole-binding change in the child reaches
 * onFieldChange and sets flag 0x1. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each act on this binding and also forward to child, so the two stay in step.
 */
package com.fenlerix.bluetoothled.databinding;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class ActivityPersetStyleBindingImpl extends ActivityPersetStyleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 5 matches the mapBindings count.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The first argument 0 means the include sits directly under the root in slot 0. The
        // arrays give its layout name, its slot (1) and its layout resource, and they must stay
        // the same length.
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar_right_icon"},
            new int[] {1},
            new int[] {com.fenlerix.bluetoothled.R.layout.layout_top_bar_right_icon});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityPersetStyleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, included top bar 1, and the three id-mapped views 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityPersetStyleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, which setContainedBinding below fills with
        // child as field 0.
        super(bindingComponent, root, 1
            , (com.fenlerix.bluetoothled.databinding.LayoutTopBarRightIconBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            );
        // This must follow super(...), because child is assigned there. Without this call the
        // child's changes would never reach onFieldChange.
        setContainedBinding(this.child);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes its views rebind in the same pass as this one.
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
        // The child is checked after this binding's own flags, so pending work in either one
        // reports true.
        if (child.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.scenes.persetstyle.PresetStyleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.scenes.persetstyle.PresetStyleViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so any lifecycle-aware data it binds follows the same
        // lifecycle.
        child.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case 0 is the slot taken by setContainedBinding(child). Any other id falls
                // through to false.
                return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarRightIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarRightIconBinding Child, int fieldId) {
        // Only a change to the whole child (BR._all) sets bit 0x1 and counts as handled; changes
        // to a single property return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings now, inside this binding's pass, instead of waiting
        // for a separate schedule.
        executeBindingsOn(child);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): child
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
