package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public abstract class LayoutTopBarTeleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeftView;

  @NonNull
  public final LinearLayout titleView;

  protected LayoutTopBarTeleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivLeftView, LinearLayout titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeftView = ivLeftView;
    this.titleView = titleView;
  }

  @NonNull
  public static LayoutTopBarTeleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_top_bar_tele, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutTopBarTeleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTopBarTeleBinding>inflateInternal(inflater, R.layout.layout_top_bar_tele, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTopBarTeleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_top_bar_tele, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutTopBarTeleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutTopBarTeleBinding>inflateInternal(inflater, R.layout.layout_top_bar_tele, null, false, component);
  }

  public static LayoutTopBarTeleBinding bind(@NonNull View view) {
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
  public static LayoutTopBarTeleBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTopBarTeleBinding)bind(component, view, R.layout.layout_top_bar_tele);
  }
}
