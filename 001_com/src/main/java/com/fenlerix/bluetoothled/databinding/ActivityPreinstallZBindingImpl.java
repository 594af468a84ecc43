/*
 * Builds and drives the binding for activity_preinstall_z. Static tables place the root in slot 0,
 * the included right-icon top bar in slot 1 and 15 views with ids in slots 2 to 16. mapBindings
 * fills a 17-entry array from the tree, and the private constructor casts the entries into the
 * parent's fields. mDirtyFlags, guarded by a lock on this, is set by invalidateAll and by child
 * changes, read by hasPendingBindings and cleared by executeBindings, which then runs the child's
 * bindings.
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

public class ActivityPreinstallZBindingImpl extends ActivityPreinstallZBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // 17 slots: root, include, and one per view listed below; the include is declared on slot 0,
    // the root that contains it.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    sIncludes.setIncludes(0, 
        new String[] {"layout_top_bar_right_icon"},
        new int[] {1},
        new int[] {R.layout.layout_top_bar_right_icon});
    // Each slot here must equal the index the private constructor reads; for example,
    // R.id.relative_title gets slot 2, which becomes relativeTitle, and R.id.tv_foot gets slot 16,
    // which becomes tvFoot.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.relative_title, 2);
    sViewsWithIds.put(R.id.tv_tool_title, 3);
    sViewsWithIds.put(R.id.tv_tool_type, 4);
    sViewsWithIds.put(R.id.tv_tool_type_choose, 5);
    sViewsWithIds.put(R.id.switch_all, 6);
    sViewsWithIds.put(R.id.relative_operate, 7);
    sViewsWithIds.put(R.id.refreshLayout, 8);
    sViewsWithIds.put(R.id.recycler_view, 9);
    sViewsWithIds.put(R.id.relative_tool, 10);
    sViewsWithIds.put(R.id.ll_more, 11);
    sViewsWithIds.put(R.id.iv_set_sw, 12);
    sViewsWithIds.put(R.id.magic_indicator, 13);
    sViewsWithIds.put(R.id.linear_foot, 14);
    sViewsWithIds.put(R.id.iv_foot, 15);
    sViewsWithIds.put(R.id.tv_foot, 16);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityPreinstallZBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ActivityPreinstallZBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's alphabetical order, so slots are read as 1 (child), 15
    // (ivFoot), 12 (ivSetSw), 14 (linearFoot) and so on; the count of 1 is the included child.
    super(bindingComponent, root, 1
        , (com.fenlerix.bluetoothled.databinding.LayoutTopBarRightIconBinding) bindings[1]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[11]
        , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[10]
        , (android.widget.CheckBox) bindings[6]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    // Marks every bit dirty until the invalidateAll call below replaces the flags with 0x4.
    this.mDirtyFlags = -1;
    // Makes the included binding local field 0, so its changes reach onFieldChange.
    setContainedBinding(this.child);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag that mapBindings read from the root.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view, so a later bind on that view finds it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 marks a full refresh; the child has separate flags, so it is invalidated too before
        // requestRebind schedules executeBindings.
        mDirtyFlags = 0x4L;
    }
    child.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Own bits take priority; with none set, pending work can only come from the included child.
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
      setVm((com.fenlerix.bluetoothled.ui.main.preset.PreinstallViewModel) variable);
    }
    else {
      // Returns false for any other id, telling the caller this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.fenlerix.bluetoothled.ui.main.preset.PreinstallViewModel Vm) {
    // Stores the reference only; it sets no dirty bit and requests no rebind.
    this.mVm = Vm;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the included layout, so both observe over one lifecycle.
    child.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0, the included top bar, is the only observed field; any other id reports no
    // change.
    switch (localFieldId) {
      case 0 :
        return onChangeChild((com.fenlerix.bluetoothled.databinding.LayoutTopBarRightIconBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeChild(LayoutTopBarRightIconBinding ChildObj, int fieldId) {
    // 0 means all fields changed
    if (fieldId == 0) {
      synchronized(this) {
              // 0x1 records that the child changed; returning true asks the base class to schedule
              // a rebind, while other field ids are ignored.
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing before running the child means a change raised during that run sets a new bit for
      // the next pass rather than being wiped.
      mDirtyFlags = 0;
    }
    executeBindingsOn(child);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
