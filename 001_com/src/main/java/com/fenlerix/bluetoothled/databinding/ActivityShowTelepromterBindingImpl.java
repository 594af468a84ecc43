/*
 * Fills the teleprompter binding from an inflated tree of 12 slots: slot 0 is the root, slot 1 is
 * the included top bar binding, and slots 2 to 11 are the views with ids. The top bar binding is
 * the only observed object; its changes set bit 0x1, while a full invalidation uses bit 0x4.
 * setVm, reached directly or through setVariable with id 2, only stores the model. executeBindings
 * clears the flags and runs the top bar binding's pending work.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.teleprompter.AddTeleprompterViewModel;

public class ActivityShowTelepromterBindingImpl extends ActivityShowTelepromterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 12 must equal the count given to mapBindings and exceed the highest slot, 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar_tele"},
            new int[] {1},
            new int[] {R.layout.layout_top_bar_tele});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_textview, 2);
        sViewsWithIds.put(R.id.tv_text, 3);
        sViewsWithIds.put(R.id.tcqTextLineView, 4);
        sViewsWithIds.put(R.id.tcqHonLineView, 5);
        sViewsWithIds.put(R.id.tvShowCount, 6);
        sViewsWithIds.put(R.id.rlTextRl, 7);
        sViewsWithIds.put(R.id.tv_text_pop, 8);
        sViewsWithIds.put(R.id.tcqLineView, 9);
        sViewsWithIds.put(R.id.tv_save, 10);
        sViewsWithIds.put(R.id.tv_save_textShow, 11);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityShowTelepromterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityShowTelepromterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 counts the one observed field, the top bar binding. The casts follow the
        // superclass parameter order, so slot 7 (rlTextRl) is passed before slot 2 (rl_textview).
        super(bindingComponent, root, 1
            , (com.fenlerix.bluetoothled.databinding.LayoutTopBarTeleBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (com.fenlerix.bluetoothled.view.textview.ScrollTextView) bindings[3]
            , (com.fenlerix.bluetoothled.view.textview.ScrollTextView) bindings[8]
            );
        // Registers the top bar binding as local field 0, so its change notices arrive through
        // onFieldChange.
        setContainedBinding(this.child);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind and stays distinct from the top bar change bit 0x1.
                mDirtyFlags = 0x4L;
        }
        child.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the top bar binding also counts as pending here.
        if (child.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the vm variable. A non-null value of another type fails the cast with
        // ClassCastException, while null passes through. Any other id returns false, telling the
        // caller the variable does not belong to this layout.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.main.teleprompter.AddTeleprompterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable AddTeleprompterViewModel Vm) {
        // Only stores the model: no dirty bit is set and no rebind is requested, so this call
        // alone refreshes no view.
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same lifecycle owner is handed to the top bar binding, so both bindings follow one
        // lifecycle.
        child.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarTeleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarTeleBinding ChildObj, int fieldId) {
        // fieldId 0 sets 0x1; for example, 0x4 becomes 0x5. Other ids change nothing and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before executeBindingsOn means a change arriving while the child runs sets
            // a new bit instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(child);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
