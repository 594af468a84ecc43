/*
 * Holds the two image views of the second splash layout and offers the static inflate and bind
 * entry points for R.layout.activity_splash2. The one-argument and three-argument forms, and
 * bind(View), add the default binding component and forward to the deprecated overloads that call
 * ViewDataBinding.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public abstract class ActivitySplash2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRightTop;

  /**
   * The left and upper-right image views arrive in this order; both are ImageView, so a swap would
   * still compile.
   */
  protected ActivitySplash2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLeft, ImageView ivRightTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.ivRightTop = ivRightTop;
  }

  @NonNull
  public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The tree is attached to root only when attachToRoot is true.
    return ViewDataBinding.<ActivitySplash2Binding>inflateInternal(inflater, R.layout.activity_splash2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplash2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Nothing is attached, so the caller adds getRoot() to a hierarchy.
    return ViewDataBinding.<ActivitySplash2Binding>inflateInternal(inflater, R.layout.activity_splash2, null, false, component);
  }

  public static ActivitySplash2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplash2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_splash2 layout.
    return (ActivitySplash2Binding)bind(component, view, R.layout.activity_splash2);
  }
}
