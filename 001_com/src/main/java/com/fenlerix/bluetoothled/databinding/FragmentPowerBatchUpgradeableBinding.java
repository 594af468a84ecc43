/*
 * Holds typed references to the views of the fragment_power_batch_upgradeable layout and to a
 * PowerUpgradeViewModel variable named vm. Static inflate methods build the layout from a
 * LayoutInflater, and bind wraps a view already inflated from it; overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated ones that take a component. The ten
 * view fields are final and set once by the constructor. mVm is the only mutable state and is
 * written only through the abstract setVm.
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
 * Abstract, so instances come only from inflate or bind, which choose the concrete subclass for
 * this layout id.
 */
public abstract class FragmentPowerBatchUpgradeableBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox powerBatchUpgradeableAllCb;

  @NonNull
  public final LinearLayout powerBatchUpgradeableAllCbLayout;

  @NonNull
  public final TextView powerBatchUpgradeableFirmFileTv;

  @NonNull
  public final LinearLayout powerBatchUpgradeableFirmLayout;

  @NonNull
  public final TextView powerBatchUpgradeableFirmMsgTv;

  @NonNull
  public final TextView powerBatchUpgradeableFirmNewVersionTv;

  @NonNull
  public final TextView powerBatchUpgradeableFirmTimeTv;

  @NonNull
  public final RecyclerView powerBatchUpgradeableList;

  @NonNull
  public final TextView powerBatchUpgradeableSubmitTv;

  /**
   * Typed as a TextView even though its name ends in Layout; casts and calls must follow the type.
   */
  @NonNull
  public final TextView powerBatchUpgradeableTitleLayout;

  /**
   * Null until setVm runs; getVm returns whatever setVm last stored.
   */
  @Bindable
  protected PowerUpgradeViewModel mVm;

  /**
   * The subclass must pass the views in exactly this order; eight parameters share the TextView
   * and LinearLayout types, so a swap still compiles but binds the wrong view.
   */
  protected FragmentPowerBatchUpgradeableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox powerBatchUpgradeableAllCb,
      LinearLayout powerBatchUpgradeableAllCbLayout, TextView powerBatchUpgradeableFirmFileTv,
      LinearLayout powerBatchUpgradeableFirmLayout, TextView powerBatchUpgradeableFirmMsgTv,
      TextView powerBatchUpgradeableFirmNewVersionTv,
      TextView powerBatchUpgradeableFirmTimeTv, RecyclerView powerBatchUpgradeableList,
      TextView powerBatchUpgradeableSubmitTv, TextView powerBatchUpgradeableTitleLayout) {
    // _localFieldCount is the number of observable model fields the base class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.powerBatchUpgradeableAllCb = powerBatchUpgradeableAllCb;
    this.powerBatchUpgradeableAllCbLayout = powerBatchUpgradeableAllCbLayout;
    this.powerBatchUpgradeableFirmFileTv = powerBatchUpgradeableFirmFileTv;
    this.powerBatchUpgradeableFirmLayout = powerBatchUpgradeableFirmLayout;
    this.powerBatchUpgradeableFirmMsgTv = powerBatchUpgradeableFirmMsgTv;
    this.powerBatchUpgradeableFirmNewVersionTv = powerBatchUpgradeableFirmNewVersionTv;
    this.powerBatchUpgradeableFirmTimeTv = powerBatchUpgradeableFirmTimeTv;
    this.powerBatchUpgradeableList = powerBatchUpgradeableList;
    this.powerBatchUpgradeableSubmitTv = powerBatchUpgradeableSubmitTv;
    this.powerBatchUpgradeableTitleLayout = powerBatchUpgradeableTitleLayout;
  }

  /**
   * Abstract so the subclass decides whether a new vm schedules a rebind.
   */
  public abstract void setVm(@Nullable PowerUpgradeViewModel vm);

  @Nullable
  public PowerUpgradeViewModel getVm() {
    return mVm;
  }

  /**
   * attachToRoot true adds the inflated tree to root; root, if not null, also supplies layout
   * params for the top view.
   */
  @NonNull
  public static FragmentPowerBatchUpgradeableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPowerBatchUpgradeableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument makes inflateInternal return this binding type directly.
    return ViewDataBinding.<FragmentPowerBatchUpgradeableBinding>inflateInternal(inflater, R.layout.fragment_power_batch_upgradeable, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPowerBatchUpgradeableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is not attached and has no parent to resolve the top
    // view's layout params against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPowerBatchUpgradeableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPowerBatchUpgradeableBinding>inflateInternal(inflater, R.layout.fragment_power_batch_upgradeable, null, false, component);
  }

  /**
   * Wraps an existing view tree from this layout without inflating anything.
   */
  public static FragmentPowerBatchUpgradeableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPowerBatchUpgradeableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the concrete class; the cast narrows the general ViewDataBinding
    // result.
    return (FragmentPowerBatchUpgradeableBinding)bind(component, view, R.layout.fragment_power_batch_upgradeable);
  }
}
