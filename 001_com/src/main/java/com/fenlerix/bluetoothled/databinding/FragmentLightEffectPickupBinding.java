package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup.LightEffectPickupViewModel;
import com.fenlerix.bluetoothled.view.NoTouchViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentLightEffectPickupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final NoTouchViewPager viewPage;

  @Bindable
  protected LightEffectPickupViewModel mVm;

  protected FragmentLightEffectPickupBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivClear, MagicIndicator magicIndicator, NoTouchViewPager viewPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClear = ivClear;
    this.magicIndicator = magicIndicator;
    this.viewPage = viewPage;
  }

  public abstract void setVm(@Nullable LightEffectPickupViewModel vm);

  @Nullable
  public LightEffectPickupViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentLightEffectPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_light_effect_pickup, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLightEffectPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLightEffectPickupBinding>inflateInternal(inflater, R.layout.fragment_light_effect_pickup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLightEffectPickupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_light_effect_pickup, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentLightEffectPickupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentLightEffectPickupBinding>inflateInternal(inflater, R.layout.fragment_light_effect_pickup, null, false, component);
  }

  public static FragmentLightEffectPickupBinding bind(@NonNull View view) {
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
  public static FragmentLightEffectPickupBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLightEffectPickupBinding)bind(component, view, R.layout.fragment_light_effect_pickup);
  }
}
