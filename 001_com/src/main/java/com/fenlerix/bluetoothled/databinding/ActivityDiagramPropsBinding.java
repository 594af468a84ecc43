/*
 * Exposes the views of the diagram-props layout as final fields and offers factory methods that
 * build a binding from R.layout.activity_diagram_props. Each non-deprecated inflate or bind
 * overload adds DataBindingUtil's default component and forwards to its deprecated twin, which
 * calls into ViewDataBinding. The concrete type that comes back supplies setVm, while getVm reads
 * the shared mVm field.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityDiagramPropsBinding extends ViewDataBinding {
  @NonNull
  public final View childTopView;

  @NonNull
  public final RecyclerView diagramPropsList;

  @NonNull
  public final MagicIndicator diagramPropsTab;

  @NonNull
  public final ImageView ivLeftView;

  @NonNull
  public final FrameLayout saveSelectLayout;

  @NonNull
  public final TextView saveSelectTv;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written only through the subclass's setVm and returned by getVm; null until a model is set.
   */
  @Bindable
  protected DiagramViewModel mVm;

  /**
   * Receives views already cast to their types, so each field is set once here; _localFieldCount
   * goes straight to the superclass.
   */
  protected ActivityDiagramPropsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View childTopView, RecyclerView diagramPropsList, MagicIndicator diagramPropsTab,
      ImageView ivLeftView, FrameLayout saveSelectLayout, TextView saveSelectTv,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childTopView = childTopView;
    this.diagramPropsList = diagramPropsList;
    this.diagramPropsTab = diagramPropsTab;
    this.ivLeftView = ivLeftView;
    this.saveSelectLayout = saveSelectLayout;
    this.saveSelectTv = saveSelectTv;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(@Nullable DiagramViewModel vm);

  @Nullable
  public DiagramViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityDiagramPropsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // This overload marks root @NonNull; pass null only through the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagramPropsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it; when attachToRoot
    // is true the new view is added to root.
    return ViewDataBinding.<ActivityDiagramPropsBinding>inflateInternal(inflater, R.layout.activity_diagram_props, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDiagramPropsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagramPropsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller must attach the returned root view
    // itself.
    return ViewDataBinding.<ActivityDiagramPropsBinding>inflateInternal(inflater, R.layout.activity_diagram_props, null, false, component);
  }

  public static ActivityDiagramPropsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiagramPropsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDiagramPropsBinding)bind(component, view, R.layout.activity_diagram_props);
  }
}
