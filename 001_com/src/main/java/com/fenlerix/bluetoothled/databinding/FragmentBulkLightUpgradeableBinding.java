/*
 * Declares the public shape of the fragment_bulk_light_upgradeable data binding: ten view fields
 * plus a bindable AboutViewModel variable held in mVm. Every static inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The result is
 * returned as this abstract type. FragmentBulkLightUpgradeableBindingImpl is a concrete subclass
 * that supplies the views and implements setVm. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so callers never need a component of their own.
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

public abstract class FragmentBulkLightUpgradeableBinding extends ViewDataBinding {
  /**
   * All view fields are final and assigned once, in the constructor, from the views the subclass
   * passes in.
   */
  @NonNull
  public final CheckBox bulkLightUpgradeableAllCb;

  @NonNull
  public final LinearLayout bulkLightUpgradeableAllCbLayout;

  @NonNull
  public final TextView bulkLightUpgradeableFirmFileTv;

  @NonNull
  public final LinearLayout bulkLightUpgradeableFirmLayout;

  @NonNull
  public final TextView bulkLightUpgradeableFirmMsgTv;

  @NonNull
  public final TextView bulkLightUpgradeableFirmNewVersionTv;

  @NonNull
  public final TextView bulkLightUpgradeableFirmTimeTv;

  @NonNull
  public final RecyclerView bulkLightUpgradeableList;

  @NonNull
  public final TextView bulkLightUpgradeableSubmitTv;

  @NonNull
  public final TextView bulkLightUpgradeableTitleLayout;

  /**
   * Written only by the subclass's setVm, and read back by getVm. It stays null until a model is
   * set.
   */
  @Bindable
  protected AboutViewModel mVm;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields it must track. The ten views
   * are stored in the order the subclass passes them.
   */
  protected FragmentBulkLightUpgradeableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox bulkLightUpgradeableAllCb,
      LinearLayout bulkLightUpgradeableAllCbLayout, TextView bulkLightUpgradeableFirmFileTv,
      LinearLayout bulkLightUpgradeableFirmLayout, TextView bulkLightUpgradeableFirmMsgTv,
      TextView bulkLightUpgradeableFirmNewVersionTv, TextView bulkLightUpgradeableFirmTimeTv,
      RecyclerView bulkLightUpgradeableList, TextView bulkLightUpgradeableSubmitTv,
      TextView bulkLightUpgradeableTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bulkLightUpgradeableAllCb = bulkLightUpgradeableAllCb;
    this.bulkLightUpgradeableAllCbLayout = bulkLightUpgradeableAllCbLayout;
    this.bulkLightUpgradeableFirmFileTv = bulkLightUpgradeableFirmFileTv;
    this.bulkLightUpgradeableFirmLayout = bulkLightUpgradeableFirmLayout;
    this.bulkLightUpgradeableFirmMsgTv = bulkLightUpgradeableFirmMsgTv;
    this.bulkLightUpgradeableFirmNewVersionTv = bulkLightUpgradeableFirmNewVersionTv;
    this.bulkLightUpgradeableFirmTimeTv = bulkLightUpgradeableFirmTimeTv;
    this.bulkLightUpgradeableList = bulkLightUpgradeableList;
    this.bulkLightUpgradeableSubmitTv = bulkLightUpgradeableSubmitTv;
    this.bulkLightUpgradeableTitleLayout = bulkLightUpgradeableTitleLayout;
  }

  /**
   * The subclass decides what setting the model does. The base class only supplies the stored
   * field.
   */
  public abstract void setVm(@Nullable AboutViewModel vm);

  @Nullable
  public AboutViewModel getVm() {
    // Returns whatever setVm last stored, which may be null.
    return mVm;
  }

  @NonNull
  public static FragmentBulkLightUpgradeableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the globally registered default component, which is null unless the app has set one
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentBulkLightUpgradeableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_bulk_light_upgradeable, attaches it to root only when
    // attachToRoot is true, and returns the binding created for that view tree.
    return ViewDataBinding.<FragmentBulkLightUpgradeableBinding>inflateInternal(inflater, R.layout.fragment_bulk_light_upgradeable, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBulkLightUpgradeableBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the two-argument overload below passes a null root and false for
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentBulkLightUpgradeableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means the inflated tree has no layout params from a container and is not
    // attached.
    return ViewDataBinding.<FragmentBulkLightUpgradeableBinding>inflateInternal(inflater, R.layout.fragment_bulk_light_upgradeable, null, false, component);
  }

  @NonNull
  public static FragmentBulkLightUpgradeableBinding bind(@NonNull View view) {
    // For a view that already exists, as opposed to inflating a new one, this binds it using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentBulkLightUpgradeableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for a view tree inflated from fragment_bulk_light_upgradeable,
    // identified by that layout id, then narrows the result to this type.
    return (FragmentBulkLightUpgradeableBinding)bind(component, view, R.layout.fragment_bulk_light_upgradeable);
  }
}
