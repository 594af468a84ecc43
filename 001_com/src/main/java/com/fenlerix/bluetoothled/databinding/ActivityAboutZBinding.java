package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;

public abstract class ActivityAboutZBinding extends ViewDataBinding {
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final TextView tvAboutFeedback;

  @NonNull
  public final TextView tvAboutLogout;

  @NonNull
  public final TextView tvAboutPrivacy;

  @NonNull
  public final TextView tvAboutUpdate;

  @NonNull
  public final TextView tvAboutVersion;

  @Bindable
  protected AboutViewModel mVm;

  protected ActivityAboutZBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutTopBarBinding child, TextView tvAboutFeedback, TextView tvAboutLogout, TextView tvAboutPrivacy, TextView tvAboutUpdate, TextView tvAboutVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.tvAboutFeedback = tvAboutFeedback;
    this.tvAboutLogout = tvAboutLogout;
    this.tvAboutPrivacy = tvAboutPrivacy;
    this.tvAboutUpdate = tvAboutUpdate;
    this.tvAboutVersion = tvAboutVersion;
  }

  public abstract void setVm(@Nullable AboutViewModel vm);

  @Nullable
  public AboutViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityAboutZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_about_z, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAboutZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutZBinding>inflateInternal(inflater, R.layout.activity_about_z, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_about_z, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityAboutZBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutZBinding>inflateInternal(inflater, R.layout.activity_about_z, null, false, component);
  }

  public static ActivityAboutZBinding bind(@NonNull View view) {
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
  public static ActivityAboutZBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutZBinding)bind(component, view, R.layout.activity_about_z);
  }
}
