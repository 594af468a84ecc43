/*
 * Concrete binding for the single-microphone upgrade screen. Static tables direct mapBindings to
 * fill an 11-slot array, and the private constructor casts the slots into the base class's typed
 * fields while keeping the root RelativeLayout in mboundView0. The other overrides manage a dirty
 * mask and pass invalidation, lifecycle and binding on to the included top bar. The class has no
 * expressions of its own, so each binding pass only clears the mask and binds the child.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

public class ActivityMicrophoneSingleUpgradeBindingImpl extends ActivityMicrophoneSingleUpgradeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 11 slots: 0 is the root, 1 is the included top bar, and 2 to 10 are the views listed
        // below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The include lives in the root, slot 0, and its binding goes into slot 1, which the
        // constructor casts to LayoutTopBarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar"},
            new int[] {1},
            new int[] {R.layout.layout_top_bar});
        // Each id gets one slot; for example linear_version is slot 7, so it arrives as
        // bindings[7] and is cast to LinearLayout in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.microphoneSingleUpgradeLayout, 2);
        sViewsWithIds.put(R.id.microphoneSingleUpgradeVersionTv, 3);
        sViewsWithIds.put(R.id.microphoneSingleUpgradeTimeTv, 4);
        sViewsWithIds.put(R.id.microphoneSingleUpgradeSizeTv, 5);
        sViewsWithIds.put(R.id.microphoneSingleUpgradeMessageTv, 6);
        sViewsWithIds.put(R.id.linear_version, 7);
        sViewsWithIds.put(R.id.microphoneSingleUpgradeGifView, 8);
        sViewsWithIds.put(R.id.microphoneSingleUpgradeCurrentVersionTv, 9);
        sViewsWithIds.put(R.id.microphoneSingleUpgradeSubmitTv, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMicrophoneSingleUpgradeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityMicrophoneSingleUpgradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in base-constructor order, not slot order, so bindings[7] comes before
        // bindings[9] and bindings[8]; the leading 1 reserves local field 0 for the top bar.
        super(bindingComponent, root, 1
            , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Registers child as local field 0 so its change notifications reach onFieldChange.
        setContainedBinding(this.child);
        // The base class has no field for the root, so it is kept here, and its binding tag is
        // then cleared.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a scheduled full bind so the top bar is bound without any caller action.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 discards any other bits; only whether the mask is nonzero is
                // tested in this class.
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
        // Even with a clean mask, pending work in the child makes the result true.
        if (child.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the vm variable; a value that is not a MicrophoneUpgradeViewModel fails the
        // cast, and any other id returns false.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.main.microphone.MicrophoneUpgradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.main.microphone.MicrophoneUpgradeViewModel Vm) {
        // Stores the value only; the dirty mask is left unchanged.
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        child.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the top bar, is handled; any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding child, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets bit 0x1 and returns true so the library schedules a rebind; other
            // ids return false.
            case 0 :
                {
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
            // Cleared before the child is bound, so a change raised during that bind leaves a
            // fresh bit.
            mDirtyFlags = 0;
        }
        executeBindingsOn(child);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
