/*
 * Concrete feedback binding. A static table tells mapBindings where each view sits, and the
 * constructor passes the views it finds to the parent class, then marks everything dirty so a
 * first rebind is scheduled. A rebind here only clears the local dirty flags and flushes the
 * included top bar binding; no view of this layout takes a value from the view model. Change
 * events from the top bar come in through onFieldChange and set a dirty bit. Invalidation,
 * pending-work checks and the lifecycle owner are all passed on to that child binding.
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

public class ActivityFeedbackZBindingImpl extends ActivityFeedbackZBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots in the bindings array: slot 0 is the root, slot 1 the included top bar, and
    // slots 2 to 7 the views with ids below. The count must match the 8 passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    // Declares that the view in slot 0 includes layout_top_bar, and that its binding goes into
    // slot 1.
    sIncludes.setIncludes(0, 
        new String[] {"layout_top_bar"},
        new int[] {1},
        new int[] {R.layout.layout_top_bar});
    // Maps each view id to its slot. For example, edit_contact lands in slot 6, which the private
    // constructor passes on as editContact, while slot 5 becomes editContent.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_feedback_title, 2);
    sViewsWithIds.put(R.id.linear_feed, 3);
    sViewsWithIds.put(R.id.rc_pic, 4);
    sViewsWithIds.put(R.id.edit_content, 5);
    sViewsWithIds.put(R.id.edit_contact, 6);
    sViewsWithIds.put(R.id.tv_feed_commit, 7);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public ActivityFeedbackZBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the inflated tree once and returns the filled array before the private
    // constructor runs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityFeedbackZBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the number of observed local fields, matching the single child that onFieldChange
    // handles as local field 0.
    super(bindingComponent, root, 1
        , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the root's lookup tag. setRootTag then ties the root view to this binding instance.
    this.mboundView0.setTag(null);
    // Registers the top bar binding as a child of this binding.
    setContainedBinding(this.child);
    setRootTag(root);
    // Field initializers have already run by this point, so this replaces the all-ones starting
    // value with 0x4 and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes hasPendingBindings report true until executeBindings clears it.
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
    // Pending work in the included bar also counts, so a caller flushing this binding sees the
    // child's state as well.
    if (child.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 2 is recognised. Any other id leaves the binding unchanged and returns false.
    if (2 == variableId) {
      setVm((com.fenlerix.bluetoothled.ui.mine.feedback.FeedbackViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the reference: no dirty bit is set and no rebind is requested.
   */
  public void setVm(@Nullable com.fenlerix.bluetoothled.ui.mine.feedback.FeedbackViewModel Vm) {
    this.mVm = Vm;
  }
  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner on, so observers in the top bar follow the same lifecycle.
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
    // Only fieldId 0 sets bit 0x1 and reports the change as handled. Other ids return false.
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
      // Flags are cleared under the lock before the child is flushed, so a change that arrives
      // during the flush sets a fresh bit for the next pass.
      mDirtyFlags = 0;
    }
    executeBindingsOn(child);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
