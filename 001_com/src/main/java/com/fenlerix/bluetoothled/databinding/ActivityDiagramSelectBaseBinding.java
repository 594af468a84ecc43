/*
 * Holds the views of the base diagram-selection layout, among them a search field, a horizontal
 * refresh container and a recycler, as final fields, and provides factories that inflate or bind
 * R.layout.activity_diagram_select_base. Every inflate and bind overload ends in a ViewDataBinding
 * call keyed by that layout resource, with the shorter forms supplying DataBindingUtil's default
 * component. The subclass that comes back implements setVm, and getVm returns the mVm field it
 * writes.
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

import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;

public abstract class ActivityDiagramSelectBaseBinding extends ViewDataBinding {
  @NonNull
  public final View childTopView;

  @NonNull
  public final TextView diagramSelectMyTv;

  @NonNull
  public final RecyclerView diagramSelectRecycler;

  @NonNull
  public final TextView diagramSelectSystemTv;

  @NonNull
  public final EditText etScenesSearch;

  @NonNull
  public final ImageView ivLeftView;

  @NonNull
  public final ImageView ivSearch;

  /**
   * A plain View, not a widget subclass, so only generic View operations are available on it.
   */
  @NonNull
  public final View line;

  /**
   * Typed as the horizontal refresh container from the smartrefresh library, so callers get its
   * API without casting.
   */
  @NonNull
  public final SmartRefreshHorizontal refreshLayout;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final RelativeLayout searchLayout;

  /**
   * Set only by the subclass's setVm and read by getVm; stays null until a model is supplied.
   */
  @Bindable
  protected DiagramViewModel mVm;

  /**
   * The eleven views arrive already cast and in this parameter order; each final field is assigned
   * exactly once.
   */
  protected ActivityDiagramSelectBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View childTopView, TextView diagramSelectMyTv,
      RecyclerView diagramSelectRecycler, TextView diagramSelectSystemTv, EditText etScenesSearch,
      ImageView ivLeftView, ImageView ivSearch, View line, SmartRefreshHorizontal refreshLayout,
      TextView saveTv, RelativeLayout searchLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childTopView = childTopView;
    this.diagramSelectMyTv = diagramSelectMyTv;
    this.diagramSelectRecycler = diagramSelectRecycler;
    this.diagramSelectSystemTv = diagramSelectSystemTv;
    this.etScenesSearch = etScenesSearch;
    this.ivLeftView = ivLeftView;
    this.ivSearch = ivSearch;
    this.line = line;
    this.refreshLayout = refreshLayout;
    this.saveTv = saveTv;
    this.searchLayout = searchLayout;
  }

  public abstract void setVm(@Nullable DiagramViewModel vm);

  @Nullable
  public DiagramViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityDiagramSelectBaseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Requires a non-null parent; the four-argument form is the one that accepts null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagramSelectBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDiagramSelectBaseBinding>inflateInternal(inflater, R.layout.activity_diagram_select_base, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDiagramSelectBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDiagramSelectBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so no parent layout parameters are applied
    // and the caller attaches the root.
    return ViewDataBinding.<ActivityDiagramSelectBaseBinding>inflateInternal(inflater, R.layout.activity_diagram_select_base, null, false, component);
  }

  public static ActivityDiagramSelectBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiagramSelectBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout and casts the result to this type.
    return (ActivityDiagramSelectBaseBinding)bind(component, view, R.layout.activity_diagram_select_base);
  }
}
