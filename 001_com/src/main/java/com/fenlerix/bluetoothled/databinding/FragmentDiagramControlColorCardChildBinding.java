/*
 * Holds the single RecyclerView of the fragment_diagram_control_color_card_child layout, plus a
 * bindable HSIFViewModel slot that the subclass fills through setVm. Each inflate or bind overload
 * ends in a ViewDataBinding call with this layout's id. The library supplies the concrete
 * subclass, which passes the found RecyclerView into the protected constructor.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;

public abstract class FragmentDiagramControlColorCardChildBinding extends ViewDataBinding {
  /**
   * The only view exposed by this binding, assigned once in the constructor.
   */
  @NonNull
  public final RecyclerView diagramControlCardChildRecyclerSwa;

  @Bindable
  protected HSIFViewModel mVm;

  /**
   * Hands the component, root and observed field count to ViewDataBinding, then keeps the
   * RecyclerView passed in.
   */
  protected FragmentDiagramControlColorCardChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView diagramControlCardChildRecyclerSwa) {
    super(_bindingComponent, _root, _localFieldCount);
    this.diagramControlCardChildRecyclerSwa = diagramControlCardChildRecyclerSwa;
  }

  /**
   * The subclass decides the effect of storing the model; getVm returns it unchanged.
   */
  public abstract void setVm(@Nullable HSIFViewModel vm);

  @Nullable
  public HSIFViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component from DataBindingUtil; when attachToRoot is false the inflated view
   * is not added to root.
   */
  @NonNull
  public static FragmentDiagramControlColorCardChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagramControlColorCardChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the component through unchanged, together with the fixed layout id.
    return ViewDataBinding.<FragmentDiagramControlColorCardChildBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_color_card_child, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so no parent layout parameters are applied.
   */
  @NonNull
  public static FragmentDiagramControlColorCardChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagramControlColorCardChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlColorCardChildBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_color_card_child, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating; the layout id passed on is always
   * fragment_diagram_control_color_card_child.
   */
  public static FragmentDiagramControlColorCardChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiagramControlColorCardChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDiagramControlColorCardChildBinding)bind(component, view, R.layout.fragment_diagram_control_color_card_child);
  }
}
