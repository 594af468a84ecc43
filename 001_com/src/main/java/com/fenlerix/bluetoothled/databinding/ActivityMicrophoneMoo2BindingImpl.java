/*
 * Wraps an inflated microphone-control layout so each view can be reached by field without a
 * lookup at runtime, and ties its lifecycle and rebind bookkeeping to the included top-bar
 * binding. The static tables tell mapBindings which index each view lands in, and the constructor
 * hands those slots to the superclass in a fixed order. Rebinds are tracked in mDirtyFlags under
 * the object's lock. executeBindings only clears those flags and forwards to the child binding;
 * the stored view model is never read here.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

public class ActivityMicrophoneMoo2BindingImpl extends ActivityMicrophoneMoo2Binding  {

    /**
     * Describes layouts pulled in by include tags: slot 0 (the root) includes layout_top_bar,
     * whose binding is placed at index 1 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array; slots 2 through 65 are filled this way,
     * while 0 and 1 come from the root and the include.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 66 must equal the bindings array length passed to mapBindings below, or the
        // highest mapped index, 65, would fall outside the array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(66);
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar"},
            new int[] {1},
            new int[] {R.layout.layout_top_bar});
        // For example, moo2ControlTx1ProgressBar is put at index 10, and the constructor casts
        // bindings[10] to SegmentedProgressBarView; changing an index here means changing the
        // matching cast below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.moo2ControlNameTv, 2);
        sViewsWithIds.put(R.id.moo2ControlIconIv, 3);
        sViewsWithIds.put(R.id.moo2ControlTx1DianLiangIv, 4);
        sViewsWithIds.put(R.id.moo2ControlTx1XinHaoIv, 5);
        sViewsWithIds.put(R.id.moo2ControlTx1JiangZaoIv, 6);
        sViewsWithIds.put(R.id.moo2ControlTx1JingYinIv, 7);
        sViewsWithIds.put(R.id.moo2ControlTx1JiangZaoSwitchIv, 8);
        sViewsWithIds.put(R.id.moo2ControlTx1JingYinSwitchIv, 9);
        sViewsWithIds.put(R.id.moo2ControlTx1ProgressBar, 10);
        sViewsWithIds.put(R.id.moo2ControlTx2DianLiangIv, 11);
        sViewsWithIds.put(R.id.moo2ControlTx2XinHaoIv, 12);
        sViewsWithIds.put(R.id.moo2ControlTx2JiangZaoIv, 13);
        sViewsWithIds.put(R.id.moo2ControlTx2JingYinIv, 14);
        sViewsWithIds.put(R.id.moo2ControlTx2JiangZaoSwitchIv, 15);
        sViewsWithIds.put(R.id.moo2ControlTx2JingYinSwitchIv, 16);
        sViewsWithIds.put(R.id.moo2ControlTx2ProgressBar, 17);
        sViewsWithIds.put(R.id.moo2ControlWaiFangIv, 18);
        sViewsWithIds.put(R.id.moo2ControlJiangZaoLevel1Layout, 19);
        sViewsWithIds.put(R.id.moo2ControlJiangZaoLevel1Iv, 20);
        sViewsWithIds.put(R.id.moo2ControlJiangZaoLevel1Tv, 21);
        sViewsWithIds.put(R.id.moo2ControlJiangZaoLevel2Layout, 22);
        sViewsWithIds.put(R.id.moo2ControlJiangZaoLevel2Iv, 23);
        sViewsWithIds.put(R.id.moo2ControlJiangZaoLevel2Tv, 24);
        sViewsWithIds.put(R.id.moo2ControlJiangZaoLevel3Layout, 25);
        sViewsWithIds.put(R.id.moo2ControlJiangZaoLevel3Iv, 26);
        sViewsWithIds.put(R.id.moo2ControlJiangZaoLevel3Tv, 27);
        sViewsWithIds.put(R.id.moo2ControlTx2EqSwitchIv, 28);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType1BgLayout, 29);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType1BgIv, 30);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType1Tv, 31);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType2BgLayout, 32);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType2BgIv, 33);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType2Tv, 34);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType3BgLayout, 35);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType3BgIv, 36);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType3Tv, 37);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType4BgLayout, 38);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType4BgIv, 39);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType4Tv, 40);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType5BgLayout, 41);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType5BgIv, 42);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType5Tv, 43);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType6BgLayout, 44);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType6BgIv, 45);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType6Tv, 46);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType7BgLayout, 47);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType7BgIv, 48);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType7Tv, 49);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType8BgLayout, 50);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType8BgIv, 51);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType8Tv, 52);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType9BgLayout, 53);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType9BgIv, 54);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType9Tv, 55);
        sViewsWithIds.put(R.id.moo2ZengYiSubtractIv, 56);
        sViewsWithIds.put(R.id.moo2ZengYiTv, 57);
        sViewsWithIds.put(R.id.moo2ZengYiAddIv, 58);
        sViewsWithIds.put(R.id.moo2ControlYinGuiType1Tv, 59);
        sViewsWithIds.put(R.id.moo2ControlYinGuiType1TitleTv, 60);
        sViewsWithIds.put(R.id.moo2ControlYinGuiType2Tv, 61);
        sViewsWithIds.put(R.id.moo2ControlYinGuiType2TitleTv, 62);
        sViewsWithIds.put(R.id.moo2ControlFangBaoIv, 63);
        sViewsWithIds.put(R.id.moo2ControlKuaiMenIv, 64);
        sViewsWithIds.put(R.id.moo2ControlShengDianIv, 65);
    }

    /**
     * Public entry point: walks the view tree once, collecting every mapped view into a 66-slot
     * array that the private constructor then unpacks.
     */
    public ActivityMicrophoneMoo2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the superclass is the number of locally observed fields; onFieldChange
     * handles exactly one field id, 0. Every cast relies on the view found at that index having
     * the stated type, so a layout change that swaps a view's class would fail here with a
     * ClassCastException.
     */
    private ActivityMicrophoneMoo2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.FrameLayout) bindings[19]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.FrameLayout) bindings[22]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.FrameLayout) bindings[25]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[27]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (com.fenlerix.bluetoothled.util.view.SegmentedProgressBarView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.FrameLayout) bindings[29]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[31]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.FrameLayout) bindings[32]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[34]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.FrameLayout) bindings[35]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[37]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.FrameLayout) bindings[38]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[40]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.FrameLayout) bindings[41]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[43]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.FrameLayout) bindings[44]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[46]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.FrameLayout) bindings[47]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[49]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.FrameLayout) bindings[50]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[52]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.FrameLayout) bindings[53]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[55]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[16]
            , (com.fenlerix.bluetoothled.util.view.SegmentedProgressBarView) bindings[17]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[18]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[60]
            , (android.widget.TextView) bindings[59]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[62]
            , (android.widget.TextView) bindings[61]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.TextView) bindings[57]
            );
        // Links the top-bar binding to this one as its container.
        setContainedBinding(this.child);
        // Clears the tag left on the root layout before setRootTag stores this binding on the root
        // view.
        this.layout_2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so that the first scheduled pass runs, replacing the all-ones
        // initial flag value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which is also written by onChangeChild and cleared by
        // executeBindings.
        synchronized(this) {
                // Assignment rather than OR: any flags already pending are replaced by the single
                // 0x4 bit, which is enough to make hasPendingBindings report true.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated outside the lock, so its own bookkeeping never runs while this
        // object is held.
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
        if (child.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 2 is accepted; any other id leaves the binding unchanged and returns
        // false so the caller knows the name was not recognised.
        boolean variableSet = true;
        // 2 is the id of the "vm" variable
        if (2 == variableId) {
            // The cast throws ClassCastException if a non-null object of another type is passed
            // for id 2; null is accepted and clears the view model.
            setVm((com.fenlerix.bluetoothled.ui.main.microphone.MicrophoneDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.main.microphone.MicrophoneDetailsViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        child.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Any fieldId other than 0 returns false without touching the flags, so only a whole-object
     * change of the top bar marks this binding dirty.
     */
    private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding Child, int fieldId) {
        // 0 means every field of the included top bar changed
        if (fieldId == 0) {
            synchronized(this) {
                    // ORs in bit 0x1 so that bits already set, such as 0x4 from invalidateAll, are
                    // kept until the next executeBindings clears them.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This is the only binding work done here; the views mapped in this class receive no
        // values from this method.
        executeBindingsOn(child);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
