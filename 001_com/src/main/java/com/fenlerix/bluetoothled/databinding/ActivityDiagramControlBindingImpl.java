/*
 * Connects the diagram control layout to typed view fields. A static table maps 22 view ids to
 * slots 1–22. The constructor has the library walk the inflated tree into a 23-slot array, casts
 * each slot into the parent's view fields and keeps slot 0 as the root LinearLayout. The one
 * variable, a DevicesToolMvvmViewModel, is only stored by setVm and read by no expression, so
 * executeBindings just clears the dirty flags that invalidateAll sets. Construction runs in a
 * fixed order: map the views, assign the fields, tag the root, then schedule the first pass.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class ActivityDiagramControlBindingImpl extends ActivityDiagramControlBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included sub-layouts, so mapBindings gets no include table.
        sIncludes = null;
        // Each entry pairs a layout id with its array slot; for example R.id.viewPage lands in
        // bindings[22]. Slots must stay unique and below the 23 passed to mapBindings, or a view
        // is lost or the index overflows.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.childTopView, 1);
        sViewsWithIds.put(R.id.ivLeftView, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvPresets, 4);
        sViewsWithIds.put(R.id.searchLayout, 5);
        sViewsWithIds.put(R.id.etSearch, 6);
        sViewsWithIds.put(R.id.iv_search, 7);
        sViewsWithIds.put(R.id.diagramControlMultiLayout, 8);
        sViewsWithIds.put(R.id.diagramControlMultiCb, 9);
        sViewsWithIds.put(R.id.diagramControlListOrControlIv, 10);
        sViewsWithIds.put(R.id.diagramControlDeviceLightProgress, 11);
        sViewsWithIds.put(R.id.diagramControlSwitchLayout, 12);
        sViewsWithIds.put(R.id.diagramControlSwitchCb, 13);
        sViewsWithIds.put(R.id.diagramControlListLayout, 14);
        sViewsWithIds.put(R.id.diagramControlListRecycler, 15);
        sViewsWithIds.put(R.id.diagramControlRootContainerFrameLayout, 16);
        sViewsWithIds.put(R.id.diagramControlRootContainerFrame, 17);
        sViewsWithIds.put(R.id.diagramControlRootContainerEditTv, 18);
        sViewsWithIds.put(R.id.tabLayout, 19);
        sViewsWithIds.put(R.id.indicatorTool, 20);
        sViewsWithIds.put(R.id.diagramControlDownOrTopIv, 21);
        sViewsWithIds.put(R.id.viewPage, 22);
    }
    /**
     * The root view sits in slot 0, which has no entry in the id table.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDiagramControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: one root slot plus the 22 id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityDiagramControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange never
        // reacting. Arguments follow the parent constructor's parameter order, not slot order, so
        // reordering either side casts the wrong view.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.fenlerix.bluetoothled.util.view.seekbar.MyHorizontalRoundProgressBar) bindings[11]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[18]
            , (android.widget.FrameLayout) bindings[17]
            , (com.fenlerix.bluetoothled.util.view.RoundRelativeLayout) bindings[16]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.EditText) bindings[6]
            , (com.fenlerix.bluetoothled.ui.tabHost.view.indicator.ScrollIndicatorView) bindings[20]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.fenlerix.bluetoothled.util.view.NoTouchViewPager) bindings[22]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears any tag on the root; setRootTag then records this binding on root so it can later
        // be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last because it needs the view fields and the flag field in place before a rebind
        // is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class ever sets. Any nonzero value keeps
                // hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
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
        // Only variable id 2 is accepted; any other id returns false, telling the caller this
        // layout has no such variable.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.main.function.DevicesToolMvvmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.main.function.DevicesToolMvvmViewModel Vm) {
        // Only stores the reference: it sets no flag and requests no rebind.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound expressions, a pass only resets the flags to 0, which turns
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
