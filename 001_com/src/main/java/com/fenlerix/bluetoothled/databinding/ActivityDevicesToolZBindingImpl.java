/*
 * Concrete binding for activity_devices_tool_z. Two static tables map view ids to slots in a
 * bindings array and mark slot 1 as an included layout_top_bar. mapBindings walks the inflated
 * root once and fills a 20-slot array, which the private constructor unpacks into the superclass
 * fields. Rebinding is driven by mDirtyFlags: invalidateAll sets a bit and requests a rebind, and
 * executeBindings clears the flags and forwards the pass to the included top bar binding. setVm
 * only stores the view model, and no expression in this class reads it.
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

public class ActivityDevicesToolZBindingImpl extends ActivityDevicesToolZBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // 20 is the total number of slots: 0 for the root, 1 for the include, and 2 to 19 for the
    // views with ids below. The include entry on slot 0 ties the layout_top_bar tag to slot 1 and
    // its layout resource.
    sIncludes = new ViewDataBinding.IncludedLayouts(20);
    sIncludes.setIncludes(0, 
        new String[] {"layout_top_bar"},
        new int[] {1},
        new int[] {R.layout.layout_top_bar});
    // Each put maps a view id to a slot, and the constructor reads the same slot numbers. If one
    // side changes without the other, a field gets the wrong view or the cast fails.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.relative_title, 2);
    sViewsWithIds.put(R.id.tv_tool_title, 3);
    sViewsWithIds.put(R.id.tv_tool_type, 4);
    sViewsWithIds.put(R.id.tv_tool_type_choose, 5);
    sViewsWithIds.put(R.id.relative_tool, 6);
    sViewsWithIds.put(R.id.ll_more, 7);
    sViewsWithIds.put(R.id.iv_set_sw, 8);
    sViewsWithIds.put(R.id.indicator_tool, 9);
    sViewsWithIds.put(R.id.scrollView, 10);
    sViewsWithIds.put(R.id.relative_most, 11);
    sViewsWithIds.put(R.id.view_page, 12);
    sViewsWithIds.put(R.id.view_tool, 13);
    sViewsWithIds.put(R.id.bottom_menu, 14);
    sViewsWithIds.put(R.id.tvSavePreview, 15);
    sViewsWithIds.put(R.id.iv_turn_on_off, 16);
    sViewsWithIds.put(R.id.linear_foot, 17);
    sViewsWithIds.put(R.id.iv_foot, 18);
    sViewsWithIds.put(R.id.tv_foot, 19);
  }
  /**
   * Root of the inflated layout, taken from slot 0.
   */
  @NonNull
  private final com.fenlerix.bluetoothled.view.qmui.MyQMUIWindowInsetLayout rootLayout;
  // included top bar layout
  @NonNull
  private final com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding mboundView1;

  /**
   * Public entry point for inflate and bind. mapBindings returns the filled array that the private
   * constructor unpacks.
   */
  public ActivityDevicesToolZBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ActivityDevicesToolZBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable field is registered, matching onFieldChange
    // returning false. Example: slot 14 holds the view put under R.id.bottom_menu, and it becomes
    // bottomMenu.
    super(bindingComponent, root, 0
      , (android.widget.RelativeLayout) bindings[14]
      , (com.fenlerix.bluetoothled.tabHost.view.indicator.ScrollIndicatorView) bindings[9]
      , (android.widget.ImageView) bindings[18]
      , (android.widget.ImageView) bindings[8]
      , (android.widget.ImageView) bindings[16]
      , (android.widget.LinearLayout) bindings[17]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.RelativeLayout) bindings[11]
      , (android.widget.RelativeLayout) bindings[2]
      , (android.widget.RelativeLayout) bindings[6]
      , (androidx.core.widget.NestedScrollView) bindings[10]
      , (android.widget.TextView) bindings[19]
      , (android.widget.TextView) bindings[15]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (com.fenlerix.bluetoothled.view.NoTouchViewPager) bindings[12]
      , (android.view.View) bindings[13]
      );
    this.mboundView1 = (com.fenlerix.bluetoothled.databinding.LayoutTopBarBinding) bindings[1];
    // Links the included top bar to this binding as its container.
    setContainedBinding(this.mboundView1);
    this.rootLayout = (com.fenlerix.bluetoothled.view.qmui.MyQMUIWindowInsetLayout) bindings[0];
    // Clears the root's tag; setRootTag then stores this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Runs only after every field is assigned, so the first binding pass (including the include's)
    // sees a complete object.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Replaces any flags with the single bit 0x2L. Any non-zero value keeps hasPendingBindings
    // true until executeBindings runs.
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The include keeps its own pending state apart from these flags, so it is invalidated
    // separately.
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flags under the same lock used for writes, then checks the include; pending work
    // on either side yields true.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Id 2 goes to setVm; any other id returns false, telling the caller this layout has no such
    // variable.
    boolean variableSet = true;
    if (2 == variableId) {
      setVm((com.fenlerix.bluetoothled.ui.main.function.DevicesToolMvvmViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.fenlerix.bluetoothled.ui.main.function.DevicesToolMvvmViewModel Vm) {
    // Stores the reference only; no dirty bit is set and no rebind is requested.
    this.mVm = Vm;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Passes the owner on to the include so both bindings follow the same lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local field is observed here, so change notifications always return false.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Flags are cleared before the work, so an invalidation arriving during the pass sets a new
    // bit and schedules another pass.
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // This layout binds no expressions itself; its only work is running the include's pending
    // bindings.
    executeBindingsOn(mboundView1);
  }
  // set bits mark pending rebinds
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
