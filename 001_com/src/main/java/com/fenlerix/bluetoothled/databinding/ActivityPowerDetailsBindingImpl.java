/*
 * Connects the power details layout to its base binding. mapBindings fills a seven-slot array:
 * slot 0 is the root RelativeLayout, slot 1 the included top bar, and slots 2 to 6 the views
 * listed by id. The constructor casts those slots into the base fields. One dirty-flag word under
 * this object's lock records full invalidation and top bar changes. executeBindings resets it and
 * runs only the top bar's bindings, because the view model is stored but bound to no view.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.BR;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.power.PowerDetailsViewModel;

public class ActivityPowerDetailsBindingImpl extends ActivityPowerDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots hold the root, the top bar binding and the five views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar"},
            new int[] {1},
            new int[] {R.layout.layout_top_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // R.id.layout lands in slot 2 and becomes the base field layout_2.
        sViewsWithIds.put(R.id.layout, 2);
        sViewsWithIds.put(R.id.powerDetailsViewPager, 3);
        sViewsWithIds.put(R.id.powerDetailsBottomIndicatorLayout, 4);
        sViewsWithIds.put(R.id.powerDetailsBottomIndicatorView1, 5);
        sViewsWithIds.put(R.id.powerDetailsBottomIndicatorView2, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityPowerDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityPowerDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, so the pager from slot 3 is passed last.
        super(bindingComponent, root, 1
            , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        setContainedBinding(this.child);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag after mapping, and setRootTag then associates the root with this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind, and 0x1 marks a top bar change.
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
        // A top bar with pending work also makes this binding report pending work.
        if (child.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 sets the view model, and an object of another type passed with that id fails
        // the cast.
        if (2 == variableId) {
            setVm((PowerDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable PowerDetailsViewModel Vm) {
        // Stores the reference only; nothing is marked dirty and no rebind is requested.
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included top bar on the same lifecycle owner as this binding.
        child.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the top bar registered in the constructor.
                return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding ChildObj, int fieldId) {
        // Field ids other than BR._all are ignored and return false.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the top bar's pending bindings, since this layout binds no expressions of its own.
        executeBindingsOn(child);
    }
    /**
     * Replaced by the constructor's invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
