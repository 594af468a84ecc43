/*
 * Concrete binding for the swatches layout. A static table gives each of the 16 id-bearing views a
 * slot, mapBindings fills those slots from the root, and the constructor casts each slot to its
 * widget type and hands it to the parent class. Setting the view model only stores it, and a
 * binding pass only clears the dirty flags.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

public class FragmentSwatchesZBindingImpl extends FragmentSwatchesZBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linear_seek, 1);
        sViewsWithIds.put(R.id.iv_h, 2);
        sViewsWithIds.put(R.id.edit_h, 3);
        sViewsWithIds.put(R.id.seek_h, 4);
        sViewsWithIds.put(R.id.iv_s, 5);
        sViewsWithIds.put(R.id.edit_s, 6);
        sViewsWithIds.put(R.id.seek_s, 7);
        sViewsWithIds.put(R.id.iv_i, 8);
        sViewsWithIds.put(R.id.edit_i, 9);
        sViewsWithIds.put(R.id.seek_i, 10);
        sViewsWithIds.put(R.id.relative_tool, 11);
        sViewsWithIds.put(R.id.et_search, 12);
        sViewsWithIds.put(R.id.iv_save, 13);
        sViewsWithIds.put(R.id.iv_clear, 14);
        sViewsWithIds.put(R.id.magic_indicator, 15);
        sViewsWithIds.put(R.id.view_page, 16);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentSwatchesZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots are the root plus the 16 ids above, so the count must track the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentSwatchesZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // super takes views in alphabetical order, so the indexes jump around. For example editH
        // is slot 3, editI is slot 9 and editS is slot 6, matching the table.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[15]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.jaygoo.widget.RangeSeekBar) bindings[4]
            , (com.jaygoo.widget.RangeSeekBar) bindings[10]
            , (com.jaygoo.widget.RangeSeekBar) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[16]
            );
        // The root must be a RelativeLayout, or this cast throws.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's tag is cleared and then replaced by setRootTag, which ties this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones value from the field initializer with 0x2 and schedules a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the object's monitor so that hasPendingBindings and
                // executeBindings see a consistent value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first binding pass has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is handled and all other ids return false. A non-null value of another type
        // for id 2 throws ClassCastException.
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
        // No dirty bit is set here, since the binding pass reads no field of the model.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered (the parent gets a local field count of 0), so there
        // is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The whole binding pass: it writes nothing to the views and only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
