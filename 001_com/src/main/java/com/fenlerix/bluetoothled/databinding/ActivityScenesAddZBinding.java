/*
 * Holds the views of the activity_scenes_add_z layout as final fields, keeps the included top bar
 * as a nested LayoutTopBarBinding, and carries a nullable AddScanLigthViewModel variable named vm.
 * inflate builds a new tree from the layout, and bind wraps one already inflated; both route
 * through ViewDataBinding with the same layout id. ActivityScenesAddZBindingImpl fills the fields
 * through the protected constructor and implements setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.mainFrag.AddScanLigthViewModel;

@SuppressWarnings("unchecked")
public abstract class ActivityScenesAddZBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText editScenesName;

  @NonNull
  public final LinearLayout linearCheck;

  @NonNull
  public final RecyclerView recyclerLight;

  @NonNull
  public final TextView shadowGroup;

  /**
   * titleBar is a binding object, not a view, so the top bar's views are reached through its own
   * fields.
   */
  @NonNull
  public final LayoutTopBarBinding titleBar;

  @NonNull
  public final TextView tvNetWork;

  @NonNull
  public final TextView tvSync;

  /**
   * Null until setVm stores a model, and getVm returns it unchanged.
   */
  @Bindable
  protected AddScanLigthViewModel mVm;

  /**
   * Parameters arrive in alphabetical order of field name and are assigned one to one.
   * shadowGroup, tvNetWork and tvSync are all TextView, so swapping two of them still compiles but
   * wires the wrong view.
   */
  protected ActivityScenesAddZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, EditText editScenesName, LinearLayout linearCheck,
      RecyclerView recyclerLight, TextView shadowGroup, LayoutTopBarBinding titleBar,
      TextView tvNetWork, TextView tvSync) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.editScenesName = editScenesName;
    this.linearCheck = linearCheck;
    this.recyclerLight = recyclerLight;
    this.shadowGroup = shadowGroup;
    this.titleBar = titleBar;
    this.tvNetWork = tvNetWork;
    this.tvSync = tvSync;
  }

  public abstract void setVm(@Nullable AddScanLigthViewModel vm);

  @Nullable
  public AddScanLigthViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityScenesAddZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScenesAddZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null, and attachToRoot only matters when a parent is given.
    return ViewDataBinding.<ActivityScenesAddZBinding>inflateInternal(inflater, R.layout.activity_scenes_add_z, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScenesAddZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScenesAddZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityScenesAddZBinding>inflateInternal(inflater, R.layout.activity_scenes_add_z, null, false, component);
  }

  public static ActivityScenesAddZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScenesAddZBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree, which the layout id ties to activity_scenes_add_z.
    return (ActivityScenesAddZBinding)bind(component, view, R.layout.activity_scenes_add_z);
  }
}
