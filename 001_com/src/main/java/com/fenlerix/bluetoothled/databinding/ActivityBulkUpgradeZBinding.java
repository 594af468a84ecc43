package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.fenlerix.bluetoothled.ui.tabHost.view.indicator.RecyclerIndicatorView;

public abstract class ActivityBulkUpgradeZBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout childView;

  @NonNull
  public final ImageView ivMost;

  @NonNull
  public final RecyclerIndicatorView magicIndicator;

  @NonNull
  public final TextView recyclerTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View relativeTool;

  @NonNull
  public final TextView shadowChange;

  @NonNull
  public final TextView tvFirmFile;

  @NonNull
  public final TextView tvFirmNewVersion;

  @NonNull
  public final TextView tvFirmTime;

  @NonNull
  public final TextView tvUpdateMess;

  @Bindable
  protected AboutViewModel mVm;

  protected ActivityBulkUpgradeZBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox, LinearLayout childView, ImageView ivMost, RecyclerIndicatorView magicIndicator, TextView recyclerTitle, RecyclerView recyclerView, View relativeTool, TextView shadowChange, TextView tvFirmFile, TextView tvFirmNewVersion, TextView tvFirmTime, TextView tvUpdateMess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.childView = childView;
    this.ivMost = ivMost;
    this.magicIndicator = magicIndicator;
    this.recyclerTitle = recyclerTitle;
    this.recyclerView = recyclerView;
    this.relativeTool = relativeTool;
    this.shadowChange = shadowChange;
    this.tvFirmFile = tvFirmFile;
    this.tvFirmNewVersion = tvFirmNewVersion;
    this.tvFirmTime = tvFirmTime;
    this.tvUpdateMess = tvUpdateMess;
  }

  public abstract void setVm(@Nullable AboutViewModel vm);

  @Nullable
  public AboutViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityBulkUpgradeZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_bulk_upgrade_z, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityBulkUpgradeZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBulkUpgradeZBinding>inflateInternal(inflater, R.layout.activity_bulk_upgrade_z, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBulkUpgradeZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_bulk_upgrade_z, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityBulkUpgradeZBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityBulkUpgradeZBinding>inflateInternal(inflater, R.layout.activity_bulk_upgrade_z, null, false, component);
  }

  public static ActivityBulkUpgradeZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityBulkUpgradeZBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBulkUpgradeZBinding)bind(component, view, R.layout.activity_bulk_upgrade_z);
  }
}
