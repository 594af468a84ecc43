/*
 * Concrete binding for activity_diagram_canvas: it collects the layout's views into a 13-slot
 * array, wraps the three included layouts in their own bindings, and passes everything to the
 * abstract parent. Slots 0 to 3 are not in the id table; they become the root, canvasButtonLayout
 * and two private LinearLayout fields. Slots 4 to 12 come from the id table. No view value is set
 * from the model, so a rebind only clears the dirty flag.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class ActivityDiagramCanvasBindingImpl extends ActivityDiagramCanvasBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids mapped to slots 4 to 6 are the roots of the included layouts; they are found by id
        // like ordinary views and wrapped later. sIncludes stays null, so nothing is resolved
        // through the includes table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.diagramChildTopLayout, 4);
        sViewsWithIds.put(R.id.diagramChildLeftLayout, 5);
        sViewsWithIds.put(R.id.diagramChildRightLayout, 6);
        sViewsWithIds.put(R.id.diagramRootContainerFrame, 7);
        sViewsWithIds.put(R.id.diagramCanvasFullNotIv, 8);
        sViewsWithIds.put(R.id.diagramLayerLayout, 9);
        sViewsWithIds.put(R.id.diagramLayerSizeProgress, 10);
        sViewsWithIds.put(R.id.diagramLayerAlphaProgress, 11);
        sViewsWithIds.put(R.id.diagramLayerRecycler, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public ActivityDiagramCanvasBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: slots 0 to 3 plus the nine id-mapped slots 4 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityDiagramCanvasBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // An included binding is built only when its root view was found; an empty slot yields
        // null, which is why those three parent fields are @Nullable. The argument order differs
        // from the slot order: for example, the left layout at slot 5 is passed before the top
        // layout at slot 4.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , bindings[5] != null ? com.fenlerix.bluetoothled.databinding.IncludeDiagramChildLeftBinding.bind((android.view.View) bindings[5]) : null
            , bindings[6] != null ? com.fenlerix.bluetoothled.databinding.IncludeDiagramChildRightBinding.bind((android.view.View) bindings[6]) : null
            , bindings[4] != null ? com.fenlerix.bluetoothled.databinding.IncludeDiagramChildTopBinding.bind((android.view.View) bindings[4]) : null
            , (com.fenlerix.bluetoothled.util.view.seekbar.MyHorizontalRoundProgressBar) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.fenlerix.bluetoothled.util.view.seekbar.MyHorizontalRoundProgressBar) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            );
        // Each view captured from slots 0 to 3 has its tag cleared once it is stored, including
        // canvasButtonLayout, which the parent already holds.
        this.canvasButtonLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // setRootTag ties this binding to root, and invalidateAll then marks it dirty and
        // schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2; any nonzero value makes hasPendingBindings report true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work is judged from this binding's own flags; the nested included bindings
            // are not consulted.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 goes to setVm, which throws ClassCastException for a value that is not a
        // DiagramViewModel; any other id returns false.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel Vm) {
        // Stores the reference only, without setting a dirty flag or requesting a rebind.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all flags. No view values are set here, and the included bindings are not
            // executed from here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
