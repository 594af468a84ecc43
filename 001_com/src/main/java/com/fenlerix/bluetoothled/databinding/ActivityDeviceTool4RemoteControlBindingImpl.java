/*
 * Fills the DeviceTool4RemoteControl binding's views from one pass over the inflated tree and
 * drives the included top bar binding, which it keeps private. mapBindings fills a 19-slot array:
 * slot 0 is the root inset layout, slot 1 the top bar binding, slots 2 to 18 the views passed to
 * the super constructor. The binding watches no observable fields, so dirty flags come only from
 * invalidateAll; executeBindings clears them and rebinds the top bar.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class ActivityDeviceTool4RemoteControlBindingImpl extends ActivityDeviceTool4RemoteControlBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots match the 19 given to mapBindings; the include on the root (slot 0) puts
        // the layout_top_bar binding in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar"},
            new int[] {1},
            new int[] {R.layout.layout_top_bar});
        // Maps each id to its slot, e.g. R.id.view_page to 12 and R.id.tv_foot to 18, which the
        // super call then reads by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_title, 2);
        sViewsWithIds.put(R.id.tv_tool_title, 3);
        sViewsWithIds.put(R.id.tv_tool_type, 4);
        sViewsWithIds.put(R.id.tv_tool_type_choose, 5);
        sViewsWithIds.put(R.id.relative_tool, 6);
        sViewsWithIds.put(R.id.ll_more, 7);
        sViewsWithIds.put(R.id.iv_set_sw, 8);
        sViewsWithIds.put(R.id.indicator_tool, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.relative_most, 11);
        sViewsWithIds.put(R.id.view_page, 12);
        sViewsWithIds.put(R.id.view_tool, 13);
        sViewsWithIds.put(R.id.bottom_menu, 14);
        sViewsWithIds.put(R.id.iv_turn_on_off, 15);
        sViewsWithIds.put(R.id.linear_foot, 16);
        sViewsWithIds.put(R.id.iv_foot, 17);
        sViewsWithIds.put(R.id.tv_foot, 18);
    }
    /**
     * Root view from slot 0, typed as the app's own inset layout.
     */
    @NonNull
    private final com.fenlerix.bluetoothled.view.qmui.MyQMUIWindowInsetLayout mboundView01;
    /**
     * Top bar binding from slot 1; held privately here since the parent class has no field for it.
     */
    @NonNull
    private final com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding mboundView0;

    public ActivityDeviceTool4RemoteControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceTool4RemoteControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields, which is why onFieldChange never reports a change.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[14]
            , (com.fenlerix.bluetoothled.tabHost.view.indicator.ScrollIndicatorView) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.fenlerix.bluetoothled.view.NoTouchViewPager) bindings[12]
            , (android.view.View) bindings[13]
            );
        // Clears the tag the root carried while being mapped.
        this.mboundView01 = (com.fenlerix.bluetoothled.view.qmui.MyQMUIWindowInsetLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView0 = (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1];
        // Registers the top bar as contained, so its rebinds run under this binding; setRootTag
        // then tags the root for later bind lookups.
        setContainedBinding(this.mboundView0);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a nonzero flag so hasPendingBindings reports true, then invalidates the top
                // bar so it is rebound too.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than 2 return false, telling the caller this layout lacks that variable; a
        // value of the wrong type fails the cast.
        boolean variableSet = true;
        // 2: the "vm" variable id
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
        // Stores the value only; executeBindings never reads mVm, so no rebind is requested.
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the top bar binding observes with the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed local fields there is nothing to map, so every change is reported as
        // not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the top bar is bound, so an invalidation
            // arriving meanwhile sets them again and stays pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
