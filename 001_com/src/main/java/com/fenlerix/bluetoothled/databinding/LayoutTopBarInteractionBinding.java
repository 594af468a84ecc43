package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public abstract class LayoutTopBarInteractionBinding extends ViewDataBinding {
  @NonNull
  public final TextView idIntimateService;

  @NonNull
  public final TextView idMessageBoard;

  @NonNull
  public final ImageView ivRightView;

  @NonNull
  public final View popChecked;

  @NonNull
  public final RelativeLayout rlIntimateService;

  @NonNull
  public final RelativeLayout rlMessageBoard;

  @NonNull
  public final View teleprompterChecked;

  @NonNull
  public final LinearLayout titleView;

  @NonNull
  public final TextView tvTopsNum;

  protected LayoutTopBarInteractionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView idIntimateService, TextView idMessageBoard, ImageView ivRightView, View popChecked, RelativeLayout rlIntimateService, RelativeLayout rlMessageBoard, View teleprompterChecked, LinearLayout titleView, TextView tvTopsNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idIntimateService = idIntimateService;
    this.idMessageBoard = idMessageBoard;
    this.ivRightView = ivRightView;
    this.popChecked = popChecked;
    this.rlIntimateService = rlIntimateService;
    this.rlMessageBoard = rlMessageBoard;
    this.teleprompterChecked = teleprompterChecked;
    this.titleView = titleView;
    this.tvTopsNum = tvTopsNum;
  }

  @NonNull
  public static LayoutTopBarInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_top_bar_interaction, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutTopBarInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTopBarInteractionBinding>inflateInternal(inflater, R.layout.layout_top_bar_interaction, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTopBarInteractionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_top_bar_interaction, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutTopBarInteractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutTopBarInteractionBinding>inflateInternal(inflater, R.layout.layout_top_bar_interaction, null, false, component);
  }

  public static LayoutTopBarInteractionBinding bind(@NonNull View view) {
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
  public static LayoutTopBarInteractionBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTopBarInteractionBinding)bind(component, view, R.layout.layout_top_bar_interaction);
  }
}
