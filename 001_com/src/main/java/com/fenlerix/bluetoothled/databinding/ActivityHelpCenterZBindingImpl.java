/*
 * Concrete help-center binding. A static include table and id table let mapBindings find the root,
 * the top bar and three views in one pass over the tree. The constructor passes these to the
 * parent class, registers the top bar as a child and invalidates everything. A rebind only clears
 * the local flags and flushes the child binding, so the view model set through setVm reaches no
 * view. Top bar changes arrive through onFieldChange, and invalidation, pending checks and the
 * lifecycle owner are passed on to the child.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenlerix.bluetoothled.R;

public class ActivityHelpCenterZBindingImpl extends ActivityHelpCenterZBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Five slots: 0 is the root, 1 the top bar, and 2 to 4 the views with ids below. This must
    // match the 5 given to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    // Slot 0 includes layout_top_bar, whose binding is placed in slot 1.
    sIncludes.setIncludes(0, 
        new String[] {"layout_top_bar"},
        new int[] {1},
        new int[] {R.layout.layout_top_bar});
    // For example, recycler_classify goes to slot 3, which the private constructor passes as
    // recyclerClassify.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_search, 2);
    sViewsWithIds.put(R.id.recycler_classify, 3);
    sViewsWithIds.put(R.id.recycler_problem, 4);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityHelpCenterZBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings returns the filled slot array that the private constructor consumes.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityHelpCenterZBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 counts the observed local fields; the top bar is field 0 in onFieldChange.
    super(bindingComponent, root, 1
        , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
        , (android.widget.EditText) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's lookup tag before setRootTag binds the root view to this instance.
    this.mboundView0.setTag(null);
    setContainedBinding(this.child);
    setRootTag(root);
    // Runs after field initializers, so the all-ones flags become 0x4 and the first rebind is
    // queued.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Nonzero flags mean pending work until executeBindings clears them.
        mDirtyFlags = 0x4L;
    }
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
    // Pending work in the child binding makes this binding pending too.
    if (child.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 2 is handled; other ids return false and change nothing.
    if (2 == variableId) {
      setVm((com.fenlerix.bluetoothled.ui.mine.help.center.HelpCenterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the view model only; nothing is marked dirty and no rebind is requested.
   */
  public void setVm(@Nullable com.fenlerix.bluetoothled.ui.mine.help.center.HelpCenterViewModel Vm) {
    this.mVm = Vm;
  }
  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The same lifecycle owner is given to the top bar binding.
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
  private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding Child, int fieldId) {
    // Only fieldId 0 sets bit 0x1 and returns true; other ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are reset before the child flush, so a change that arrives during it is kept for the
      // next pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(child);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
