/*
 * Exposes the views of the activity_diagram_bind layout as typed, final fields, and holds an
 * optional DiagramViewModel for that screen. Callers get an instance from one of the static
 * inflate or bind factories. Each factory passes this layout's resource id to ViewDataBinding, and
 * the non-deprecated forms also pass the default binding component. Once a caller has an instance,
 * it reads the view fields directly. The class is abstract: a concrete subclass finds the views,
 * hands them to the constructor and implements setVm, while getVm only reads the shared mVm field.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;
import com.fenlerix.bluetoothled.util.view.seekbar.MyHorizontalRoundProgressBar;

/**
 * Each view field below is final and assigned once in the constructor, so a binding stays tied to
 * one inflated tree; to cover another tree, create a new binding.
 */
public abstract class ActivityDiagramBindBinding extends ViewDataBinding {
  @NonNull
  public final View childTopView;

  @NonNull
  public final LinearLayout diagramBindAlbumLayout;

  @NonNull
  public final MyHorizontalRoundProgressBar diagramBindAlphaProgress;

  @NonNull
  public final LinearLayout diagramBindDeleteLayout;

  @NonNull
  public final LinearLayout diagramBindEditLayout;

  @NonNull
  public final FrameLayout diagramBindRootContainerFrame;

  @NonNull
  public final LinearLayout diagramBindSaveLayout;

  @NonNull
  public final MyHorizontalRoundProgressBar diagramBindSizeProgress;

  @NonNull
  public final RecyclerView diagramBindSizeRecycler;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivLeftView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bindable model, written only through the subclass's setVm and returned unchanged by getVm, so
   * it stays null until setVm is called.
   */
  @Bindable
  protected DiagramViewModel mVm;

  /**
   * Each view argument is stored in the field of the same name, matched by position. Because
   * several parameters share a type, such as the LinearLayout or the two
   * MyHorizontalRoundProgressBar ones, a call that swaps them still compiles but binds the wrong
   * views. _localFieldCount goes to the superclass unchanged.
   */
  protected ActivityDiagramBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View childTopView, LinearLayout diagramBindAlbumLayout,
      MyHorizontalRoundProgressBar diagramBindAlphaProgress, LinearLayout diagramBindDeleteLayout,
      LinearLayout diagramBindEditLayout, FrameLayout diagramBindRootContainerFrame,
      LinearLayout diagramBindSaveLayout, MyHorizontalRoundProgressBar diagramBindSizeProgress,
      RecyclerView diagramBindSizeRecycler, EditText etSearch, ImageView ivLeftView,
      ImageView ivSearch, RelativeLayout searchLayout, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childTopView = childTopView;
    this.diagramBindAlbumLayout = diagramBindAlbumLayout;
    this.diagramBindAlphaProgress = diagramBindAlphaProgress;
    this.diagramBindDeleteLayout = diagramBindDeleteLayout;
    this.diagramBindEditLayout = diagramBindEditLayout;
    this.diagramBindRootContainerFrame = diagramBindRootContainerFrame;
    this.diagramBindSaveLayout = diagramBindSaveLayout;
    this.diagramBindSizeProgress = diagramBindSizeProgress;
    this.diagramBindSizeRecycler = diagramBindSizeRecycler;
    this.etSearch = etSearch;
    this.ivLeftView = ivLeftView;
    this.ivSearch = ivSearch;
    this.searchLayout = searchLayout;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(@Nullable DiagramViewModel vm);

  /**
   * Returns null until a model has been stored through setVm.
   */
  @Nullable
  public DiagramViewModel getVm() {
    return mVm;
  }

  /**
   * Inflates activity_diagram_bind using the default component. When attachToRoot is true, the new
   * tree is added to root; when it is false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityDiagramBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_diagram_bind, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDiagramBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit layout id is what ties this factory to activity_diagram_bind; root and
    // attachToRoot are passed through as given.
    return ViewDataBinding.<ActivityDiagramBindBinding>inflateInternal(inflater, R.layout.activity_diagram_bind, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated tree is attached nowhere, and the caller must add the
   * binding's root view to a container itself.
   */
  @NonNull
  public static ActivityDiagramBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_diagram_bind, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityDiagramBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is fixed to null and attachToRoot to false, so this matches the overload without a
    // parent, but with a caller-chosen component.
    return ViewDataBinding.<ActivityDiagramBindBinding>inflateInternal(inflater, R.layout.activity_diagram_bind, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component. The view is expected to be the
   * root of an activity_diagram_bind tree, since that layout id is what is passed on.
   */
  public static ActivityDiagramBindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityDiagramBindBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass builds the binding for the given layout id and returns it as ViewDataBinding;
    // the cast narrows it to this type.
    return (ActivityDiagramBindBinding)bind(component, view, R.layout.activity_diagram_bind);
  }
}
