/*
 * Turns an inflated camera-control screen into a binding object whose 66 slots hold the root, an
 * included top-bar binding and 64 named views. The static tables tell mapBindings where each view
 * belongs, and the private constructor casts every slot into the base class's typed fields. The
 * other overrides keep a dirty-flag mask and pass lifecycle, invalidation and rebinding on to the
 * included top bar. invalidateAll and top-bar change callbacks set bits in the mask, and
 * executeBindings clears it before binding the child.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerix.bluetoothled.R;

/**
 * Concrete binding with no binding expressions of its own; the only work its binding pass does is
 * clearing its mask and binding the included top bar held in child.
 */
public class ActivityMicrophoneMoo2CameraBindingImpl extends ActivityMicrophoneMoo2CameraBinding  {

    /**
     * Describes the single include in this layout; built once in the static block and shared by
     * every instance.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a resource id to a slot index for each view that is found by id rather than by a
     * binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to 66, the same slot count later passed to mapBindings, so slots 0 to 65 all fit.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(66);
        // Slot 0, the root, contains one include of layout_top_bar whose binding is placed in slot
        // 1; this is why the constructor casts bindings[1] to LayoutTopBarBinding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar"},
            new int[] {1},
            new int[] {R.layout.layout_top_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 65 follow with one id per slot, and the constructor must read the same
        // indices; for example moo2ControlCameraNameTv lands in slot 2 and is cast to TextView
        // from bindings[2].
        sViewsWithIds.put(R.id.moo2ControlCameraNameTv, 2);
        sViewsWithIds.put(R.id.moo2ControlCameraIconIv, 3);
        sViewsWithIds.put(R.id.moo2ControlCameraTx1DianLiangIv, 4);
        sViewsWithIds.put(R.id.moo2ControlCameraTx1XinHaoIv, 5);
        sViewsWithIds.put(R.id.moo2ControlCameraTx1JiangZaoIv, 6);
        sViewsWithIds.put(R.id.moo2ControlCameraTx1JingYinIv, 7);
        sViewsWithIds.put(R.id.moo2ControlCameraTx1JingYinSwitchIv, 8);
        sViewsWithIds.put(R.id.moo2ControlCameraTx1ProgressBar, 9);
        sViewsWithIds.put(R.id.moo2ControlCameraTx2DianLiangIv, 10);
        sViewsWithIds.put(R.id.moo2ControlCameraTx2XinHaoIv, 11);
        sViewsWithIds.put(R.id.moo2ControlCameraTx2JiangZaoIv, 12);
        sViewsWithIds.put(R.id.moo2ControlCameraTx2JingYinIv, 13);
        sViewsWithIds.put(R.id.moo2ControlCameraTx2JingYinSwitchIv, 14);
        sViewsWithIds.put(R.id.moo2ControlCameraTx2ProgressBar, 15);
        sViewsWithIds.put(R.id.moo2ControlCameraWaiFangIv, 16);
        sViewsWithIds.put(R.id.moo2ControlCameraJiangZaoSwitchIv, 17);
        sViewsWithIds.put(R.id.moo2ControlCameraJiangZaoLevel1Layout, 18);
        sViewsWithIds.put(R.id.moo2ControlCameraJiangZaoLevel1Iv, 19);
        sViewsWithIds.put(R.id.moo2ControlCameraJiangZaoLevel1Tv, 20);
        sViewsWithIds.put(R.id.moo2ControlCameraJiangZaoLevel2Layout, 21);
        sViewsWithIds.put(R.id.moo2ControlCameraJiangZaoLevel2Iv, 22);
        sViewsWithIds.put(R.id.moo2ControlCameraJiangZaoLevel2Tv, 23);
        sViewsWithIds.put(R.id.moo2ControlCameraJiangZaoLevel3Layout, 24);
        sViewsWithIds.put(R.id.moo2ControlCameraJiangZaoLevel3Iv, 25);
        sViewsWithIds.put(R.id.moo2ControlCameraJiangZaoLevel3Tv, 26);
        sViewsWithIds.put(R.id.moo2ControlTx2EqSwitchIv, 27);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType1BgLayout, 28);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType1BgIv, 29);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType1Tv, 30);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType2BgLayout, 31);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType2BgIv, 32);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType2Tv, 33);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType3BgLayout, 34);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType3BgIv, 35);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType3Tv, 36);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType4BgLayout, 37);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType4BgIv, 38);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType4Tv, 39);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType5BgLayout, 40);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType5BgIv, 41);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType5Tv, 42);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType6BgLayout, 43);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType6BgIv, 44);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType6Tv, 45);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType7BgLayout, 46);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType7BgIv, 47);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType7Tv, 48);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType8BgLayout, 49);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType8BgIv, 50);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType8Tv, 51);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType9BgLayout, 52);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType9BgIv, 53);
        sViewsWithIds.put(R.id.moo2ControlTx2EqType9Tv, 54);
        sViewsWithIds.put(R.id.moo2ZengYiTv, 55);
        sViewsWithIds.put(R.id.moo2ControlCameraSyncSwitchIv, 56);
        sViewsWithIds.put(R.id.moo2ControlCameraYinGuiType1Tv, 57);
        sViewsWithIds.put(R.id.moo2ControlCameraYinGuiType1TitleTv, 58);
        sViewsWithIds.put(R.id.moo2ControlCameraYinGuiType3Tv, 59);
        sViewsWithIds.put(R.id.moo2ControlCameraYinGuiType3TitleTv, 60);
        sViewsWithIds.put(R.id.moo2ControlCameraYinGuiType2Tv, 61);
        sViewsWithIds.put(R.id.moo2ControlCameraYinGuiType2TitleTv, 62);
        sViewsWithIds.put(R.id.moo2ControlCameraFangBaoIv, 63);
        sViewsWithIds.put(R.id.moo2ControlCameraKuaiMenIv, 64);
        sViewsWithIds.put(R.id.moo2ControlCameraShengDianIv, 65);
    }

    /**
     * mapBindings walks root once and fills a 66-element array using the two static tables, then
     * hands that array to the private constructor.
     */
    public ActivityMicrophoneMoo2CameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the base constructor's parameter order, not slot order, so bindings[63]
     * (moo2ControlCameraFangBaoIv) is passed third; changing one list without the other puts a
     * view into the wrong field or fails a cast.
     */
    private ActivityMicrophoneMoo2CameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, local field id 0, reserved for the
        // included top bar, which onFieldChange depends on.
        super(bindingComponent, root, 1
            , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.FrameLayout) bindings[18]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[20]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.FrameLayout) bindings[21]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[23]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.FrameLayout) bindings[24]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[26]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.fenlerix.bluetoothled.util.view.SegmentedProgressBarView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (com.fenlerix.bluetoothled.util.view.SegmentedProgressBarView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[58]
            , (android.widget.TextView) bindings[57]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[62]
            , (android.widget.TextView) bindings[61]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[60]
            , (android.widget.TextView) bindings[59]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.FrameLayout) bindings[28]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[30]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.FrameLayout) bindings[31]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[33]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.FrameLayout) bindings[34]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[36]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.FrameLayout) bindings[37]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[39]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.FrameLayout) bindings[40]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[42]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.FrameLayout) bindings[43]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[45]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.FrameLayout) bindings[46]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[48]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.FrameLayout) bindings[49]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[51]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.FrameLayout) bindings[52]
            , (com.fenlerix.bluetoothled.util.view.SelectableTextView) bindings[54]
            , (android.widget.TextView) bindings[55]
            );
        // Registers child as local field 0, so changes it reports reach onFieldChange and this
        // binding can drive its rebinding.
        setContainedBinding(this.child);
        // Clears the tag mapBindings used to find this view.
        this.layout_2.setTag(null);
        // Tags root with this binding so a later bind on the same view returns this instance.
        setRootTag(root);
        // Marks everything dirty and schedules the first bind, so the top bar is bound without any
        // further call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits such as 0x1 are dropped; only
                // whether the mask is nonzero matters to hasPendingBindings. The field starts as
                // all ones, so the mask is already nonzero before the constructor reaches this
                // call.
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated separately because its dirty state is not part of this mask.
        child.invalidateAll();
        // Schedules executeBindings for a later pass instead of binding right away.
        requestRebind();
    }

    /**
     * Returns true if either this mask or the top bar has pending work; an empty mask and a clean
     * child give false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the synchronized block, so this object's monitor is not held while the
        // child takes its own.
        if (child.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 2 is routed to setVm through a cast, so a value of another type under id 2
     * throws ClassCastException; any other id returns false to report that this layout has no such
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.main.microphone.MicrophoneDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference in the inherited mVm field without touching the dirty mask.
     */
    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.main.microphone.MicrophoneDetailsViewModel Vm) {
        this.mVm = Vm;
    }

    /**
     * Passes the same owner to the included top bar so both bindings share one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        child.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the child registered in the constructor, is handled; any other id
     * returns false, so nothing is scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true only for fieldId 0, after setting bit 0x1; that true result is what makes the
     * library request a rebind, and other field ids leave the mask alone.
     */
    private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding child, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                            // ORs instead of assigning, so bits already set by invalidateAll are
                            // kept.
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    /**
     * This layout has no expressions of its own, so a binding pass only clears the mask and binds
     * the child.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the child runs, so a change arriving during the child's bind sets a
            // fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings now instead of waiting for its own scheduled pass.
        executeBindingsOn(child);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
