/*
 * Holds the view references for the diagram statistics screen and tracks whether a rebind is
 * pending. The constructor maps the inflated hierarchy into a 13-slot array. Slot 0 is the root
 * LinearLayout, and slots 1 to 12 are filled from the id table. It then hands those slots to the
 * superclass fields in the superclass's own argument order. No view expressions are evaluated, so
 * a bind pass only clears the dirty flags. A view model set through setVm or setVariable is stored
 * without triggering any update.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

public class ActivityDiagramStatisticsBindingImpl extends ActivityDiagramStatisticsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each value is the slot the matching view lands in. Slot 0 is kept for the root, so
        // numbering starts at 1 and must stay below the 13 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.childTopView, 1);
        sViewsWithIds.put(R.id.ivLeftView, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.diagramStatisticsTab, 4);
        sViewsWithIds.put(R.id.diagramStatisticsList, 5);
        sViewsWithIds.put(R.id.diagramStatisticsInformationLayout, 6);
        sViewsWithIds.put(R.id.diagramStatisticsInformation1Tv, 7);
        sViewsWithIds.put(R.id.diagramStatisticsInformation2Tv, 8);
        sViewsWithIds.put(R.id.diagramStatisticsInformationImg1Tv, 9);
        sViewsWithIds.put(R.id.diagramStatisticsInformation1Recycler, 10);
        sViewsWithIds.put(R.id.diagramStatisticsInformationImg2Tv, 11);
        sViewsWithIds.put(R.id.diagramStatisticsInformation2Recycler, 12);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDiagramStatisticsBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityDiagramStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means this binding observes no local fields, which is why onFieldChange can
        // simply return false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to find the root view, now that the view is held in
        // mboundView0.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the data binding library can find it again from
        // that view.
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by the single bit 0x2 before the first bind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks the binding as pending. hasPendingBindings reports true
                // until executeBindings sets the flags back to 0.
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
        // Id 2 routes to setVm. For any other id the value is ignored, and false tells the caller
        // the variable was not taken.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing from the view model is bound into views, so clearing the flags is the whole
            // bind pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
