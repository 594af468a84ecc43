/*
 * Typed handle on the activity_theme_z layout that exposes its three text views and, through
 * child, the binding of the included top bar. Every inflate and bind overload passes
 * R.layout.activity_theme_z to ViewDataBinding, using DataBindingUtil's default component when
 * none is given. setVm is implemented by a subclass.
 */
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

public abstract class ActivityThemeZBinding extends ViewDataBinding {
  /**
   * This is the included top bar's binding rather than a view, so its views are reached through
   * its own fields.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final TextView tvDarkMode;

  @NonNull
  public final TextView tvLightMode;

  @NonNull
  public final TextView tvThemeTips;

  /**
   * Holds the model from setVm for getVm to return; null before any call.
   */
  @Bindable
  protected AboutViewModel mVm;

  protected ActivityThemeZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTopBarBinding child, TextView tvDarkMode, TextView tvLightMode, TextView tvThemeTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.tvDarkMode = tvDarkMode;
    this.tvLightMode = tvLightMode;
    this.tvThemeTips = tvThemeTips;
  }

  public abstract void setVm(@Nullable AboutViewModel vm);

  @Nullable
  public AboutViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityThemeZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityThemeZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityThemeZBinding>inflateInternal(inflater, R.layout.activity_theme_z, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityThemeZBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, as the four-argument form does with null and
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityThemeZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityThemeZBinding>inflateInternal(inflater, R.layout.activity_theme_z, null, false, component);
  }

  public static ActivityThemeZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityThemeZBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an activity_theme_z layout and casts the result to this type.
    return (ActivityThemeZBinding)bind(component, view, R.layout.activity_theme_z);
  }
}
