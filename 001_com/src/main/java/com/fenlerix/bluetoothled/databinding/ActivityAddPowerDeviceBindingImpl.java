/*
 * Concrete binding for activity_add_power_device. A static table maps the root, the included top
 * bar and five views with ids to slots 0 to 6, and the constructor casts those slots into the
 * parent's final fields. Every invalidation, pending check, lifecycle change and binding pass is
 * also applied to the top bar binding, so the two stay in step. mDirtyFlags, changed only while
 * holding this binding's monitor, records whether a rebind is due; executeBindings only runs the
 * child's bindings, because no view here reads mVm.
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

public class ActivityAddPowerDeviceBindingImpl extends ActivityAddPowerDeviceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots in all; slot 0, the root, contains layout_top_bar, whose binding is stored in
    // slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
        new String[] {"layout_top_bar"},
        new int[] {1},
        new int[] {com.fenlerix.bluetoothled.R.layout.layout_top_bar});
    // The other views are located by resource id and stored in slots 2 to 6; these indices must
    // match the casts in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.addPowerDeviceRefreshLayout, 2);
    sViewsWithIds.put(R.id.addPowerDeviceAllCbLayout, 3);
    sViewsWithIds.put(R.id.addPowerDeviceAllCb, 4);
    sViewsWithIds.put(R.id.addPowerDeviceList, 5);
    sViewsWithIds.put(R.id.addPowerDeviceSaveTv, 6);
  }
  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  public ActivityAddPowerDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and returns an Object[7] filled according to sIncludes
    // and sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityAddPowerDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed objects: local field 0 is the top bar binding, which
    // onFieldChange handles.
    super(bindingComponent, root, 1
        , (android.widget.CheckBox) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
        );
    // Registering the child makes its rebind requests go through this binding, so both run in the
    // same pass.
    setContainedBinding(this.child);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root; setRootTag then links the root view
    // back to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The first frame then sees flags of 0x4 and runs executeBindings once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flags are overwritten, not ORed, so a pending 0x1 from the child merges into this
        // single full-rebind marker.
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
    // Pending work in the top bar counts as pending here, since only this binding's
    // executeBindings runs it.
    if (child.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the vm variable's id; any other id returns false, telling the caller the variable does
    // not belong to this layout.
    if (2 == variableId) {
      setVm((com.fenlerix.bluetoothled.ui.fragment.mainFrag.AddScanLigthViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.fenlerix.bluetoothled.ui.fragment.mainFrag.AddScanLigthViewModel Vm) {
    // Stores the reference only: no dirty bit is set and no rebind is requested, so the views stay
    // as they are.
    this.mVm = Vm;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    child.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the contained top bar binding registered in the constructor.
        return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding ChildObj, int fieldId) {
    // Only field id 0 is handled: it sets bit 0x1 and returns true, which makes the base class
    // schedule a rebind.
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
      // The flags are cleared before the child's pass, so a change that arrives during that pass
      // marks the binding dirty again instead of being lost.
      mDirtyFlags = 0;
    }
    executeBindingsOn(child);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
