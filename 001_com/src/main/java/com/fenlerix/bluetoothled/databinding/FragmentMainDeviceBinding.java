/*
 * Binds the fragment_main_device layout to typed view references: the static inflate and bind
 * factories give that layout resource to ViewDataBinding, which creates the concrete subclass and
 * passes its nine views to the protected constructor. The views are kept in public final fields
 * for callers, and mVm holds a MainFragmentViewModel set through the abstract setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.main.MainFragmentViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentMainDeviceBinding extends ViewDataBinding {
  @NonNull
  public final View bg1;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView ivMost;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final FrameLayout mainDeviceFrameLayout;

  @NonNull
  public final LinearLayout relativeMain;

  @NonNull
  public final RelativeLayout relativeTool;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topTitleLayout;

  /**
   * Null until setVm runs; getVm returns whatever was stored last.
   */
  @Bindable
  protected MainFragmentViewModel mVm;

  /**
   * The subclass must pass views in this alphabetical order. bg1 and emptyView are both plain
   * View, and relativeTool and topTitleLayout are both RelativeLayout, so swapping either pair
   * still compiles but binds the wrong view.
   */
  protected FragmentMainDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bg1, View emptyView, ImageView ivMost, MagicIndicator magicIndicator,
      FrameLayout mainDeviceFrameLayout, LinearLayout relativeMain, RelativeLayout relativeTool,
      TextView title, RelativeLayout topTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg1 = bg1;
    this.emptyView = emptyView;
    this.ivMost = ivMost;
    this.magicIndicator = magicIndicator;
    this.mainDeviceFrameLayout = mainDeviceFrameLayout;
    this.relativeMain = relativeMain;
    this.relativeTool = relativeTool;
    this.title = title;
    this.topTitleLayout = topTitleLayout;
  }

  public abstract void setVm(@Nullable MainFragmentViewModel vm);

  @Nullable
  public MainFragmentViewModel getVm() {
    return mVm;
  }

  /**
   * Takes the default component from DataBindingUtil. Root, if given, supplies layout parameters
   * and receives the inflated view only when attachToRoot is true.
   */
  @NonNull
  public static FragmentMainDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainDeviceBinding>inflateInternal(inflater, R.layout.fragment_main_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root view has no layout parameters until a container adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainDeviceBinding>inflateInternal(inflater, R.layout.fragment_main_device, null, false, component);
  }

  public static FragmentMainDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class for an already inflated view; the
    // cast assumes that view is the root of fragment_main_device.
    return (FragmentMainDeviceBinding)bind(component, view, R.layout.fragment_main_device);
  }
}
