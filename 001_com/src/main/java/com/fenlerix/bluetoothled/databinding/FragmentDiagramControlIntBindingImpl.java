/*
 * Binds fragment_diagram_control_int to its four named views and its root LinearLayout, and
 * records in a lock-guarded dirty mask whether a binding pass is still due. The constructor maps
 * the tree, passes the views on in slot order and calls invalidateAll. executeBindings later
 * clears the mask, and setVariable routes a single variable id to setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentDiagramControlIntBindingImpl extends FragmentDiagramControlIntBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 hold the named views in the same order the constructor passes them on; slot
        // 0 stays free for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.diagramControlIntLightChangeIv, 1);
        sViewsWithIds.put(R.id.diagramControlIntLightEdit, 2);
        sViewsWithIds.put(R.id.diagramControlIntLightSeek, 3);
        sViewsWithIds.put(R.id.diagramControlIntSavePreviewTv, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDiagramControlIntBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentDiagramControlIntBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag; setRootTag then attaches this binding to the root so it can be
        // retrieved from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings next runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask's all-ones initializer runs after the superclass constructor returns, and
            // invalidateAll replaces that value during construction. A pass then returns the mask
            // to zero without writing any view values.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
