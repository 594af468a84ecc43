/*
 * Concrete binding for activity_email_change_z. mapBindings fills a 7-slot array, which is
 * unpacked by slot index into the superclass fields; the included top bar is stored in child and
 * observed as local field 0. Changes on child set bit 0x1L, while invalidateAll sets 0x4L and also
 * invalidates child. executeBindings clears the flags and runs child's pending bindings. setVm
 * stores the view model, and no binding expression here reads it.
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

public class ActivityEmailChangeZBindingImpl extends ActivityEmailChangeZBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots: the root at 0, the top bar include at 1, and 2 to 6 for the ids below.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
        new String[] {"layout_top_bar"},
        new int[] {1},
        new int[] {R.layout.layout_top_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_account_old, 2);
    sViewsWithIds.put(R.id.relative_code, 3);
    sViewsWithIds.put(R.id.tv_pass_code, 4);
    sViewsWithIds.put(R.id.et_pass_code, 5);
    sViewsWithIds.put(R.id.tv_shadow, 6);
  }
  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  public ActivityEmailChangeZBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityEmailChangeZBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot example: R.id.et_account_old was put at 2 and becomes etAccountOld, and
    // R.id.et_pass_code at 5 becomes etPassCode. A mismatched index would fail the cast or bind
    // the wrong view.
    super(bindingComponent, root, 1
      , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
      , (android.widget.EditText) bindings[2]
      , (android.widget.EditText) bindings[5]
      , (android.widget.RelativeLayout) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[6]
      );
    // child is already set by the superclass constructor, so the include is linked through that
    // field.
    setContainedBinding(this.child);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Starts the first pass only after rootLayout and the root tag are in place.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero flag keeps hasPendingBindings true until executeBindings runs.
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
    // Id 2 maps to setVm; any other id returns false.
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
    this.mVm = Vm;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Keeps the include on the same lifecycle owner as this binding.
    child.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, child, is handled; others return false.
    switch (localFieldId) {
      case 0 :
        return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeChild(LayoutTopBarBinding Child, int fieldId) {
    switch (fieldId) {
      // fieldId 0 sets bit 0x1L and returns true, marking this binding as changed; other field ids
      // return false.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Resetting the flags first means a change that lands during executeBindingsOn(child) is not
    // lost.
    synchronized(this) {
        mDirtyFlags = 0;
    }
    executeBindingsOn(child);
  }
  // bit 0 (0x1L): included top bar changed
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
