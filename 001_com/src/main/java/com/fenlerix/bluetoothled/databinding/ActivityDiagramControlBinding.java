/*
 * Exposes the twenty-two views of the activity_diagram_control layout as typed, final fields, and
 * holds an optional DevicesToolMvvmViewModel. Each static inflate and bind factory passes this
 * layout's resource id to ViewDataBinding, and the non-deprecated forms also supply the default
 * binding component. A concrete subclass resolves the views, passes them to the constructor in
 * order and implements setVm, while getVm reads the shared mVm field.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.function.DevicesToolMvvmViewModel;
import com.fenlerix.bluetoothled.ui.tabHost.view.indicator.ScrollIndicatorView;
import com.fenlerix.bluetoothled.util.view.NoTouchViewPager;
import com.fenlerix.bluetoothled.util.view.RoundRelativeLayout;
import com.fenlerix.bluetoothled.util.view.seekbar.MyHorizontalRoundProgressBar;

public abstract class ActivityDiagramControlBinding extends ViewDataBinding {
  @NonNull
  public final View childTopView;

  @NonNull
  public final MyHorizontalRoundProgressBar diagramControlDeviceLightProgress;

  @NonNull
  public final ImageView diagramControlDownOrTopIv;

  @NonNull
  public final FrameLayout diagramControlListLayout;

  @NonNull
  public final ImageView diagramControlListOrControlIv;

  @NonNull
  public final RecyclerView diagramControlListRecycler;

  /**
   * diagramControlMultiCb and diagramControlSwitchCb share the CheckBox type, so only the
   * constructor's argument order keeps each name on the right view.
   */
  @NonNull
  public final CheckBox diagramControlMultiCb;

  @NonNull
  public final LinearLayout diagramControlMultiLayout;

  @NonNull
  public final TextView diagramControlRootContainerEditTv;

  @NonNull
  public final FrameLayout diagramControlRootContainerFrame;

  @NonNull
  public final RoundRelativeLayout diagramControlRootContainerFrameLayout;

  @NonNull
  public final CheckBox diagramControlSwitchCb;

  @NonNull
  public final FrameLayout diagramControlSwitchLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ScrollIndicatorView indicatorTool;

  @NonNull
  public final ImageView ivLeftView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RelativeLayout tabLayout;

  @NonNull
  public final TextView tvPresets;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NoTouchViewPager viewPage;

  /**
   * Bindable model; it stays null until a subclass's setVm stores one, and getVm hands it back
   * unchanged.
   */
  @Bindable
  protected DevicesToolMvvmViewModel mVm;

  /**
   * Assigns the arguments to the fields by position and passes _localFieldCount to ViewDataBinding
   * untouched. Among the twenty-two view parameters are four ImageView, three FrameLayout, three
   * TextView, two CheckBox and two RelativeLayout ones. A call that swaps two of the same type
   * still compiles but binds the wrong views.
   */
  protected ActivityDiagramControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View childTopView,
      MyHorizontalRoundProgressBar diagramControlDeviceLightProgress,
      ImageView diagramControlDownOrTopIv, FrameLayout diagramControlListLayout,
      ImageView diagramControlListOrControlIv, RecyclerView diagramControlListRecycler,
      CheckBox diagramControlMultiCb, LinearLayout diagramControlMultiLayout,
      TextView diagramControlRootContainerEditTv, FrameLayout diagramControlRootContainerFrame,
      RoundRelativeLayout diagramControlRootContainerFrameLayout, CheckBox diagramControlSwitchCb,
      FrameLayout diagramControlSwitchLayout, EditText etSearch,
      ScrollIndicatorView indicatorTool, ImageView ivLeftView, ImageView ivSearch,
      RelativeLayout searchLayout, RelativeLayout tabLayout, TextView tvPresets, TextView tvTitle,
      NoTouchViewPager viewPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childTopView = childTopView;
    this.diagramControlDeviceLightProgress = diagramControlDeviceLightProgress;
    this.diagramControlDownOrTopIv = diagramControlDownOrTopIv;
    this.diagramControlListLayout = diagramControlListLayout;
    this.diagramControlListOrControlIv = diagramControlListOrControlIv;
    this.diagramControlListRecycler = diagramControlListRecycler;
    this.diagramControlMultiCb = diagramControlMultiCb;
    this.diagramControlMultiLayout = diagramControlMultiLayout;
    this.diagramControlRootContainerEditTv = diagramControlRootContainerEditTv;
    this.diagramControlRootContainerFrame = diagramControlRootContainerFrame;
    this.diagramControlRootContainerFrameLayout = diagramControlRootContainerFrameLayout;
    this.diagramControlSwitchCb = diagramControlSwitchCb;
    this.diagramControlSwitchLayout = diagramControlSwitchLayout;
    this.etSearch = etSearch;
    this.indicatorTool = indicatorTool;
    this.ivLeftView = ivLeftView;
    this.ivSearch = ivSearch;
    this.searchLayout = searchLayout;
    this.tabLayout = tabLayout;
    this.tvPresets = tvPresets;
    this.tvTitle = tvTitle;
    this.viewPage = viewPage;
  }

  /**
   * The subclass defines what storing a model involves; getVm only reads mVm back.
   */
  public abstract void setVm(@Nullable DevicesToolMvvmViewModel vm);

  /**
   * Returns whatever mVm holds, or null if no model was set.
   */
  @Nullable
  public DevicesToolMvvmViewModel getVm() {
    return mVm;
  }

  /**
   * Inflates using the default component. When attachToRoot is true the new tree is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityDiagramControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_diagram_control, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDiagramControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Accepts the component as a plain Object and passes it, with this layout id, root and
    // attachToRoot, straight to inflateInternal.
    return ViewDataBinding.<ActivityDiagramControlBinding>inflateInternal(inflater, R.layout.activity_diagram_control, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated tree is attached nowhere, and the caller must add the
   * binding's root view to a container.
   */
  @NonNull
  public static ActivityDiagramControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_diagram_control, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDiagramControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is fixed to null and attachToRoot to false, matching the parentless overload, but with
    // a caller-chosen component.
    return ViewDataBinding.<ActivityDiagramControlBinding>inflateInternal(inflater, R.layout.activity_diagram_control, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component; the view should be the root of an
   * activity_diagram_control tree.
   */
  public static ActivityDiagramControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDiagramControlBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass builds the binding registered for the given layout id, and the cast narrows
    // its ViewDataBinding result to this type.
    return (ActivityDiagramControlBinding)bind(component, view, R.layout.activity_diagram_control);
  }
}
