/*
 * Implements the power layout binding. A static table assigns twelve view ids to slots 1 to 12.
 * mapBindings fills a thirteen-slot array from the root, where slot 0 is the
 * MyQMUIWindowInsetLayout root, and the private constructor casts the slots into the parent's
 * fields. One dirty-flag word, guarded by synchronized(this), records whether a binding pass is
 * pending. invalidateAll sets it and executeBindings clears it. No view content is written by any
 * binding pass, and setVm just stores the model.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentMainPowerBindingImpl extends FragmentMainPowerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts exist for this binding, so none are mapped.
        sIncludes = null;
        // Slot numbers are fixed. For example, R.id.tv_title goes to slot 2, which the constructor
        // casts to a TextView and passes last as tvTitle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_main, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.etSearch, 3);
        sViewsWithIds.put(R.id.iv_search, 4);
        sViewsWithIds.put(R.id.mainItemLinearLayout, 5);
        sViewsWithIds.put(R.id.iconAddLayout, 6);
        sViewsWithIds.put(R.id.iconRemoveLayout, 7);
        sViewsWithIds.put(R.id.iconUpgradeLayout, 8);
        sViewsWithIds.put(R.id.iconBatteryLayout, 9);
        sViewsWithIds.put(R.id.allCbLayout, 10);
        sViewsWithIds.put(R.id.allCb, 11);
        sViewsWithIds.put(R.id.mainPowerList, 12);
    }
    // views
    @NonNull
    private final com.fenlerix.bluetoothled.util.view.qmui.MyQMUIWindowInsetLayout rootView;

    public FragmentMainPowerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the highest slot, 12, plus one for the root in slot 0. Adding a view means growing
        // this count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentMainPowerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero tracked observable fields are passed. The arguments follow the parent's parameter
        // order, so iconBatteryLayout comes from slot 9 before iconRemoveLayout from slot 7.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.EditText) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootView = (com.fenlerix.bluetoothled.util.view.qmui.MyQMUIWindowInsetLayout) bindings[0];
        // Drops the root's plain tag. setRootTag then records this binding on the root view so it
        // can be retrieved from that view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 1 (0x2), which makes hasPendingBindings true. requestRebind schedules
                // executeBindings to reset the word to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reading under the lock keeps this check in step with the writes in invalidateAll and
        // executeBindings.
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
        // Only id 2 is handled, and it is cast to MainFragmentViewModel. A wrongly typed object
        // throws ClassCastException here, and other ids return false.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.main.MainFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.main.MainFragmentViewModel Vm) {
        // Assigns only, with no dirty bit and no rebind request, so this call causes no binding
        // pass.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observables, so no change is ever handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass consists only of clearing the flags; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
