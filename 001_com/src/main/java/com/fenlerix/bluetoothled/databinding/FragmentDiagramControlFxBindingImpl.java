/*
 * Concrete binding for the fx layout. A static table maps each id-bearing view to an array slot,
 * mapBindings fills the array from the view tree, and the private constructor casts the slots into
 * the parent's fields. setVm only stores the model, and executeBindings only clears the dirty
 * flags, so no view value is taken from the model. setVariable recognises only variable id 2.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentDiagramControlFxBindingImpl extends FragmentDiagramControlFxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is for the root LinearLayout, so the nine ids take slots 1 to 9 and mapBindings
        // gets a length of 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.diagramControlFxFtLayout, 1);
        sViewsWithIds.put(R.id.diagramControlFxFtRecycler, 2);
        sViewsWithIds.put(R.id.diagramControlFxTEdit, 3);
        sViewsWithIds.put(R.id.diagramControlFxTSeek, 4);
        sViewsWithIds.put(R.id.diagramControlFxLightEdit, 5);
        sViewsWithIds.put(R.id.diagramControlFxLightSeek, 6);
        sViewsWithIds.put(R.id.diagramControlFxFreEdit, 7);
        sViewsWithIds.put(R.id.diagramControlFxFreSeek, 8);
        sViewsWithIds.put(R.id.diagramControlFxSavePreviewTv, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDiagramControlFxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentDiagramControlFxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[7] and bindings[8] go first because the parent takes its views in field-name
        // order. Each cast throws ClassCastException if the layout puts a different view type
        // under that id.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[7]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags is all ones after the field initializer. invalidateAll sets it to 0x2, so
        // hasPendingBindings reports true until executeBindings sets it to 0.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false. A non-FxMvvmModel value for id 2 fails at the cast.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.tool.fx.FxMvvmModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.fx.FxMvvmModel Vm) {
        // Stores the reference only, with no dirty bit or rebind request.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
