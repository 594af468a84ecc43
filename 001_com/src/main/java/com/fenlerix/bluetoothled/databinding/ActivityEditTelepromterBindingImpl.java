/*
 * Concrete binding for activity_edit_telepromter. mapBindings fills a 10-slot array from the root
 * using the include table and id table below, and the private constructor unpacks it into the
 * superclass fields. The included top bar, stored as cheil, is the one observed local field, and a
 * change on it sets bit 0x1L of mDirtyFlags. executeBindings clears the flags and runs the
 * include's pending bindings; setVm only stores the view model.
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

public class ActivityEditTelepromterBindingImpl extends ActivityEditTelepromterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Ten slots: 0 is the root, 1 the included layout_top_bar, and 2 to 9 the views listed below.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    sIncludes.setIncludes(0, 
        new String[] {"layout_top_bar"},
        new int[] {1},
        new int[] {R.layout.layout_top_bar});
    // These slot numbers must match the indices the constructor reads.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.llAddByPic, 2);
    sViewsWithIds.put(R.id.tvAddTypeTitle, 3);
    sViewsWithIds.put(R.id.tvAddTypeHint, 4);
    sViewsWithIds.put(R.id.tv_tips, 5);
    sViewsWithIds.put(R.id.et_title, 6);
    sViewsWithIds.put(R.id.tv_content_tips, 7);
    sViewsWithIds.put(R.id.et_content, 8);
    sViewsWithIds.put(R.id.shadow_group, 9);
  }
  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  public ActivityEditTelepromterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ActivityEditTelepromterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves field 0 for cheil, taken from slot 1. Example: slot 8
    // holds R.id.et_content and becomes etContent, while slot 6 becomes etTitle.
    super(bindingComponent, root, 1
      , (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1]
      , (android.widget.EditText) bindings[8]
      , (android.widget.EditText) bindings[6]
      , (android.widget.LinearLayout) bindings[2]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[5]
      );
    // Uses the inherited cheil field, since the superclass constructor has already assigned it.
    setContainedBinding(this.cheil);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4L is separate from bit 0x1L, which marks top bar changes, and it overwrites any
        // earlier bits.
        mDirtyFlags = 0x4L;
    }
    cheil.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the include also counts as pending here.
    if (cheil.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 2 is accepted and routed to setVm; other ids return false.
    if (2 == variableId) {
      setVm((com.fenlerix.bluetoothled.ui.main.teleprompter.AddTeleprompterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.fenlerix.bluetoothled.ui.main.teleprompter.AddTeleprompterViewModel Vm) {
    this.mVm = Vm;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The include gets the same lifecycle owner as this binding.
    cheil.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is cheil; any other id is ignored and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeCheil((com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCheil(LayoutTopBarBinding Cheil, int fieldId) {
    // fieldId 0 sets bit 0x1L under the lock and returns true, reporting the change to the base
    // class; any other fieldId returns false without marking anything.
    switch (fieldId) {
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
    synchronized(this) {
        // Flags are cleared before the pass, so a change during it is recorded as new bits.
        mDirtyFlags = 0;
    }
    // The layout itself binds no expressions; only the include is executed.
    executeBindingsOn(cheil);
  }
  // bit 0 (0x1L): included top bar changed
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
