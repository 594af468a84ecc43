/*
 * Concrete binding for activity_add_scenes_microphone. A static table maps the root, the included
 * top bar and five views with ids to slots 0 to 6, and the constructor casts those slots into the
 * parent's fields, exposing the root as layout_2 instead of keeping a private root field. Dirty
 * state sits in mDirtyFlags and is changed only while holding this binding's monitor.
 * Invalidation, pending checks, lifecycle changes and binding passes are each also applied to the
 * top bar binding. Because no view reads the model, executeBindings only runs the child's
 * bindings.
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

public class ActivityAddScenesMicrophoneBindingImpl extends ActivityAddScenesMicrophoneBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven slots; slot 0, the root, includes layout_top_bar, and that child's binding goes to
    // slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
        new String[] {"layout_top_bar"},
        new int[] {1},
        new int[] {com.fenlerix.bluetoothled.R.layout.layout_top_bar});
    // Views with ids take slots 2 to 6; if a slot here changes, the matching cast in the private
    // constructor must change with it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.relative_light, 2);
    sViewsWithIds.put(R.id.addScenesMicrophoneAllCbLayout, 3);
    sViewsWithIds.put(R.id.addScenesMicrophoneAllCb, 4);
    sViewsWithIds.put(R.id.addScenesMicrophoneList, 5);
    sViewsWithIds.put(R.id.addScenesMicrophoneSaveTv, 6);
  }

  public ActivityAddScenesMicrophoneBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings visits the view tree once and fills an Object[7] by the two static tables.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityAddScenesMicrophoneBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order follows the parent's fields, not the slots: slot 0, the root, is passed
    // second to last as layout_2, and slot 2 is passed last as relativeLight.
    super(bindingComponent, root, 1
        , (android.widget.CheckBox) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[2]
        );
    // As a contained binding, the child sends its rebind requests through this binding, so both
    // refresh in the same pass.
    setContainedBinding(this.child);
    // The root is reached through layout_2 here; clearing its tag removes the marker mapBindings
    // used to find it before setRootTag links the view to this binding.
    this.layout_2.setTag(null);
    setRootTag(root);
    // This leaves the flags at 0x4, so hasPendingBindings is true until the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than ORing discards any 0x1 already set by the child, because 0x4
        // already forces a full pass.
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
    // A child with pending work makes this binding report pending too, since the child is executed
    // from here.
    if (child.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 2, the vm, is accepted; any other id leaves everything unchanged and
    // returns false.
    if (2 == variableId) {
      setVm((com.fenlerix.bluetoothled.ui.main.microphone.MicrophoneDetailsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.fenlerix.bluetoothled.ui.main.microphone.MicrophoneDetailsViewModel Vm) {
    // Only the field is written; no flag is set and requestRebind is not called, so nothing on
    // screen updates.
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
        // Local field 0 is always the top bar binding registered by setContainedBinding.
        return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeChild(com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding ChildObj, int fieldId) {
    // For field id 0 the change is recorded in bit 0x1, and the true return asks the base class
    // for a rebind; other ids are ignored.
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
      // Reset before the child's pass, so any change raised during that pass sets the flags again
      // and is picked up next frame.
      mDirtyFlags = 0;
    }
    executeBindingsOn(child);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
