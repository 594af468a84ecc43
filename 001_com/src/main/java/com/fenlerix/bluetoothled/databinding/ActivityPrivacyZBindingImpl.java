/*
 * Builds and drives the binding for activity_privacy_z. Static tables put the root in slot 0, the
 * included top bar in slot 1, cancel_button in slot 2 and tv_pricacy_cen in slot 3. mapBindings
 * fills a 4-entry array that the private constructor casts into the parent's fields. mDirtyFlags,
 * guarded by a lock on this, is set by invalidateAll and by child changes and cleared by
 * executeBindings, which then runs the child's bindings.
 */
package com.fenlerix.bluetoothled.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenlerix.bluetoothled.R;

public class ActivityPrivacyZBindingImpl extends ActivityPrivacyZBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // 4 slots in total; the include is declared on slot 0 because the root contains the top bar
    // layout.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, 
        new String[] {"layout_top_bar"},
        new int[] {1},
        new int[] {R.layout.layout_top_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cancel_button, 2);
    sViewsWithIds.put(R.id.tv_pricacy_cen, 3);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityPrivacyZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityPrivacyZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Parent order is cancelButton, child, tvPricacyCen, so slots are read as 2, 1, 3; the count
    // of 1 is the included child.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[2]
        , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    // Marks every bit dirty until the invalidateAll call below sets the flags to 0x4.
    this.mDirtyFlags = -1;
    // Makes the included binding local field 0, so its changes reach onFieldChange.
    setContainedBinding(this.child);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view, so a later bind on it returns this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 means full refresh; the child keeps separate flags and is invalidated too, then
        // requestRebind schedules executeBindings.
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
    if (child.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the id of the "vm" variable
    if (2 == variableId) {
      setVm((com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel) variable);
    }
    else {
      // Any other id returns false, so the caller learns the variable is not part of this layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel Vm) {
    // Only stores the reference; no dirty bit is set and no rebind is requested.
    this.mVm = Vm;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Gives the included layout the same lifecycle owner.
    child.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the included top bar, is observed; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeChild(LayoutTopBarBinding ChildObj, int fieldId) {
    // 0 means all fields changed
    if (fieldId == 0) {
      synchronized(this) {
              // 0x1 records the child change, and returning true lets the base class schedule a
              // rebind.
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Cleared before the child runs, so a change raised during that run leaves a bit for the
      // next pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(child);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
