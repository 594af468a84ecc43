/*
 * Concrete binding for activity_diagram_bind: it finds the layout's views once, passes them to the
 * abstract parent, and tracks through a dirty flag whether a rebind is pending. Views are found
 * through a table from view id to slot in a 15-entry array, with slot 0 holding the root
 * LinearLayout. No view value is set from the model, so a rebind only clears the flag.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class ActivityDiagramBindBindingImpl extends ActivityDiagramBindBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array built by mapBindings. Slots 1 to 14 must
        // match the casts in the private constructor, and slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.childTopView, 1);
        sViewsWithIds.put(R.id.ivLeftView, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.searchLayout, 4);
        sViewsWithIds.put(R.id.etSearch, 5);
        sViewsWithIds.put(R.id.iv_search, 6);
        sViewsWithIds.put(R.id.diagramBindSizeProgress, 7);
        sViewsWithIds.put(R.id.diagramBindSizeRecycler, 8);
        sViewsWithIds.put(R.id.diagramBindAlphaProgress, 9);
        sViewsWithIds.put(R.id.diagramBindAlbumLayout, 10);
        sViewsWithIds.put(R.id.diagramBindDeleteLayout, 11);
        sViewsWithIds.put(R.id.diagramBindEditLayout, 12);
        sViewsWithIds.put(R.id.diagramBindSaveLayout, 13);
        sViewsWithIds.put(R.id.diagramBindRootContainerFrame, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDiagramBindBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the array size: the root at slot 0 plus the 14 views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityDiagramBindBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero passed here means no observable local fields are declared, which is why
        // onFieldChange has nothing to handle. Each slot is cast to its field's type, so a table
        // entry that points at a view of another type fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (com.fenlerix.bluetoothled.util.view.seekbar.MyHorizontalRoundProgressBar) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (com.fenlerix.bluetoothled.util.view.seekbar.MyHorizontalRoundProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the captured root. setRootTag then ties this binding to root, and
        // invalidateAll schedules the first rebind.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting just bit 0x2, not all bits, is enough to make hasPendingBindings report
                // true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones starting value, counts as pending; there
            // are no child bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is recognised and routed to setVm. The cast throws ClassCastException
        // if the value is not a DiagramViewModel, and any other id returns false and changes
        // nothing.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel Vm) {
        // Only stores the reference; no dirty flag is set and no rebind is requested.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the superclass that no observed field changed, so no rebind
        // follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on a bound value, so executing bindings just marks everything clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
