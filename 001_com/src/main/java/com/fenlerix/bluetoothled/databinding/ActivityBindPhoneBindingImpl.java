/*
 * Concrete binding for activity_bind_phone. Static tables map the root, the included top bar and
 * five views with ids to slots 0 to 6, and the private constructor casts those slots into the
 * parent's fields. Each invalidation, pending check and lifecycle change is also applied to the
 * top bar binding, and each binding pass runs the top bar's bindings. mDirtyFlags is changed only
 * while holding this binding's monitor; it starts at 0x4 after construction and is zeroed by
 * executeBindings.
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

public class ActivityBindPhoneBindingImpl extends ActivityBindPhoneBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots; slot 0, the root, holds the include of layout_top_bar, whose binding is placed
    // in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
        new String[] {"layout_top_bar"},
        new int[] {1},
        new int[] {com.fenlerix.bluetoothled.R.layout.layout_top_bar});
    // The id-bearing views fill slots 2 to 6 in this order: account edit, code layout, send text,
    // code edit, next text.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bindAccountEdit, 2);
    sViewsWithIds.put(R.id.relative_code, 3);
    sViewsWithIds.put(R.id.bindCodeSendTv, 4);
    sViewsWithIds.put(R.id.bindCodeEdit, 5);
    sViewsWithIds.put(R.id.bindNextTv, 6);
  }
  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  public ActivityBindPhoneBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings scans the view tree once and returns the seven-slot array that the private
    // constructor unpacks.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityBindPhoneBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments follow the parent's field order, not slot order; for example bindCodeEdit is
    // passed second but comes from slot 5.
    super(bindingComponent, root, 1
        , (android.widget.EditText) bindings[2]
        , (android.widget.EditText) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
        , (android.widget.RelativeLayout) bindings[3]
        );
    // Makes the top bar route its rebind requests through this binding, so one pass refreshes
    // both.
    setContainedBinding(this.child);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Removes the tag that marked the root for mapBindings; setRootTag then associates the root
    // view with this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any earlier bits, including the child's 0x1, with 0x4, which marks everything
        // for rebinding.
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
    // The child is checked after the local flags, because its pending work is run from this
    // binding's executeBindings.
    if (child.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 2 is the vm; any other id returns false and changes nothing.
    if (2 == variableId) {
      setVm((com.fenlerix.bluetoothled.ui.mine.email.EmailChangeViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.fenlerix.bluetoothled.ui.mine.email.EmailChangeViewModel Vm) {
    // Only assigns the field; since no flag is set and no rebind is requested, the layout does not
    // change.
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
        // Local field 0 is the top bar binding observed through setContainedBinding.
        return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding ChildObj, int fieldId) {
    // Field id 0 sets bit 0x1; returning true makes the base class request a rebind, and other ids
    // return false.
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
      // Zeroed first, so a change that arrives while the child runs marks this binding dirty for
      // the next pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(child);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
