package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public abstract class LayoutTopBarRightIconBinding extends ViewDataBinding {
  @NonNull
  public final EditText etScenesSearch;

  @NonNull
  public final ImageView ivLeftView;

  @NonNull
  public final LinearLayout titleView;

  protected LayoutTopBarRightIconBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etScenesSearch, ImageView ivLeftView, LinearLayout titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etScenesSearch = etScenesSearch;
    this.ivLeftView = ivLeftView;
    this.titleView = titleView;
  }

  @NonNull
  public static LayoutTopBarRightIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_top_bar_right_icon, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutTopBarRightIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTopBarRightIconBinding>inflateInternal(inflater, R.layout.layout_top_bar_right_icon, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTopBarRightIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_top_bar_right_icon, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutTopBarRightIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutTopBarRightIconBinding>inflateInternal(inflater, R.layout.layout_top_bar_right_icon, null, false, component);
  }

  public static LayoutTopBarRightIconBinding bind(@NonNull View view) {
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
  public static LayoutTopBarRightIconBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTopBarRightIconBinding)bind(component, view, R.layout.layout_top_bar_right_icon);
  }
}
