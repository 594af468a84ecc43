/*
 * Concrete firmware binding. Its static tables let mapBindings find the root, the included top bar
 * and eleven id-tagged views in one walk of the tree. The constructor passes these to the parent
 * class, registers the top bar as a child and invalidates everything, so a first rebind is
 * scheduled. A rebind only clears local flags and flushes the child; the view model is stored but
 * feeds no view. Top bar changes arrive through onFieldChange, and invalidation, pending checks
 * and the lifecycle owner are passed on to that child.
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

public class ActivityFirmwareZBindingImpl extends ActivityFirmwareZBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Thirteen slots: 0 is the root, 1 the included top bar, and 2 to 12 the views with ids below.
    // The count must match the 13 passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(13);
    // The view in slot 0 includes layout_top_bar, and that layout's binding is stored in slot 1.
    sIncludes.setIncludes(0, 
        new String[] {"layout_top_bar"},
        new int[] {1},
        new int[] {R.layout.layout_top_bar});
    // Maps each view id to its slot. For example, tv_firm_newVersion goes to slot 8, which the
    // private constructor passes as tvFirmNewVersion, and divder_line in slot 6 is cast only to
    // View.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linear_version, 2);
    sViewsWithIds.put(R.id.gif_view, 3);
    sViewsWithIds.put(R.id.tv_firm_version_hint, 4);
    sViewsWithIds.put(R.id.tv_firm_version, 5);
    sViewsWithIds.put(R.id.divder_line, 6);
    sViewsWithIds.put(R.id.linear_firm, 7);
    sViewsWithIds.put(R.id.tv_firm_newVersion, 8);
    sViewsWithIds.put(R.id.tv_firm_time, 9);
    sViewsWithIds.put(R.id.tv_firm_file, 10);
    sViewsWithIds.put(R.id.tv_update_mess, 11);
    sViewsWithIds.put(R.id.shadow_change, 12);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityFirmwareZBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills the array before the private constructor reads any slot from it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivityFirmwareZBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the number of observed local fields; the top bar is local field 0 in onFieldChange.
    // Each cast must agree with the widget type declared for that id in the layout.
    super(bindingComponent, root, 1
        , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
        , (android.view.View) bindings[6]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[11]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's lookup tag; setRootTag then associates the root view with this binding.
    this.mboundView0.setTag(null);
    // Registers the top bar binding as this binding's child.
    setContainedBinding(this.child);
    setRootTag(root);
    // Runs after field initializers, so the all-ones starting flags become 0x4 and a first rebind
    // is requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value counts as pending work until executeBindings resets it.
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
    // A pending rebind in the included bar also makes this binding report pending work.
    if (child.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 2 is accepted, as the about view model; other ids return false without touching the
    // binding.
    if (2 == variableId) {
      setVm((com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the reference only; it sets no dirty flag and requests no rebind.
   */
  public void setVm(@Nullable com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel Vm) {
    this.mVm = Vm;
  }
  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included bar receives the same lifecycle owner as this binding.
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
    // fieldId 0 marks bit 0x1 dirty and reports the change as handled; any other field id returns
    // false.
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
      // Clearing before the child flush lets a change that arrives during the flush set a new bit
      // for the next pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(child);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
