/*
 * Concrete binding for activity_scene_group_for_remote_control that maps the root plus fifteen
 * id-bearing views into a sixteen-slot array and casts each slot into the matching base-class
 * field. No binding expression reads vm, so setVm only stores the model and executeBindings only
 * clears the dirty flags. Pending state lives in mDirtyFlags, which each method touches inside a
 * synchronized block: invalidateAll marks it and requests a rebind, hasPendingBindings reports it,
 * and executeBindings clears it.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class ActivitySceneGroupForRemoteControlBindingImpl extends ActivitySceneGroupForRemoteControlBinding {

    /**
     * Null because this binding maps no included layouts, unlike ActivityScenesAddZBindingImpl.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array, with slot 0 kept for the
        // root. For example, R.id.check_box goes to slot 10, and the constructor casts
        // bindings[10] to CheckBox for checkBox.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.ivLeftView, 2);
        sViewsWithIds.put(R.id.et_scenes_search, 3);
        sViewsWithIds.put(R.id.llRemoteFrame, 4);
        sViewsWithIds.put(R.id.tv_netStatus, 5);
        sViewsWithIds.put(R.id.ivRemotePower, 6);
        sViewsWithIds.put(R.id.relative_tool, 7);
        sViewsWithIds.put(R.id.magic_indicator, 8);
        sViewsWithIds.put(R.id.iv_most, 9);
        sViewsWithIds.put(R.id.check_box, 10);
        sViewsWithIds.put(R.id.bottomFrame, 11);
        sViewsWithIds.put(R.id.shortcutPanel, 12);
        sViewsWithIds.put(R.id.recycler_view, 13);
        sViewsWithIds.put(R.id.empty_view, 14);
        sViewsWithIds.put(R.id.iv_empty_image, 15);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivitySceneGroupForRemoteControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: the root in slot 0 plus the fifteen ids above in slots 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySceneGroupForRemoteControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.CheckBox) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, since hasPendingBindings only tests for
                // nonzero.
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
        // 2 is the generated id of the "vm" variable
        if (2 == variableId) {
            setVm((com.fenlerix.bluetoothled.ui.scenes.remotecontrol.ScenesGroup4RemoteControlViewModel) variable);
        }
        else {
            // An unknown variable id returns false, telling the caller the variable does not
            // belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fenlerix.bluetoothled.ui.scenes.remotecontrol.ScenesGroup4RemoteControlViewModel Vm) {
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to views, so a rebind only resets the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. Java runs this initializer after super(...) returns and before
     * the rest of the constructor body, so the constructor's invalidateAll then overwrites it with
     * 0x2L.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
