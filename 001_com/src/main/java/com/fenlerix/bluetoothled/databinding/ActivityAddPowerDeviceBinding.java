/*
 * Holds typed references to the views of the activity_add_power_device layout and a slot for its
 * view model. Its static methods either inflate that layout or attach to a view tree that is
 * already inflated. Every entry point ends in ViewDataBinding's inflateInternal or bind with this
 * same layout id, so the object returned is the concrete subclass registered for the layout. The
 * view fields are final and set once in the constructor; only mVm changes later, through setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public abstract class ActivityAddPowerDeviceBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox addPowerDeviceAllCb;

  @NonNull
  public final LinearLayout addPowerDeviceAllCbLayout;

  @NonNull
  public final RecyclerView addPowerDeviceList;

  @NonNull
  public final LinearLayout addPowerDeviceRefreshLayout;

  @NonNull
  public final TextView addPowerDeviceSaveTv;

  /**
   * This is the binding object of the included top bar layout, not its root view, so the subclass
   * can forward invalidation and lifecycle calls to it.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  @Bindable
  protected AddScanLigthViewModel mVm;

  /**
   * _localFieldCount sizes the base class's table of observed objects; the subclass passes 1, for
   * the top bar binding.
   */
  protected ActivityAddPowerDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox addPowerDeviceAllCb, LinearLayout addPowerDeviceAllCbLayout,
      RecyclerView addPowerDeviceList, LinearLayout addPowerDeviceRefreshLayout,
      TextView addPowerDeviceSaveTv, LayoutTopBarBinding child) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPowerDeviceAllCb = addPowerDeviceAllCb;
    this.addPowerDeviceAllCbLayout = addPowerDeviceAllCbLayout;
    this.addPowerDeviceList = addPowerDeviceList;
    this.addPowerDeviceRefreshLayout = addPowerDeviceRefreshLayout;
    this.addPowerDeviceSaveTv = addPowerDeviceSaveTv;
    this.child = child;
  }

  public abstract void setVm(@Nullable AddScanLigthViewModel vm);

  @Nullable
  public AddScanLigthViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters and the new tree is not added to it.
   */
  @NonNull
  public static ActivityAddPowerDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddPowerDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddPowerDeviceBinding>inflateInternal(inflater, R.layout.activity_add_power_device, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityAddPowerDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddPowerDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddPowerDeviceBinding>inflateInternal(inflater, R.layout.activity_add_power_device, null, false, component);
  }

  /**
   * Attaches to a tree already inflated from activity_add_power_device, passing the layout id so
   * the matching binding class is chosen.
   */
  public static ActivityAddPowerDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddPowerDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddPowerDeviceBinding)bind(component, view, R.layout.activity_add_power_device);
  }
}
