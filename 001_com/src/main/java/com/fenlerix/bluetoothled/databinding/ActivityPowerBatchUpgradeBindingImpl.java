/*
 * Wires the batch power upgrade layout into its base binding. mapBindings fills a nine-slot array
 * from the root RelativeLayout, the included top bar and seven views found by id, and the
 * constructor passes those slots to the base class in its parameter order. All state is one
 * dirty-flag word guarded by this object's lock. invalidateAll and top bar changes set bits, and
 * executeBindings clears them and runs the top bar's bindings. The view model can be set by
 * variable id or through setVm, but no view expression here reads it.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.BR;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.power.PowerUpgradeViewModel;

public class ActivityPowerBatchUpgradeBindingImpl extends ActivityPowerBatchUpgradeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // A count of 9 covers slots 0 to 8: the root, the top bar binding and the seven views
        // listed by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar"},
            new int[] {1},
            new int[] {R.layout.layout_top_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topTabLayout, 2);
        sViewsWithIds.put(R.id.powerBatchUpgradeLayout1Tv, 3);
        sViewsWithIds.put(R.id.powerBatchUpgradeLayout2Tv, 4);
        sViewsWithIds.put(R.id.powerBatchUpgradeToolLayout, 5);
        sViewsWithIds.put(R.id.powerBatchUpgradeIndicator, 6);
        sViewsWithIds.put(R.id.powerBatchUpgradeMostIv, 7);
        sViewsWithIds.put(R.id.powerBatchFrameLayout, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ActivityPowerBatchUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityPowerBatchUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, powerBatchFrameLayout is the base's second view parameter, so bindings[8]
        // is passed there, while topTabLayout in slot 2 is passed last.
        super(bindingComponent, root, 1
            , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[8]
            , (com.fenlerix.bluetoothled.ui.tabHost.view.indicator.RecyclerIndicatorView) bindings[6]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[3]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            );
        setContainedBinding(this.child);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones starting flags with 0x4 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and is separate from the child bit 0x1.
                mDirtyFlags = 0x4L;
        }
        // The top bar is invalidated as well, so both layouts rebind together.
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
        // Pending work in the top bar also counts, and it is read outside this lock.
        if (child.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is routed to setVm, and any other id returns false; an object with id 2 that is not
        // a PowerUpgradeViewModel throws ClassCastException.
        if (2 == variableId) {
            setVm((PowerUpgradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable PowerUpgradeViewModel Vm) {
        // Only stores the reference, with no dirty bit and no rebind request, since
        // executeBindings binds nothing from the model.
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the top bar's LiveData observation follows the same lifecycle owner.
        child.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the top bar registered through setContainedBinding in the
                // constructor.
                return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding ChildObj, int fieldId) {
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
            // Reset under the same lock the setters use, before the top bar's bindings run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(child);
    }
    /**
     * Starts with all bits set and is replaced during construction.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
