/*
 * Typed holder for the views of the activity_devices_tool_z layout and one bindable view model.
 * The static inflate and bind methods pass the layout resource id to ViewDataBinding, which builds
 * the concrete subclass for that layout. That subclass finds each view and passes it up to the
 * constructor here, which stores it in a public final field. Callers then reach views through
 * these fields, set the view model with setVm and read it back with getVm.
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
 * Declares no binding logic of its own; the subclass supplies setVm, dirty tracking and
 * executeBindings.
 */
public abstract class ActivityDevicesToolZBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomMenu;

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

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvFoot;

  @NonNull
  public final TextView tvSavePreview;

  @NonNull
  public final TextView tvToolTitle;

  @NonNull
  public final TextView tvToolType;

  @NonNull
  public final TextView tvToolTypeChoose;

  @NonNull
  public final NoTouchViewPager viewPage;

  @NonNull
  public final View viewTool;

  @Bindable
  protected DevicesToolMvvmViewModel mVm;

  /**
   * _localFieldCount is the number of observable local fields the subclass tracks, and it passes
   * 0. Each view arrives already cast to its field type, in the exact parameter order the subclass
   * uses.
   */
  protected ActivityDevicesToolZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomMenu, ScrollIndicatorView indicatorTool, ImageView ivFoot,
      ImageView ivSetSw, ImageView ivTurnOnOff, LinearLayout linearFoot, LinearLayout llMore,
      RelativeLayout relativeMost, RelativeLayout relativeTitle, RelativeLayout relativeTool,
      NestedScrollView scrollView, TextView tvFoot, TextView tvSavePreview, TextView tvToolTitle,
      TextView tvToolType, TextView tvToolTypeChoose, NoTouchViewPager viewPage, View viewTool) {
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
    this.tvSavePreview = tvSavePreview;
    this.tvToolTitle = tvToolTitle;
    this.tvToolType = tvToolType;
    this.tvToolTypeChoose = tvToolTypeChoose;
    this.viewPage = viewPage;
    this.viewTool = viewTool;
  }

  /**
   * Implemented by the subclass; null is accepted.
   */
  public abstract void setVm(@Nullable DevicesToolMvvmViewModel vm);

  @Nullable
  public DevicesToolMvvmViewModel getVm() {
    return mVm;
  }

  /**
   * Fills in DataBindingUtil's default component. With attachToRoot true the inflated layout is
   * added to root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityDevicesToolZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_devices_tool_z through inflateInternal, which creates the binding
   * matching that layout; component may be null.
   */
  @NonNull
  @Deprecated
  public static ActivityDevicesToolZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDevicesToolZBinding>inflateInternal(inflater, R.layout.activity_devices_tool_z, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view stays detached until the caller attaches
   * it.
   */
  @NonNull
  public static ActivityDevicesToolZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDevicesToolZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDevicesToolZBinding>inflateInternal(inflater, R.layout.activity_devices_tool_z, null, false, component);
  }

  /**
   * Binds a view hierarchy already inflated from this layout instead of inflating a new one.
   */
  public static ActivityDevicesToolZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding.bind with this layout's id and casts the result to this type.
   */
  @Deprecated
  public static ActivityDevicesToolZBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDevicesToolZBinding)bind(component, view, R.layout.activity_devices_tool_z);
  }
}
