/*
 * Gives typed access to the views of the fragment_swatches_detail_z layout. A static inflate or
 * bind call returns an instance that holds the layout's RecyclerView and a slot for an
 * HSIFViewModel. Each shortcut overload supplies DataBindingUtil.getDefaultComponent() and
 * forwards to the overload that takes an explicit component, and that overload does the work
 * through ViewDataBinding.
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

public abstract class FragmentSwatchesDetailZBinding extends ViewDataBinding {
  /**
   * Assigned once, in the constructor, from the view that the subclass picked out of the inflated
   * tree.
   */
  @NonNull
  public final RecyclerView recyclerSwa;

  /**
   * getVm reads this field and only a subclass's setVm writes it, so it is null until a model is
   * set.
   */
  @Bindable
  protected HSIFViewModel mVm;

  protected FragmentSwatchesDetailZBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerSwa) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerSwa = recyclerSwa;
  }

  public abstract void setVm(@Nullable HSIFViewModel vm);

  @Nullable
  public HSIFViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentSwatchesDetailZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component lets callers that have no custom DataBindingComponent still inflate
    // the layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSwatchesDetailZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding for the new view tree.
    return ViewDataBinding.<FragmentSwatchesDetailZBinding>inflateInternal(inflater, R.layout.fragment_swatches_detail_z, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSwatchesDetailZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSwatchesDetailZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is created without a parent's layout params and is
    // not attached anywhere.
    return ViewDataBinding.<FragmentSwatchesDetailZBinding>inflateInternal(inflater, R.layout.fragment_swatches_detail_z, null, false, component);
  }

  @NonNull
  public static FragmentSwatchesDetailZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSwatchesDetailZBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_swatches_detail_z, because bind
    // resolves the binding class from that layout id.
    return (FragmentSwatchesDetailZBinding)bind(component, view, R.layout.fragment_swatches_detail_z);
  }
}
