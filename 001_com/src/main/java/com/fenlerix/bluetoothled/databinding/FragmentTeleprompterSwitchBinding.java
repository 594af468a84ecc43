package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterListViewModel;

public abstract class FragmentTeleprompterSwitchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected TeleprompterListViewModel mVm;

  protected FragmentTeleprompterSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setVm(@Nullable TeleprompterListViewModel vm);

  @Nullable
  public TeleprompterListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentTeleprompterSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_teleprompter_switch, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTeleprompterSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTeleprompterSwitchBinding>inflateInternal(inflater, R.layout.fragment_teleprompter_switch, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeleprompterSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_teleprompter_switch, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTeleprompterSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTeleprompterSwitchBinding>inflateInternal(inflater, R.layout.fragment_teleprompter_switch, null, false, component);
  }

  public static FragmentTeleprompterSwitchBinding bind(@NonNull View view) {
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
  public static FragmentTeleprompterSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTeleprompterSwitchBinding)bind(component, view, R.layout.fragment_teleprompter_switch);
  }
}
