/*
 * Builds and drives the binding for activity_personal_z. A static table gives each view id a slot
 * and marks slot 1 as the included top bar. The public constructor hands both to mapBindings,
 * which walks the tree into a 16-entry array that the private constructor casts into the parent's
 * fields. Dirty state lives in mDirtyFlags, guarded by a lock on this: invalidateAll and child
 * changes set bits, hasPendingBindings reads them, and executeBindings clears them and then runs
 * the top bar's own bindings.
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

public class ActivityPersonalZBindingImpl extends ActivityPersonalZBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // 16 slots: the root (0), the included top bar (1) and the 14 views with ids (2 to 15);
    // include index 0 names the root as the view that contains the include.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    sIncludes.setIncludes(0, 
        new String[] {"layout_top_bar"},
        new int[] {1},
        new int[] {R.layout.layout_top_bar});
    // Slot numbers must match the casts in the private constructor; for example, R.id.edit_nick
    // gets slot 3, which is passed on as editNick.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_head, 2);
    sViewsWithIds.put(R.id.edit_nick, 3);
    sViewsWithIds.put(R.id.cb_sex_man, 4);
    sViewsWithIds.put(R.id.cb_sex_woman, 5);
    sViewsWithIds.put(R.id.edit_email, 6);
    sViewsWithIds.put(R.id.tv_city, 7);
    sViewsWithIds.put(R.id.edit_company, 8);
    sViewsWithIds.put(R.id.edit_profes, 9);
    sViewsWithIds.put(R.id.tv_the_url, 10);
    sViewsWithIds.put(R.id.edit_url, 11);
    sViewsWithIds.put(R.id.tv_lamp_use, 12);
    sViewsWithIds.put(R.id.edit_lamp, 13);
    sViewsWithIds.put(R.id.tv_use_software, 14);
    sViewsWithIds.put(R.id.edit_software, 15);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityPersonalZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ActivityPersonalZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, so slots are read out of order: 4 and 5 for
    // the checkboxes, 1 for child, then 8 for editCompany; the local field count of 1 is the
    // included child.
    super(bindingComponent, root, 1
        , (android.widget.CheckBox) bindings[4]
        , (android.widget.CheckBox) bindings[5]
        , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
        , (android.widget.EditText) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.EditText) bindings[13]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[9]
        , (android.widget.EditText) bindings[15]
        , (android.widget.EditText) bindings[11]
        , (com.qmuiteam.qmui.widget.QMUIRadiusImageView) bindings[2]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[14]
        );
    // Marks everything dirty until the invalidateAll call below narrows the flags to 0x4.
    this.mDirtyFlags = -1;
    // Registers the included binding as local field 0, so that its changes arrive in
    // onFieldChange.
    setContainedBinding(this.child);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag that mapBindings read from the root view.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view, so a later bind on the same view finds it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 requests a full refresh; the child keeps its own flags, so it is invalidated
        // separately before requestRebind schedules executeBindings.
        mDirtyFlags = 0x4L;
    }
    child.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit means work is pending; otherwise the answer depends on the included child.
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
      setVm((com.fenlerix.bluetoothled.ui.mine.personal.PersonalViewModel) variable);
    }
    else {
      // Any other id returns false, so the caller knows the variable does not belong to this
      // layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.fenlerix.bluetoothled.ui.mine.personal.PersonalViewModel Vm) {
    // Only stores the reference; no dirty bit is set and no rebind is requested.
    this.mVm = Vm;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that the included layout observes with the same lifecycle owner.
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
  private boolean onChangeChild(LayoutTopBarBinding ChildObj, int fieldId) {
    // 0 means all fields changed
    if (fieldId == 0) {
      synchronized(this) {
              // Bit 0x1 records the child change, and returning true lets the base class schedule
              // a rebind; other field ids return false.
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared before the child runs, so a change raised while it executes leaves a
      // fresh bit for the next pass instead of being lost.
      mDirtyFlags = 0;
    }
    executeBindingsOn(child);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
