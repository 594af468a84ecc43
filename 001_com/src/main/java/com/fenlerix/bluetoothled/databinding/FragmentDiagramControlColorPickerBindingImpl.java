/*
 * Concrete binding for the color-picker layout. A static table gives each id-bearing view a slot
 * in the array that mapBindings fills from the inflated tree, and the private constructor casts
 * those slots into the parent's fields. Dirty-flag bookkeeping marks a rebind as pending, but
 * executeBindings only clears the flags and setVm only stores the model, so no view value is
 * written from the model here. setVariable accepts only variable id 2.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentDiagramControlColorPickerBindingImpl extends FragmentDiagramControlColorPickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.diagramControlColorPickerCameraIv, 1);
        sViewsWithIds.put(R.id.diagramControlColorPickerAlbumIv, 2);
        sViewsWithIds.put(R.id.diagramControlColorPickerRoundedRectView, 3);
        sViewsWithIds.put(R.id.diagramControlColorPickerCameraLayout, 4);
        sViewsWithIds.put(R.id.diagramControlColorPickerPreviewView, 5);
        sViewsWithIds.put(R.id.diagramControlColorPickerOverlayView, 6);
        sViewsWithIds.put(R.id.diagramControlColorPickerCatchTv, 7);
        sViewsWithIds.put(R.id.diagramControlColorPickerAlbumLayout, 8);
        sViewsWithIds.put(R.id.testImageColorPickerView, 9);
        sViewsWithIds.put(R.id.diagramControlColorPickerIEdit, 10);
        sViewsWithIds.put(R.id.diagramControlColorPickerISeek, 11);
        sViewsWithIds.put(R.id.diagramControlColorPickerHEdit, 12);
        sViewsWithIds.put(R.id.diagramControlColorPickerHSeek, 13);
        sViewsWithIds.put(R.id.diagramControlColorPickerSEdit, 14);
        sViewsWithIds.put(R.id.diagramControlColorPickerSSeek, 15);
        sViewsWithIds.put(R.id.diagramControlColorPickerSavePreviewTv, 16);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDiagramControlColorPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and returns the filled Object[17] before the private
        // constructor runs, because this(...) must be the first statement.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentDiagramControlColorPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slots are read out of order. For
        // example, bindings[2] is the album image and bindings[1] is the camera image, as the
        // table assigns. A view of another type at any slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.lihang.ShadowLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (com.lihang.ShadowLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[12]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[13]
            , (android.widget.EditText) bindings[10]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[11]
            , (com.fenlerix.bluetoothled.util.view.ColorPickerOverlayView) bindings[6]
            , (androidx.camera.view.PreviewView) bindings[5]
            , (com.fenlerix.bluetoothled.util.view.RoundedRectView) bindings[3]
            , (android.widget.EditText) bindings[14]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (com.fenlerix.bluetoothled.util.view.textview.ImageColorPickerView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's inflation tag after mapBindings has read it. setRootTag then ties the
        // root to this binding so the binding can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags is all ones here.
        // invalidateAll lowers it to 0x2 and requests a rebind, and hasPendingBindings stays true
        // until executeBindings sets it to 0.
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
        // Any id other than 2 returns false, so the caller learns the variable is not part of this
        // layout. A value of the wrong type for id 2 throws ClassCastException at the cast.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel Vm) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The layout binds no expressions, so the only work is to mark everything as bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
