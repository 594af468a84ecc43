/*
 * Concrete binding for the color card layout that resolves twelve id'd views and the root through
 * a slot table and passes them to the parent in its parameter order. A dirty-flag word, read and
 * written under the instance lock, records whether a rebind is pending. Construction marks the
 * binding dirty and requests a rebind. executeBindings only resets the flags, so no view property
 * is ever set here. setVm just stores the model.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentDiagramControlColorCardBindingImpl extends FragmentDiagramControlColorCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no included layouts, mapBindings gets null here and resolves none.
        sIncludes = null;
        // Slot numbers for the id'd views; slot 0 is the root, so mapBindings is asked for 13
        // slots. For example, R.id.iv_search fills slot 2, which becomes the ivSearch field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etSearch, 1);
        sViewsWithIds.put(R.id.iv_search, 2);
        sViewsWithIds.put(R.id.diagramControlCardSwatchesType1, 3);
        sViewsWithIds.put(R.id.diagramControlCardSwatchesType2, 4);
        sViewsWithIds.put(R.id.diagramControlCardViewPage, 5);
        sViewsWithIds.put(R.id.diagramControlCardIEdit, 6);
        sViewsWithIds.put(R.id.diagramControlCardISeek, 7);
        sViewsWithIds.put(R.id.diagramControlCardHEdit, 8);
        sViewsWithIds.put(R.id.diagramControlCardHSeek, 9);
        sViewsWithIds.put(R.id.diagramControlCardSEdit, 10);
        sViewsWithIds.put(R.id.diagramControlCardSSeek, 11);
        sViewsWithIds.put(R.id.diagramControlCardSavePreviewTv, 12);
    }

    /**
     * The root LinearLayout found in slot 0, kept only here since the parent declares no field for
     * it.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Fills a 13-slot array from the root's view tree in one pass, then hands it to the private
     * constructor.
     */
    public FragmentDiagramControlColorCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * Reorders slots to the parent's parameters: slot 8, the H edit, goes first, while slots 1 and
     * 2, the search field and icon, go last. A local field count of 0 means nothing is observed.
     */
    private FragmentDiagramControlColorCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[8]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[7]
            , (android.widget.EditText) bindings[10]
            , (com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag by which mapBindings located the root.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so later lookups of the root's binding return it.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only invalidateAll sets a flag after construction; the lock keeps flag reads and
                // writes consistent across threads.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction or invalidateAll until executeBindings clears the flags;
        // setVm never makes it true.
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
        // Accepts only variable id 2, cast to HSIFViewModel, so a non-null value of another type
        // throws ClassCastException; other ids return false and store nothing.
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
        // Assignment only, with no notification or rebind, so changing the model alone leaves
        // every view untouched.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so there is never a change that requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole binding pass; no view is written.
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
