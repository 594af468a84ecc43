/*
 * Gives typed access to the views of the activity_device_tool_4_remote_control layout and to one
 * bindable vm slot. The static inflate and bind methods go through ViewDataBinding, which returns
 * a concrete subclass such as ActivityDeviceTool4RemoteControlBindingImpl; that subclass finds
 * each view and passes all seventeen to the protected constructor. Unlike the other layouts here,
 * the included top bar binding is not exposed as a field, so callers reach only the plain views.
 */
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.tabHost.view.indicator.ScrollIndicatorView;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolMvvmViewModel;
import com.fenlerix.bluetoothled.view.NoTouchViewPager;

/**
 * Callers inflate or bind through the static methods, then use the final view fields and setVm.
 */
public abstract class ActivityDeviceTool4RemoteControlBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomMenu;

  /**
   * Indicator view from the app's tabHost package, separate from the pager field viewPage.
   */
  @NonNull
  public final ScrollIndicatorView indicatorTool;

  @NonNull
  public final ImageView ivFoot;

  @NonNull
  public final ImageView ivSetSw;

  @NonNull
  public final ImageView ivTurnOnOff;

  @NonNull
  public final LinearLayout linearFoot;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final RelativeLayout relativeMost;

  @NonNull
  public final RelativeLayout relativeTitle;

  @NonNull
  public final RelativeLayout relativeTool;

  /**
   * Scroll container for the layout's content; it is a NestedScrollView so it can work with nested
   * scrolling children.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvFoot;

  @NonNull
  public final TextView tvToolTitle;

  @NonNull
  public final TextView tvToolType;

  @NonNull
  public final TextView tvToolTypeChoose;

  /**
   * Pager of the app's own NoTouchViewPager type rather than the plain ViewPager.
   */
  @NonNull
  public final NoTouchViewPager viewPage;

  /**
   * Typed only as View, so callers need a cast for anything beyond the View API.
   */
  @NonNull
  public final View viewTool;

  /**
   * Holds whatever setVm last stored; getVm simply returns it and is null until set.
   */
  @Bindable
  protected DevicesToolMvvmViewModel mVm;

  /**
   * Only stores views the subclass has already located; _localFieldCount tells the base class how
   * many observed fields exist.
   */
  protected ActivityDeviceTool4RemoteControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomMenu, ScrollIndicatorView indicatorTool,
      ImageView ivFoot, ImageView ivSetSw, ImageView ivTurnOnOff, LinearLayout linearFoot,
      LinearLayout llMore, RelativeLayout relativeMost, RelativeLayout relativeTitle,
      RelativeLayout relativeTool, NestedScrollView scrollView, TextView tvFoot,
      TextView tvToolTitle, TextView tvToolType, TextView tvToolTypeChoose,
      NoTouchViewPager viewPage, View viewTool) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMenu = bottomMenu;
    this.indicatorTool = indicatorTool;
    this.ivFoot = ivFoot;
    this.ivSetSw = ivSetSw;
    this.ivTurnOnOff = ivTurnOnOff;
    this.linearFoot = linearFoot;
    this.llMore = llMore;
    this.relativeMost = relativeMost;
    this.relativeTitle = relativeTitle;
    this.relativeTool = relativeTool;
    this.scrollView = scrollView;
    this.tvFoot = tvFoot;
    this.tvToolTitle = tvToolTitle;
    this.tvToolType = tvToolType;
    this.tvToolTypeChoose = tvToolTypeChoose;
    this.viewPage = viewPage;
    this.viewTool = viewTool;
  }

  public abstract void setVm(@Nullable DevicesToolMvvmViewModel vm);

  @Nullable
  public DevicesToolMvvmViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component; inflate(inflater, parent, false) takes layout params from parent
   * but leaves adding the view to the caller.
   */
  @NonNull
  public static ActivityDeviceTool4RemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout by id through ViewDataBinding and returns the binding matching it.
   */
  @NonNull
  @Deprecated
  public static ActivityDeviceTool4RemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceTool4RemoteControlBinding>inflateInternal(inflater, R.layout.activity_device_tool_4_remote_control, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceTool4RemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container.
   */
  @NonNull
  @Deprecated
  public static ActivityDeviceTool4RemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceTool4RemoteControlBinding>inflateInternal(inflater, R.layout.activity_device_tool_4_remote_control, null, false, component);
  }

  /**
   * Wraps an already inflated activity_device_tool_4_remote_control tree, using the default
   * component.
   */
  public static ActivityDeviceTool4RemoteControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceTool4RemoteControlBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityDeviceTool4RemoteControlBinding)bind(component, view, R.layout.activity_device_tool_4_remote_control);
  }
}
