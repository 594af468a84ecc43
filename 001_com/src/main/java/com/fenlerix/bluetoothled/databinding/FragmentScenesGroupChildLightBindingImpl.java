/*
 * Concrete binding for fragment_scenes_group_child_light that finds the layout's views by id,
 * hands them to the abstract parent and tracks whether a rebind is pending. The constructor maps
 * each id-bearing view into a 17-slot array, fills the parent's fields from fixed slots, tags the
 * root and then calls invalidateAll, which marks the binding dirty and requests a rebind. When the
 * rebind runs, executeBindings writes nothing into the views and only clears the flags. setVm just
 * stores the reference.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public class FragmentScenesGroupChildLightBindingImpl extends FragmentScenesGroupChildLightBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is kept for the root view, so
    // the indices run from 1 to 16.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.searchLayout, 1);
    sViewsWithIds.put(R.id.etScenesSearch, 2);
    sViewsWithIds.put(R.id.iv_search, 3);
    sViewsWithIds.put(R.id.iconLayout, 4);
    sViewsWithIds.put(R.id.iconAddLayout, 5);
    sViewsWithIds.put(R.id.iconAddGroupLayout, 6);
    sViewsWithIds.put(R.id.iconRemoveLayout, 7);
    sViewsWithIds.put(R.id.iconDiagramLayout, 8);
    sViewsWithIds.put(R.id.cbLayout, 9);
    sViewsWithIds.put(R.id.check_box, 10);
    sViewsWithIds.put(R.id.bottomFrame, 11);
    sViewsWithIds.put(R.id.shortcutPanel, 12);
    sViewsWithIds.put(R.id.saveStyle, 13);
    sViewsWithIds.put(R.id.recyclerView, 14);
    sViewsWithIds.put(R.id.empty_view, 15);
    sViewsWithIds.put(R.id.iv_empty_image, 16);
  }

  /**
   * Pending-change bits guarded by synchronized(this); any nonzero value means a rebind is due. It
   * starts at -1, all bits set, until the constructor's invalidateAll replaces it.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public FragmentScenesGroupChildLightBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 17 is the array size: the root at slot 0 plus the 16 ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private FragmentScenesGroupChildLightBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the slot set in sViewsWithIds. For example, bottomFrame reads slot 11
    // because R.id.bottomFrame was put at 11; a wrong slot would throw ClassCastException or wire
    // up the wrong view.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.CheckBox) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
        , (android.widget.EditText) bindings[2]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.RelativeLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's tag so that setRootTag can store this binding in it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of OR-ing, so any earlier bits are replaced; any nonzero value is enough
        // for hasPendingBindings to return true.
        mDirtyFlags = 0x2L;
    }
    // Schedules executeBindings to run later instead of binding at once.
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
      // A value of the wrong type throws ClassCastException here; any other id returns false,
      // which signals that this layout has no such variable.
      setVm((com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.fenlerix.bluetoothled.ui.scenes.group.ScenesGroupViewModel Vm) {
    // Only stores the reference: it sets no dirty bit and requests no rebind, so the views are not
    // updated from the view model.
    this.mVm = Vm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, because the constructor passed 0, so there is never a
    // change to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags under the same lock that invalidateAll uses makes hasPendingBindings
      // return false afterwards.
      mDirtyFlags = 0;
    }
  }

}
