/*
 * Connects the fragment_power_details_child1 layout to its seventeen typed views and a
 * PowerDetailsViewModel variable. The public constructor calls mapBindings, which walks the tree
 * once and fills an eighteen-slot array: slot 0 is the root LinearLayout and slots 1 to 17 follow
 * sViewsWithIds. The private constructor casts those slots in index order and passes them to the
 * base class, then tags the root and queues a first binding pass. invalidateAll,
 * hasPendingBindings and executeBindings share one dirty-flag word, and each reads or writes it
 * only while holding the instance lock.
 */
package com.fenlerix.bluetoothled.databinding;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class FragmentPowerDetailsChild1BindingImpl extends FragmentPowerDetailsChild1Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run 1 to 17 in the same order as the base constructor's view parameters.
        // Reordering an entry here without the matching cast below hands a field the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.powerDetailsChild1BacklightLedLayout, 1);
        sViewsWithIds.put(R.id.powerDetailsChild1BatteryTv, 2);
        sViewsWithIds.put(R.id.powerDetailsChild1BgIv, 3);
        sViewsWithIds.put(R.id.powerDetailsChild1BottomLayout, 4);
        sViewsWithIds.put(R.id.powerDetailsChild1ChargeIv, 5);
        sViewsWithIds.put(R.id.powerDetailsChild1ChargingStatusTv, 6);
        sViewsWithIds.put(R.id.powerDetailsChild1LightLayout, 7);
        sViewsWithIds.put(R.id.powerDetailsChild1SeekBar1, 8);
        sViewsWithIds.put(R.id.powerDetailsChild1SeekBar1Tv, 9);
        sViewsWithIds.put(R.id.powerDetailsChild1SeekBar2, 10);
        sViewsWithIds.put(R.id.powerDetailsChild1SeekBar2Tv, 11);
        sViewsWithIds.put(R.id.powerDetailsChild1SwitchOnOffIv, 12);
        sViewsWithIds.put(R.id.powerDetailsChild1SwitchOnOffLayout, 13);
        sViewsWithIds.put(R.id.powerDetailsChild1SwitchOnOffTv, 14);
        sViewsWithIds.put(R.id.powerDetailsChild1TemperatureTv, 15);
        sViewsWithIds.put(R.id.powerDetailsChild1TimeTv, 16);
        sViewsWithIds.put(R.id.powerDetailsChild1TypeTitleTv, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentPowerDetailsChild1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots hold the root plus the 17 mapped ids. Adding an id means raising this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The casts pick concrete types per slot; slots 8 and 10 are the two
     * MyHorizontalRoundProgressBar views. A mismatch throws ClassCastException during
     * construction.
     */
    private FragmentPowerDetailsChild1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.fenlerix.bluetoothled.util.view.seekbar.MyHorizontalRoundProgressBar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.fenlerix.bluetoothled.util.view.seekbar.MyHorizontalRoundProgressBar) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        // Slot 0 is the root. Its tag is cleared and replaced by this binding through setRootTag.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, so the word is 2 and nonzero after construction and reports
                // pending work until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks the flags under the same lock that executeBindings uses to clear them.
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
        // Accepts only BR.vm. Any other id returns false, and a value that is not a
        // PowerDetailsViewModel throws at the cast.
        if (BR.vm == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.main.power.PowerDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.main.power.PowerDetailsViewModel Vm) {
        // Stores the model for getVm only; no dirty bit or rebind follows.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given 0 local fields, so no field change is ever reported as handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and sets them to 0 in one locked step, which turns hasPendingBindings
        // false after the pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
