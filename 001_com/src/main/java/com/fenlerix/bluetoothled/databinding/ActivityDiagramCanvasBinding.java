/*
 * Exposes the views of the activity_diagram_canvas layout as typed fields, together with nested
 * bindings for three included child layouts and an optional DiagramViewModel. Instances come from
 * the static inflate or bind factories, which all pass this layout's resource id to
 * ViewDataBinding. A concrete subclass resolves the views and nested bindings, hands them to the
 * constructor and implements setVm, while getVm only reads mVm. The three nested bindings are
 * declared @Nullable, unlike the plain view fields, so code that reaches into them must handle
 * null.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;
import com.fenlerix.bluetoothled.util.view.seekbar.MyHorizontalRoundProgressBar;

public abstract class ActivityDiagramCanvasBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout canvasButtonLayout;

  @NonNull
  public final ImageView diagramCanvasFullNotIv;

  /**
   * May be null, unlike the view fields, so check it before using any of its views; the same holds
   * for the right and top bindings below.
   */
  @Nullable
  public final IncludeDiagramChildLeftBinding diagramChildLeftLayout;

  @Nullable
  public final IncludeDiagramChildRightBinding diagramChildRightLayout;

  @Nullable
  public final IncludeDiagramChildTopBinding diagramChildTopLayout;

  @NonNull
  public final MyHorizontalRoundProgressBar diagramLayerAlphaProgress;

  @NonNull
  public final LinearLayout diagramLayerLayout;

  @NonNull
  public final RecyclerView diagramLayerRecycler;

  @NonNull
  public final MyHorizontalRoundProgressBar diagramLayerSizeProgress;

  @NonNull
  public final FrameLayout diagramRootContainerFrame;

  /**
   * Bindable model that stays null until the subclass's setVm stores one; getVm returns it as
   * stored.
   */
  @Bindable
  protected DiagramViewModel mVm;

  /**
   * Stores each argument by position. The two MyHorizontalRoundProgressBar parameters, alpha and
   * then size, can be swapped without a compile error. The nested bindings arrive already built
   * and are not created here.
   */
  protected ActivityDiagramCanvasBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout canvasButtonLayout, ImageView diagramCanvasFullNotIv,
      IncludeDiagramChildLeftBinding diagramChildLeftLayout,
      IncludeDiagramChildRightBinding diagramChildRightLayout,
      IncludeDiagramChildTopBinding diagramChildTopLayout,
      MyHorizontalRoundProgressBar diagramLayerAlphaProgress, LinearLayout diagramLayerLayout,
      RecyclerView diagramLayerRecycler, MyHorizontalRoundProgressBar diagramLayerSizeProgress,
      FrameLayout diagramRootContainerFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.canvasButtonLayout = canvasButtonLayout;
    this.diagramCanvasFullNotIv = diagramCanvasFullNotIv;
    this.diagramChildLeftLayout = diagramChildLeftLayout;
    this.diagramChildRightLayout = diagramChildRightLayout;
    this.diagramChildTopLayout = diagramChildTopLayout;
    this.diagramLayerAlphaProgress = diagramLayerAlphaProgress;
    this.diagramLayerLayout = diagramLayerLayout;
    this.diagramLayerRecycler = diagramLayerRecycler;
    this.diagramLayerSizeProgress = diagramLayerSizeProgress;
    this.diagramRootContainerFrame = diagramRootContainerFrame;
  }

  /**
   * The subclass defines what storing a model involves; in the shown implementation it only
   * assigns mVm.
   */
  public abstract void setVm(@Nullable DiagramViewModel vm);

  @Nullable
  public DiagramViewModel getVm() {
    return mVm;
  }

  /**
   * Inflates using the default component. attachToRoot decides whether the new tree is added to
   * root or root only supplies layout parameters.
   */
  @NonNull
  public static ActivityDiagramCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_diagram_canvas, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDiagramCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit layout id is what makes this return a canvas binding; root and attachToRoot
    // pass through unchanged.
    return ViewDataBinding.<ActivityDiagramCanvasBinding>inflateInternal(inflater, R.layout.activity_diagram_canvas, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must add the returned binding's root view to a
   * container.
   */
  @NonNull
  public static ActivityDiagramCanvasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_diagram_canvas, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDiagramCanvasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is fixed to null and attachToRoot to false, matching the parentless overload, but with
    // a caller-chosen component.
    return ViewDataBinding.<ActivityDiagramCanvasBinding>inflateInternal(inflater, R.layout.activity_diagram_canvas, null, false, component);
  }

  /**
   * Wraps an existing view tree using the default component. The view is expected to be the root
   * of an activity_diagram_canvas tree.
   */
  public static ActivityDiagramCanvasBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDiagramCanvasBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the superclass which binding to build, and the cast narrows its
    // ViewDataBinding result to this type.
    return (ActivityDiagramCanvasBinding)bind(component, view, R.layout.activity_diagram_canvas);
  }
}
