/*
 * Declares the fragment_bulk_light_upgrading data binding: ten view fields and a bindable
 * AboutViewModel stored in mVm, with the same field types and order as the upgradeable variant.
 * The static inflate and bind overloads all resolve to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout id. The result is returned as this abstract type, and
 * FragmentBulkLightUpgradingBindingImpl is a subclass that fills it. Overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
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
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;

public abstract class FragmentBulkLightUpgradingBinding extends ViewDataBinding {
  /**
   * Each view field is final and set exactly once, by the constructor, from the views the subclass
   * supplies.
   */
  @NonNull
  public final CheckBox bulkLightUpgradingAllCb;

  @NonNull
  public final LinearLayout bulkLightUpgradingAllCbLayout;

  @NonNull
  public final TextView bulkLightUpgradingFirmFileTv;

  @NonNull
  public final LinearLayout bulkLightUpgradingFirmLayout;

  @NonNull
  public final TextView bulkLightUpgradingFirmMsgTv;

  @NonNull
  public final TextView bulkLightUpgradingFirmNewVersionTv;

  @NonNull
  public final TextView bulkLightUpgradingFirmTimeTv;

  @NonNull
  public final RecyclerView bulkLightUpgradingList;

  @NonNull
  public final TextView bulkLightUpgradingSubmitTv;

  @NonNull
  public final TextView bulkLightUpgradingTitleLayout;

  /**
   * Assigned only through the subclass's setVm. It stays null until then, and getVm simply returns
   * it.
   */
  @Bindable
  protected AboutViewModel mVm;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields it tracks.
   * The views are stored in the order the subclass passes them.
   */
  protected FragmentBulkLightUpgradingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox bulkLightUpgradingAllCb,
      LinearLayout bulkLightUpgradingAllCbLayout, TextView bulkLightUpgradingFirmFileTv,
      LinearLayout bulkLightUpgradingFirmLayout, TextView bulkLightUpgradingFirmMsgTv,
      TextView bulkLightUpgradingFirmNewVersionTv, TextView bulkLightUpgradingFirmTimeTv,
      RecyclerView bulkLightUpgradingList, TextView bulkLightUpgradingSubmitTv,
      TextView bulkLightUpgradingTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bulkLightUpgradingAllCb = bulkLightUpgradingAllCb;
    this.bulkLightUpgradingAllCbLayout = bulkLightUpgradingAllCbLayout;
    this.bulkLightUpgradingFirmFileTv = bulkLightUpgradingFirmFileTv;
    this.bulkLightUpgradingFirmLayout = bulkLightUpgradingFirmLayout;
    this.bulkLightUpgradingFirmMsgTv = bulkLightUpgradingFirmMsgTv;
    this.bulkLightUpgradingFirmNewVersionTv = bulkLightUpgradingFirmNewVersionTv;
    this.bulkLightUpgradingFirmTimeTv = bulkLightUpgradingFirmTimeTv;
    this.bulkLightUpgradingList = bulkLightUpgradingList;
    this.bulkLightUpgradingSubmitTv = bulkLightUpgradingSubmitTv;
    this.bulkLightUpgradingTitleLayout = bulkLightUpgradingTitleLayout;
  }

  /**
   * Left to the subclass, which owns what setting the model triggers.
   */
  public abstract void setVm(@Nullable AboutViewModel vm);

  @Nullable
  public AboutViewModel getVm() {
    // Returns the last model stored by setVm, possibly null.
    return mVm;
  }

  @NonNull
  public static FragmentBulkLightUpgradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component, which stays null unless the app has registered one with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentBulkLightUpgradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_bulk_light_upgrading, attaches it to root only if attachToRoot is true,
    // and returns the binding for the new tree.
    return ViewDataBinding.<FragmentBulkLightUpgradingBinding>inflateInternal(inflater, R.layout.fragment_bulk_light_upgrading, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBulkLightUpgradingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the overload below passes a null root and false for attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentBulkLightUpgradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root the inflated tree has no container layout params and is not attached.
    return ViewDataBinding.<FragmentBulkLightUpgradingBinding>inflateInternal(inflater, R.layout.fragment_bulk_light_upgrading, null, false, component);
  }

  @NonNull
  public static FragmentBulkLightUpgradingBinding bind(@NonNull View view) {
    // Binds a view that already exists, rather than inflating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentBulkLightUpgradingBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the layout id to get the binding for a tree inflated from
    // fragment_bulk_light_upgrading, then casts it to this type.
    return (FragmentBulkLightUpgradingBinding)bind(component, view, R.layout.fragment_bulk_light_upgrading);
  }
}
