/*
 * Declares the typed view handles and the view-model slot for the diagram list layout, plus static
 * factories that inflate it or bind an existing view. Besides platform widgets it exposes a
 * SmartRefreshLayout and a MagicIndicator. Subclasses pass the found views in through the
 * protected constructor and implement setVm, while getVm returns the last stored DiagramViewModel.
 * The overloads without a component fill in the library default and call their deprecated twins,
 * which use R.layout.activity_diagram_list.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityDiagramListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout child;

  @NonNull
  public final ImageView diagramAddIv;

  @NonNull
  public final RecyclerView diagramList;

  /**
   * Typed only as a plain View, so callers can change visibility or layout but get no
   * widget-specific methods.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final EditText etScenesSearch;

  @NonNull
  public final ImageView ivLeftView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bindable property holding the model; it is null until a subclass's setVm stores one.
   */
  @Bindable
  protected DiagramViewModel mVm;

  /**
   * The views arrive already found in the inflated tree and are kept in final fields, set exactly
   * once. _localFieldCount is the number of observable fields the base class tracks.
   */
  protected ActivityDiagramListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout child, ImageView diagramAddIv, RecyclerView diagramList, View emptyView,
      EditText etScenesSearch, ImageView ivLeftView, ImageView ivSearch,
      MagicIndicator magicIndicator, SmartRefreshLayout refreshLayout, RelativeLayout searchLayout,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.diagramAddIv = diagramAddIv;
    this.diagramList = diagramList;
    this.emptyView = emptyView;
    this.etScenesSearch = etScenesSearch;
    this.ivLeftView = ivLeftView;
    this.ivSearch = ivSearch;
    this.magicIndicator = magicIndicator;
    this.refreshLayout = refreshLayout;
    this.searchLayout = searchLayout;
    this.tvTitle = tvTitle;
  }

  /**
   * Whether storing the model also schedules a rebind is left to the implementation.
   */
  public abstract void setVm(@Nullable DiagramViewModel vm);

  @Nullable
  public DiagramViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityDiagramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root, which then must not be null. With false,
    // root only provides layout parameters.
    return ViewDataBinding.<ActivityDiagramListBinding>inflateInternal(inflater, R.layout.activity_diagram_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDiagramListBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component and defers to the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, so no parent layout parameters are applied.
    return ViewDataBinding.<ActivityDiagramListBinding>inflateInternal(inflater, R.layout.activity_diagram_list, null, false, component);
  }

  public static ActivityDiagramListBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiagramListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to come from this same layout, whose id is handed to the library's
    // bind.
    return (ActivityDiagramListBinding)bind(component, view, R.layout.activity_diagram_list);
  }
}
