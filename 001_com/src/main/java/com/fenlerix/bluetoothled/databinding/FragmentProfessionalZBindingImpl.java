/*
 * Concrete binding for fragment_professional_z: a static table maps 11 view ids to slots, and
 * mapBindings fills a 12-slot array in one pass over the inflated tree. The private constructor
 * casts each slot into its superclass field while keeping slot 0, the root
 * MyQMUIWindowInsetLayout, here. One dirty-flag word records pending work: invalidateAll sets it
 * and calls requestRebind, executeBindings zeroes it, and hasPendingBindings tests it. Nothing
 * reads the view model, so a rebind only resets the flag.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentProfessionalZBindingImpl extends FragmentProfessionalZBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Null since no included layout brings its own binding.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_divider, 1);
        sViewsWithIds.put(R.id.magic_indicator, 2);
        // For example view_page maps to 3 and view_page_t to 6, so bindings[3] becomes viewPage
        // and bindings[6] viewPageT in the constructor.
        sViewsWithIds.put(R.id.view_page, 3);
        sViewsWithIds.put(R.id.pro6Textview, 4);
        sViewsWithIds.put(R.id.magic_indicator_t, 5);
        sViewsWithIds.put(R.id.view_page_t, 6);
        sViewsWithIds.put(R.id.fp_shadow, 7);
        sViewsWithIds.put(R.id.relative_bo, 8);
        sViewsWithIds.put(R.id.iv_pro_start, 9);
        sViewsWithIds.put(R.id.iv_pro_end, 10);
        sViewsWithIds.put(R.id.iv_pro_save, 11);
    }
    @NonNull
    private final com.fenlerix.bluetoothled.view.qmui.MyQMUIWindowInsetLayout mboundView0;

    public FragmentProfessionalZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is slot 0 for the root plus the 11 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentProfessionalZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields since nothing observable is watched; arguments follow the superclass
        // parameter order, alphabetical by field name, so fp_shadow's slot 7 comes first.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
            , (com.fenlerix.bluetoothled.tabHost.view.indicator.RecyclerIndicatorView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[1]
            , (com.fenlerix.bluetoothled.view.NoTouchViewPager) bindings[3]
            , (com.fenlerix.bluetoothled.view.NoTouchViewPager) bindings[6]
            );
        this.mboundView0 = (com.fenlerix.bluetoothled.view.qmui.MyQMUIWindowInsetLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones; this narrows it to 0x2
        // and schedules the first pass.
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
        // Only id 2, vm, is taken; a non-null value of any other type throws ClassCastException on
        // the cast.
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
        // Stores the value only; no rebind follows, and executeBindings reads nothing from it.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered there is never a change to handle.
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
