/*
 * Gives typed access to the activity_help_center_z layout: the included top bar's binding, a
 * search field, two RecyclerViews and a bindable help-center view model. The static inflate and
 * bind methods pass the layout id to the ViewDataBinding helpers, which create the concrete
 * subclass. That subclass fills the final fields once, through the protected constructor. setVm,
 * which is abstract, writes the shared mVm field, and getVm reads it.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.mine.help.center.HelpCenterViewModel;

public abstract class ActivityHelpCenterZBinding extends ViewDataBinding {
  /**
   * Binding object of the included top bar, not a view; the bar's views are reached through it.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  /**
   * Search text input; this class attaches no listener to it.
   */
  @NonNull
  public final EditText etSearch;

  /**
   * One of two separate lists. Adapters and layout managers have to be set by the caller.
   */
  @NonNull
  public final RecyclerView recyclerClassify;

  @NonNull
  public final RecyclerView recyclerProblem;

  /**
   * Null until the subclass's setVm runs.
   */
  @Bindable
  protected HelpCenterViewModel mVm;

  /**
   * The views come already located from the inflated tree; the subclass passes 1 as the observed
   * local field count, for the top bar.
   */
  protected ActivityHelpCenterZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTopBarBinding child, EditText etSearch, RecyclerView recyclerClassify,
      RecyclerView recyclerProblem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.etSearch = etSearch;
    this.recyclerClassify = recyclerClassify;
    this.recyclerProblem = recyclerProblem;
  }

  public abstract void setVm(@Nullable HelpCenterViewModel vm);

  @Nullable
  public HelpCenterViewModel getVm() {
    return mVm;
  }

  /**
   * Default binding component. When attachToRoot is false, root only provides layout parameters.
   */
  @NonNull
  public static ActivityHelpCenterZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpCenterZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHelpCenterZBinding>inflateInternal(inflater, R.layout.activity_help_center_z, root, attachToRoot, component);
  }

  /**
   * Inflates detached and parentless; the caller adds the returned root view.
   */
  @NonNull
  public static ActivityHelpCenterZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpCenterZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHelpCenterZBinding>inflateInternal(inflater, R.layout.activity_help_center_z, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_help_center_z layout, because the helper
   * result is cast to this type.
   */
  public static ActivityHelpCenterZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHelpCenterZBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHelpCenterZBinding)bind(component, view, R.layout.activity_help_center_z);
  }
}
