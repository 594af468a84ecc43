/*
 * Concrete binding for fragment_mine: a static table maps each view id to a slot number,
 * mapBindings walks the inflated tree once to fill a 19-slot array, and the private constructor
 * casts each slot into the matching superclass field. Slot 0 is the root, kept here as a
 * MyQMUIWindowInsetLayout. One dirty-flag word coordinates rebinds: invalidateAll marks it and
 * calls requestRebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * non-zero. No expression reads the view model, so a rebind only clears the flag.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null because no included layout carries a binding of its own.
        sIncludes = null;
        // Ids take slots 1 to 18 and slot 0 is the root, hence the array size of 19 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_mine_bg111, 1);
        sViewsWithIds.put(R.id.top_bar, 2);
        sViewsWithIds.put(R.id.relative_mine, 3);
        sViewsWithIds.put(R.id.iv_mine_bg, 4);
        sViewsWithIds.put(R.id.tv_mine_title, 5);
        sViewsWithIds.put(R.id.relative_people, 6);
        sViewsWithIds.put(R.id.rl_head, 7);
        sViewsWithIds.put(R.id.iv_head, 8);
        // For example iv_edit maps to 9, so bindings[9] becomes ivEdit, the first view argument to
        // the superclass.
        sViewsWithIds.put(R.id.iv_edit, 9);
        sViewsWithIds.put(R.id.tv_name, 10);
        sViewsWithIds.put(R.id.tv_name_hint, 11);
        sViewsWithIds.put(R.id.relative_mode, 12);
        sViewsWithIds.put(R.id.relative_synch, 13);
        sViewsWithIds.put(R.id.relative_language, 14);
        sViewsWithIds.put(R.id.relative_pass, 15);
        sViewsWithIds.put(R.id.relative_help, 16);
        sViewsWithIds.put(R.id.relative_about, 17);
        sViewsWithIds.put(R.id.relative_out, 18);
    }
    @NonNull
    private final com.fenlerix.bluetoothled.view.qmui.MyQMUIWindowInsetLayout mboundView0;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing observable is watched; the casts follow the superclass
        // parameters, which run alphabetically by field name, not by slot.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.qmuiteam.qmui.widget.QMUITopBarLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (com.fenlerix.bluetoothled.view.qmui.MyQMUIWindowInsetLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // By now the field initializer has set mDirtyFlags to all ones; this replaces it with 0x2
        // and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Shares this lock with executeBindings, so marking and clearing never interleave.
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
        // 2 is the id this binding accepts for vm; a non-null value of another type throws
        // ClassCastException here.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.mine.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.mine.MineViewModel Vm) {
        // Only stores the value; no rebind is requested, and executeBindings reads nothing from
        // it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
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
