/*
 * Concrete binding for the scan capture layout, where three slots hold the root LinearLayout, the
 * included top bar and the frame view. The layout binds no variables, so its own work is only
 * dirty-flag bookkeeping. Invalidation, pending checks, the lifecycle owner and bind passes are
 * passed on to the top bar binding. A change reported by the top bar as field id 0 sets bit 0x1,
 * and invalidateAll sets bit 0x2.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

public class ActivityHmsScanCaptureActivityBindingImpl extends ActivityHmsScanCaptureActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three entries, matching the three slots given to mapBindings. The include belongs to the
        // root in slot 0, and its binding fills slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar"},
            new int[] {1},
            new int[] {com.fenlerix.bluetoothled.R.layout.layout_top_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // frame takes slot 2, after the root and the include.
        sViewsWithIds.put(R.id.frame, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityHmsScanCaptureActivityBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityHmsScanCaptureActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Only possible once the super constructor has assigned child. This makes the top bar's
        // change reports arrive as local field 0.
        setContainedBinding(this.child);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones value from the field initializer with bit 0x2 and marks the top
        // bar dirty before the first bind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // The binding stays pending while the top bar has work, even when this binding's own flags
        // are 0.
        if (child.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the top bar under the same lifecycle owner as this binding.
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
    private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding Child, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Setting a bit rather than assigning keeps any other pending bit, such as
                        // the 0x2 from invalidateAll.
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
            mDirtyFlags = 0;
        }
        // Runs the top bar's pending bindings in the same pass, after this binding's flags are
        // cleared.
        executeBindingsOn(child);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
