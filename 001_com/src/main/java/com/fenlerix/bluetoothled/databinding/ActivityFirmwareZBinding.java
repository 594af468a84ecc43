/*
 * Exposes the views of the activity_firmware_z layout, the binding of its included top bar, and a
 * bindable about view model, so calling code reaches views through typed fields instead of id
 * lookups. The static inflate and bind methods pass the layout id to the ViewDataBinding helpers,
 * which build the concrete subclass. That subclass fills each final field once, through the
 * protected constructor. The view model lives in the shared mVm field, written by the abstract
 * setVm and read by getVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;

public abstract class ActivityFirmwareZBinding extends ViewDataBinding {
  /**
   * Binding object of the included top bar, whose own fields reach the bar's views.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  /**
   * Typed as a plain View, so only generic View methods are available on it.
   */
  @NonNull
  public final View divderLine;

  /**
   * Typed as ImageView; nothing in this class puts content into it.
   */
  @NonNull
  public final ImageView gifView;

  @NonNull
  public final LinearLayout linearFirm;

  @NonNull
  public final LinearLayout linearVersion;

  @NonNull
  public final TextView shadowChange;

  @NonNull
  public final TextView tvFirmFile;

  @NonNull
  public final TextView tvFirmNewVersion;

  @NonNull
  public final TextView tvFirmTime;

  @NonNull
  public final TextView tvFirmVersion;

  @NonNull
  public final TextView tvFirmVersionHint;

  @NonNull
  public final TextView tvUpdateMess;

  /**
   * Null until the subclass's setVm stores a view model; getVm returns the last value stored.
   */
  @Bindable
  protected AboutViewModel mVm;

  /**
   * Eleven views and the top bar binding arrive already located. _localFieldCount tells the base
   * class how many observed fields to track; the subclass passes 1.
   */
  protected ActivityFirmwareZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTopBarBinding child, View divderLine, ImageView gifView, LinearLayout linearFirm,
      LinearLayout linearVersion, TextView shadowChange, TextView tvFirmFile,
      TextView tvFirmNewVersion, TextView tvFirmTime, TextView tvFirmVersion,
      TextView tvFirmVersionHint, TextView tvUpdateMess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.divderLine = divderLine;
    this.gifView = gifView;
    this.linearFirm = linearFirm;
    this.linearVersion = linearVersion;
    this.shadowChange = shadowChange;
    this.tvFirmFile = tvFirmFile;
    this.tvFirmNewVersion = tvFirmNewVersion;
    this.tvFirmTime = tvFirmTime;
    this.tvFirmVersion = tvFirmVersion;
    this.tvFirmVersionHint = tvFirmVersionHint;
    this.tvUpdateMess = tvUpdateMess;
  }

  public abstract void setVm(@Nullable AboutViewModel vm);

  @Nullable
  public AboutViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root only lends layout
   * parameters and the returned view is not added to it.
   */
  @NonNull
  public static ActivityFirmwareZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFirmwareZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFirmwareZBinding>inflateInternal(inflater, R.layout.activity_firmware_z, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching, so the caller must place the returned root view itself.
   */
  @NonNull
  public static ActivityFirmwareZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFirmwareZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFirmwareZBinding>inflateInternal(inflater, R.layout.activity_firmware_z, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_firmware_z layout, since the helper is keyed
   * by that layout id and its result is cast to this type.
   */
  public static ActivityFirmwareZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFirmwareZBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFirmwareZBinding)bind(component, view, R.layout.activity_firmware_z);
  }
}
