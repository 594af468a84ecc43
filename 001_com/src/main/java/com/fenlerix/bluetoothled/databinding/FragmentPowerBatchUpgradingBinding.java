/*
 * Holds typed references to the views of the fragment_power_batch_upgrading layout and to a
 * PowerUpgradeViewModel variable named vm, the same model type the upgradeable binding takes.
 * inflate builds the layout from a LayoutInflater, and bind wraps a view already inflated from it;
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads. The ten view fields are final and set once by the constructor; mVm is the only state
 * that changes, and only through the abstract setVm.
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
import com.fenlerix.bluetoothled.ui.main.power.PowerUpgradeViewModel;

/**
 * Abstract, so instances come only from inflate or bind, which pick the concrete subclass for this
 * layout id.
 */
public abstract class FragmentPowerBatchUpgradingBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox powerBatchUpgradingAllCb;

  @NonNull
  public final LinearLayout powerBatchUpgradingAllCbLayout;

  @NonNull
  public final TextView powerBatchUpgradingFirmFileTv;

  @NonNull
  public final LinearLayout powerBatchUpgradingFirmLayout;

  @NonNull
  public final TextView powerBatchUpgradingFirmMsgTv;

  @NonNull
  public final TextView powerBatchUpgradingFirmNewVersionTv;

  @NonNull
  public final TextView powerBatchUpgradingFirmTimeTv;

  @NonNull
  public final RecyclerView powerBatchUpgradingList;

  @NonNull
  public final TextView powerBatchUpgradingSubmitTv;

  /**
   * Typed as a TextView despite the Layout suffix in its name.
   */
  @NonNull
  public final TextView powerBatchUpgradingTitleLayout;

  /**
   * Null until setVm runs; getVm returns the last value set.
   */
  @Bindable
  protected PowerUpgradeViewModel mVm;

  /**
   * Views must arrive in exactly this parameter order; several share the TextView and LinearLayout
   * types, so a swap still compiles but binds the wrong view.
   */
  protected FragmentPowerBatchUpgradingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox powerBatchUpgradingAllCb,
      LinearLayout powerBatchUpgradingAllCbLayout, TextView powerBatchUpgradingFirmFileTv,
      LinearLayout powerBatchUpgradingFirmLayout, TextView powerBatchUpgradingFirmMsgTv,
      TextView powerBatchUpgradingFirmNewVersionTv, TextView powerBatchUpgradingFirmTimeTv,
      RecyclerView powerBatchUpgradingList, TextView powerBatchUpgradingSubmitTv,
      TextView powerBatchUpgradingTitleLayout) {
    // _localFieldCount tells the base class how many observable model fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.powerBatchUpgradingAllCb = powerBatchUpgradingAllCb;
    this.powerBatchUpgradingAllCbLayout = powerBatchUpgradingAllCbLayout;
    this.powerBatchUpgradingFirmFileTv = powerBatchUpgradingFirmFileTv;
    this.powerBatchUpgradingFirmLayout = powerBatchUpgradingFirmLayout;
    this.powerBatchUpgradingFirmMsgTv = powerBatchUpgradingFirmMsgTv;
    this.powerBatchUpgradingFirmNewVersionTv = powerBatchUpgradingFirmNewVersionTv;
    this.powerBatchUpgradingFirmTimeTv = powerBatchUpgradingFirmTimeTv;
    this.powerBatchUpgradingList = powerBatchUpgradingList;
    this.powerBatchUpgradingSubmitTv = powerBatchUpgradingSubmitTv;
    this.powerBatchUpgradingTitleLayout = powerBatchUpgradingTitleLayout;
  }

  /**
   * Left to the subclass, which decides whether setting vm also schedules a rebind.
   */
  public abstract void setVm(@Nullable PowerUpgradeViewModel vm);

  @Nullable
  public PowerUpgradeViewModel getVm() {
    return mVm;
  }

  /**
   * attachToRoot true adds the inflated tree to root; a non-null root also supplies layout params
   * for the top view.
   */
  @NonNull
  public static FragmentPowerBatchUpgradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPowerBatchUpgradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument makes inflateInternal return this binding type with no cast.
    return ViewDataBinding.<FragmentPowerBatchUpgradingBinding>inflateInternal(inflater, R.layout.fragment_power_batch_upgrading, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPowerBatchUpgradingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and the top view's layout params have no
    // parent to resolve against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPowerBatchUpgradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPowerBatchUpgradingBinding>inflateInternal(inflater, R.layout.fragment_power_batch_upgrading, null, false, component);
  }

  /**
   * Wraps an already inflated view tree from this layout without inflating it again.
   */
  public static FragmentPowerBatchUpgradingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPowerBatchUpgradingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding mapper which concrete class to create; the cast narrows the
    // result.
    return (FragmentPowerBatchUpgradingBinding)bind(component, view, R.layout.fragment_power_batch_upgrading);
  }
}
