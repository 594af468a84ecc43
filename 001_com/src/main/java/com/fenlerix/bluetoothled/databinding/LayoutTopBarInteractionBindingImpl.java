/*
 * Binds the top-bar layout with two tabbed sections and a right icon to typed view fields, and
 * takes no data variables. The public constructor lets the data binding library's mapBindings walk
 * the inflated tree into a nine-slot array, and the private constructor hands those slots to the
 * parent's fields. The constructor ends with invalidateAll, which marks the binding dirty and
 * requests a rebind. The dirty flags are read and written only under the instance lock, which
 * invalidateAll, hasPendingBindings and executeBindings share.
 */
package com.fenlerix.bluetoothled.databinding;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.BR;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
@SuppressWarnings("unchecked")
public class LayoutTopBarInteractionBindingImpl extends LayoutTopBarInteractionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so
        // the ids run 1 to 8 and mapBindings is sized 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.id_intimate_service, 1);
        sViewsWithIds.put(R.id.id_message_board, 2);
        sViewsWithIds.put(R.id.ivRightView, 3);
        sViewsWithIds.put(R.id.popChecked, 4);
        sViewsWithIds.put(R.id.rlIntimateService, 5);
        sViewsWithIds.put(R.id.rlMessageBoard, 6);
        sViewsWithIds.put(R.id.teleprompterChecked, 7);
        sViewsWithIds.put(R.id.tvTopsNum, 8);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LayoutTopBarInteractionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutTopBarInteractionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, so it becomes titleView; the local field count is 0 because nothing
        // observable is watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the root's layout tag now that mapping is done; setRootTag then stores this
        // binding on the root so DataBindingUtil.getBinding can find it.
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts at all ones from its initialiser; here only flag 0 is set,
                // marking a full rebind as pending until executeBindings clears it.
                mDirtyFlags = 0x1L;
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
            variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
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
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
