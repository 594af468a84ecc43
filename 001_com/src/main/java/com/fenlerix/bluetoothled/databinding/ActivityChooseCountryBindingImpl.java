/*
 * Fills the ChooseCountry binding's view fields from one pass over the inflated tree and keeps the
 * included top bar binding in step with this one. The two static tables tell mapBindings where
 * each view lands in an 8-slot array: slot 0 is the root RelativeLayout, slot 1 the top bar
 * binding, slots 2 to 7 the views with ids. Dirty flags, guarded by synchronizing on this, record
 * pending work; invalidateAll and child changes set them, and executeBindings clears them and
 * rebinds the child.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.BR;
import com.fenlerix.bluetoothled.R;

public class ActivityChooseCountryBindingImpl extends ActivityChooseCountryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots match the 8 passed to mapBindings; the include declared on the root (slot 0)
        // puts the layout_top_bar binding into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar"},
            new int[] {1},
            new int[] {R.layout.layout_top_bar});
        // Maps each view id to its slot so the super call can pick views by index, e.g.
        // R.id.recycler_view lands in slot 6 and becomes recyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_country_tips, 2);
        sViewsWithIds.put(R.id.ll_current_position, 3);
        sViewsWithIds.put(R.id.tv_current_position, 4);
        sViewsWithIds.put(R.id.tv_choose_country_tips, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.quickSideBarView, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityChooseCountryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityChooseCountryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the child binding, which
        // onFieldChange receives as local field id 0.
        super(bindingComponent, root, 1
            , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.fenlerix.bluetoothled.view.azlist.AZSideBarView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Registers the child as contained, so its rebinds run under this binding instead of on
        // their own.
        setContainedBinding(this.child);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried during mapping; setRootTag then marks the root with this
        // binding so a later bind on the same view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets a nonzero flag so hasPendingBindings reports true, and invalidates the child too so
        // both rebind on the next pass.
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (child.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 2 returns false, telling the caller the variable is not declared in
        // this layout; a value of the wrong type fails the cast.
        boolean variableSet = true;
        // 2: the "vm" variable id
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel Vm) {
        // Only stores the value; executeBindings never reads mVm, so no rebind is requested here.
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the child binding observes with the same lifecycle as this one.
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
    /**
     * A whole-object change of the child sets flag 0x1 and returns true, which makes the base
     * class schedule a rebind; other field ids are ignored.
     */
    private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding Child, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the child is bound, so a change arriving
            // during executeBindingsOn sets them again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(child);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): child
    flag mapping end*/
}
