/*
 * Binding for a layout that holds view references only: the static table gives eighteen view ids
 * slots 1 to 18, mapBindings fills a 19-slot array from the root view, and the private constructor
 * casts each slot and hands it to the superclass. The layout has no variables or observed fields,
 * so the only state is mDirtyFlags. invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each while holding the object's lock.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class ActivityMessageDetailChildShowBindingImpl extends ActivityMessageDetailChildShowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here are indices into the bindings array. Slot 0 has no entry because
        // mapBindings fills it with the root-tagged view, not by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topEmptyView, 1);
        sViewsWithIds.put(R.id.layout, 2);
        sViewsWithIds.put(R.id.titleLayout, 3);
        sViewsWithIds.put(R.id.showChildReplyTitleStartTv, 4);
        sViewsWithIds.put(R.id.showChildReplyTitleTv, 5);
        sViewsWithIds.put(R.id.showChildReplyCloseIv, 6);
        sViewsWithIds.put(R.id.contentLayout, 7);
        sViewsWithIds.put(R.id.showChildReplyIconIv, 8);
        sViewsWithIds.put(R.id.showChildReplyNickNameTv, 9);
        sViewsWithIds.put(R.id.showChildReplyTimeTv, 10);
        sViewsWithIds.put(R.id.showChildReplyContentTv, 11);
        sViewsWithIds.put(R.id.showChildReplyImgLayout, 12);
        sViewsWithIds.put(R.id.showChildReplyImgIv, 13);
        sViewsWithIds.put(R.id.rootView, 14);
        sViewsWithIds.put(R.id.showChildReplyRecycler, 15);
        sViewsWithIds.put(R.id.showChildReplySendMessageLayout, 16);
        sViewsWithIds.put(R.id.showChildReplyInputEdit, 17);
        sViewsWithIds.put(R.id.showChildReplySendTv, 18);
    }

    public ActivityMessageDetailChildShowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is slot 0 plus the eighteen id slots. If an id is added to the table with a higher
        // slot, this count must rise too, or the array is too short.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityMessageDetailChildShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (com.meiqia.meiqiasdk.widget.MQImageView) bindings[8]
            , (com.meiqia.meiqiasdk.widget.MQImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.EditText) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.Space) bindings[1]
            );
        // Clears the tag the layout put on the root view. setRootTag then records this binding on
        // the root so later lookups from that view can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit. invalidateAll narrows the flags to bit
        // 0 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind was requested and executeBindings has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass got a local field count of 0, so no observable is registered and no
        // change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flags is the whole rebind, and
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all 64 bits set. This initializer runs before the constructor's own statements,
     * so invalidateAll there replaces the value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
