/*
 * Binds fragment_diagram_control_recording to its views. mapBindings fills a thirty-slot array
 * from the inflated tree, and the constructor passes twenty-nine of those views to the superclass
 * while keeping slot 0, the root RelativeLayout, for itself. A dirty mask guarded by the instance
 * lock records whether a binding pass is due: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it. setVariable accepts a single
 * variable id and stores the RecordingViewModel through setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentDiagramControlRecordingBindingImpl extends FragmentDiagramControlRecordingBinding {

    /**
     * Null means the layout has no included sub-layouts for mapBindings to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here are the indexes the constructor reads from the mapped array.
        // Renumbering one id without changing the matching bindings[] index hands the superclass
        // the wrong view, or fails a cast when the types differ.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.diagramControlRecordingSwaRelative, 1);
        sViewsWithIds.put(R.id.diagramControlRecordingCameraView, 2);
        sViewsWithIds.put(R.id.diagramControlRecordingPlayLinear, 3);
        sViewsWithIds.put(R.id.diagramControlRecordingPauseIv, 4);
        sViewsWithIds.put(R.id.diagramControlRecordingStopIv, 5);
        sViewsWithIds.put(R.id.diagramControlRecordingTimer, 6);
        sViewsWithIds.put(R.id.diagramControlRecordingPlayLayout, 7);
        sViewsWithIds.put(R.id.diagramControlRecordingPlayRelative, 8);
        sViewsWithIds.put(R.id.diagramControlRecordingPlayPauseLinear, 9);
        sViewsWithIds.put(R.id.diagramControlRecordingPlayCheck, 10);
        sViewsWithIds.put(R.id.diagramControlRecordingRefreshIv, 11);
        sViewsWithIds.put(R.id.diagramControlRecordingProgressRelative, 12);
        sViewsWithIds.put(R.id.diagramControlRecordingStartTimeTv, 13);
        sViewsWithIds.put(R.id.diagramControlRecordingTotalTimeTv, 14);
        sViewsWithIds.put(R.id.diagramControlRecordingAdjustRelative, 15);
        sViewsWithIds.put(R.id.diagramControlRecordingRadioGroup, 16);
        sViewsWithIds.put(R.id.diagramControlRecordingRadio1, 17);
        sViewsWithIds.put(R.id.diagramControlRecordingRadio2, 18);
        sViewsWithIds.put(R.id.diagramControlRecordingRadio1Linear, 19);
        sViewsWithIds.put(R.id.diagramControlRecordingCctEdit, 20);
        sViewsWithIds.put(R.id.diagramControlRecordingCctSeek, 21);
        sViewsWithIds.put(R.id.diagramControlRecordingMgEdit, 22);
        sViewsWithIds.put(R.id.diagramControlRecordingMgSeek, 23);
        sViewsWithIds.put(R.id.diagramControlRecordingRadio2Linear, 24);
        sViewsWithIds.put(R.id.diagramControlRecordingHEdit, 25);
        sViewsWithIds.put(R.id.diagramControlRecordingHSeek, 26);
        sViewsWithIds.put(R.id.diagramControlRecordingSEdit, 27);
        sViewsWithIds.put(R.id.diagramControlRecordingSSeek, 28);
        sViewsWithIds.put(R.id.diagramControlRecordingSavePreviewTv, 29);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentDiagramControlRecordingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirty slots: index 0 for the root and 1 through 29 for the ids above, so the count must
        // grow with any new id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentDiagramControlRecordingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameter order, not slot order. For
        // example, diagramControlRecordingAdjustRelative is keyed to slot 15, so bindings[15]
        // comes first, and the camera view's slot 2 comes second. The leading 0 declares that
        // there are no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[15]
            , (android.view.SurfaceView) bindings[2]
            , (android.widget.EditText) bindings[20]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[21]
            , (android.widget.EditText) bindings[25]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[26]
            , (android.widget.EditText) bindings[22]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[23]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (com.fenlerix.bluetoothled.util.view.RoundRelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RadioGroup) bindings[16]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.EditText) bindings[27]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Chronometer) bindings[6]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag; setRootTag then attaches this binding to the root so it can be
        // retrieved from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding pending and schedules its first pass once construction is done.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write ordered against the clear in executeBindings and the read in
        // hasPendingBindings.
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
        // Any id other than 2 returns false and leaves mVm unchanged. A non-null object that is
        // not a RecordingViewModel fails the cast with ClassCastException.
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup.RecordingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the model; it neither changes the dirty mask nor requests a rebind.
     */
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup.RecordingViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so change notifications are always ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no view values to write, a pass only resets the mask. The mask's all-ones
            // initializer runs after the superclass constructor, and invalidateAll replaces that
            // value before the constructor returns.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
