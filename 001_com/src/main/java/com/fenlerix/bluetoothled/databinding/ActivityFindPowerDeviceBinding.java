/*
 * Declares the typed handle for the find-power-device layout. It has one final field per view with
 * an id, the included top bar as a nested binding, and a bindable view model slot. The static
 * inflate and bind methods all route to the data binding library with the
 * activity_find_power_device layout. A subclass supplies the view references through the protected
 * constructor and implements setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.power.FindPowerDeviceViewModel;

public abstract class ActivityFindPowerDeviceBinding extends ViewDataBinding {
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final ImageView findPowerDeviceBgIv;

  @NonNull
  public final QMUIRoundFrameLayout findPowerDeviceBottomLayout;

  @NonNull
  public final TextView findPowerDeviceContentTv;

  @NonNull
  public final RelativeLayout findPowerDeviceLayout;

  @NonNull
  public final ImageView findPowerDeviceLogoIv;

  @NonNull
  public final TextView findPowerDeviceNameTv;

  @NonNull
  public final TextView findPowerDeviceStartBt;

  /**
   * Read through getVm; writing it is left to the subclass's setVm.
   */
  @Bindable
  protected FindPowerDeviceViewModel mVm;

  /**
   * Arguments after the local field count must come in this exact order. Each one is stored
   * straight into the matching final field with no checks, so swapping two views of the same type
   * would compile but misassign fields.
   */
  protected ActivityFindPowerDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutTopBarBinding child, ImageView findPowerDeviceBgIv,
      QMUIRoundFrameLayout findPowerDeviceBottomLayout, TextView findPowerDeviceContentTv,
      RelativeLayout findPowerDeviceLayout, ImageView findPowerDeviceLogoIv,
      TextView findPowerDeviceNameTv, TextView findPowerDeviceStartBt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.findPowerDeviceBgIv = findPowerDeviceBgIv;
    this.findPowerDeviceBottomLayout = findPowerDeviceBottomLayout;
    this.findPowerDeviceContentTv = findPowerDeviceContentTv;
    this.findPowerDeviceLayout = findPowerDeviceLayout;
    this.findPowerDeviceLogoIv = findPowerDeviceLogoIv;
    this.findPowerDeviceNameTv = findPowerDeviceNameTv;
    this.findPowerDeviceStartBt = findPowerDeviceStartBt;
  }

  public abstract void setVm(@Nullable FindPowerDeviceViewModel vm);

  @Nullable
  public FindPowerDeviceViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityFindPowerDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the library's default component and goes through the overload that inflates with no
    // parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFindPowerDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Here the parent supplies layout parameters, and the view is added to it only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFindPowerDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the next method, so changing the layout resource means
    // changing both calls.
    return ViewDataBinding.<ActivityFindPowerDeviceBinding>inflateInternal(inflater, R.layout.activity_find_power_device, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFindPowerDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFindPowerDeviceBinding>inflateInternal(inflater, R.layout.activity_find_power_device, null, false, component);
  }

  public static ActivityFindPowerDeviceBinding bind(@NonNull View view) {
    // Binds to a view that is already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFindPowerDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding class registered for this layout id.
    return (ActivityFindPowerDeviceBinding)bind(component, view, R.layout.activity_find_power_device);
  }
}
