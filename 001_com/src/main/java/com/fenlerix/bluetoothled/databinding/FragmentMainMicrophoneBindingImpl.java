/*
 * Implements the microphone layout binding. A static table assigns nine view ids to slots 1 to 9.
 * mapBindings walks the root and fills a ten-slot array, where slot 0 is the root
 * MyQMUIWindowInsetLayout, and the private constructor casts each slot into the parent's fields.
 * The only state is one dirty-flag word guarded by synchronized(this). The constructor marks it
 * pending through invalidateAll, and executeBindings clears it without touching any view. setVm
 * only stores the model.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentMainMicrophoneBindingImpl extends FragmentMainMicrophoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included sub-bindings to map.
        sIncludes = null;
        // Each id gets a fixed slot. For example, R.id.allCb goes to slot 8, and the constructor
        // reads slot 8 as a CheckBox for allCb.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_main, 1);
        sViewsWithIds.put(R.id.etSearch, 2);
        sViewsWithIds.put(R.id.iv_search, 3);
        sViewsWithIds.put(R.id.mainItemLinearLayout, 4);
        sViewsWithIds.put(R.id.iconAddLayout, 5);
        sViewsWithIds.put(R.id.iconRemoveLayout, 6);
        sViewsWithIds.put(R.id.allCbLayout, 7);
        sViewsWithIds.put(R.id.allCb, 8);
        sViewsWithIds.put(R.id.mainMicrophoneList, 9);
    }
    // views
    @NonNull
    private final com.fenlerix.bluetoothled.util.view.qmui.MyQMUIWindowInsetLayout rootView;

    public FragmentMainMicrophoneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 10 must be one more than the highest slot in sViewsWithIds, because slot
        // 0 is kept for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMainMicrophoneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are passed, so the base class registers no listeners. The
        // arguments follow the parent's parameter order, not slot order, so a changed slot number
        // must be changed in both places.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.rootView = (com.fenlerix.bluetoothled.util.view.qmui.MyQMUIWindowInsetLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then stores this binding on the root so the
        // binding can be found from the view later.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sets bit 1, so hasPendingBindings reports true until executeBindings resets
                // the word to 0. requestRebind then schedules that pass.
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
        // Only id 2 is accepted, and it is cast to MainFragmentViewModel. Any other id leaves
        // everything unchanged and returns false.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.main.MainFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.main.MainFragmentViewModel Vm) {
        // Only stores the reference. No dirty bit is set and no rebind is requested, so no view
        // changes here.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no tracked observables there is nothing to react to, so every change is reported as
        // not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as invalidateAll keeps hasPendingBindings consistent
            // across threads. No view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
