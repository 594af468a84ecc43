package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.power.PowerDetailsViewModel;

public abstract class FragmentPowerDetailsChild2Binding extends ViewDataBinding {
  @NonNull
  public final ProgressBar downloadModelProgress;

  @NonNull
  public final LinearLayout modelLayout;

  @NonNull
  public final CheckBox powerDetailsChild2AllCb;

  @NonNull
  public final LinearLayout powerDetailsChild2AllLayout;

  @NonNull
  public final RecyclerView powerDetailsChild2ContentList;

  @NonNull
  public final LinearLayout powerDetailsChild2TopModelLayout;

  @NonNull
  public final TextView powerDetailsChild2TypeTitleTv;

  @Bindable
  protected PowerDetailsViewModel mVm;

  protected FragmentPowerDetailsChild2Binding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar downloadModelProgress, LinearLayout modelLayout, CheckBox powerDetailsChild2AllCb, LinearLayout powerDetailsChild2AllLayout, RecyclerView powerDetailsChild2ContentList, LinearLayout powerDetailsChild2TopModelLayout, TextView powerDetailsChild2TypeTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadModelProgress = downloadModelProgress;
    this.modelLayout = modelLayout;
    this.powerDetailsChild2AllCb = powerDetailsChild2AllCb;
    this.powerDetailsChild2AllLayout = powerDetailsChild2AllLayout;
    this.powerDetailsChild2ContentList = powerDetailsChild2ContentList;
    this.powerDetailsChild2TopModelLayout = powerDetailsChild2TopModelLayout;
    this.powerDetailsChild2TypeTitleTv = powerDetailsChild2TypeTitleTv;
  }

  public abstract void setVm(@Nullable PowerDetailsViewModel vm);

  @Nullable
  public PowerDetailsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentPowerDetailsChild2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_power_details_child2, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPowerDetailsChild2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPowerDetailsChild2Binding>inflateInternal(inflater, R.layout.fragment_power_details_child2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPowerDetailsChild2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_power_details_child2, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPowerDetailsChild2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPowerDetailsChild2Binding>inflateInternal(inflater, R.layout.fragment_power_details_child2, null, false, component);
  }

  public static FragmentPowerDetailsChild2Binding bind(@NonNull View view) {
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
  public static FragmentPowerDetailsChild2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPowerDetailsChild2Binding)bind(component, view, R.layout.fragment_power_details_child2);
  }
}
