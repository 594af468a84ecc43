/*
 * Declares the typed view holder for the fragment_scenes layout: a search field and icon, an add
 * button, a title and a remoteControl text, two RelativeLayout containers and a RecyclerView, plus
 * a nullable ScenesViewModel slot. Static inflate and bind methods pass the layout id to
 * ViewDataBinding. The concrete subclass assigns each final view field once through the protected
 * constructor. The model is written through the abstract setVm and read through getVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.scenes.ScenesViewModel;

/**
 * This class holds no adapter or layout manager for recyclerScenes; whoever uses it must attach
 * them to the exposed view.
 */
public abstract class FragmentScenesBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearchDevice;

  @NonNull
  public final ImageButton ibtnAddSence;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RecyclerView recyclerScenes;

  @NonNull
  public final RelativeLayout relativeScenes;

  @NonNull
  public final TextView remoteControl;

  /**
   * rvSearch is a RelativeLayout, not a RecyclerView, despite its prefix.
   */
  @NonNull
  public final RelativeLayout rvSearch;

  @NonNull
  public final TextView tvScenesTitle;

  /**
   * Bindable property that stays null until setVm is called.
   */
  @Bindable
  protected ScenesViewModel mVm;

  /**
   * Assignment follows the parameter order, and the subclass must supply views in that order.
   */
  protected FragmentScenesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearchDevice, ImageButton ibtnAddSence, ImageView ivSearch,
      RecyclerView recyclerScenes, RelativeLayout relativeScenes, TextView remoteControl,
      RelativeLayout rvSearch, TextView tvScenesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchDevice = etSearchDevice;
    this.ibtnAddSence = ibtnAddSence;
    this.ivSearch = ivSearch;
    this.recyclerScenes = recyclerScenes;
    this.relativeScenes = relativeScenes;
    this.remoteControl = remoteControl;
    this.rvSearch = rvSearch;
    this.tvScenesTitle = tvScenesTitle;
  }

  /**
   * Implemented by the subclass; null detaches the model.
   */
  public abstract void setVm(@Nullable ScenesViewModel vm);

  /**
   * Returns the last model that setVm stored, or null.
   */
  @Nullable
  public ScenesViewModel getVm() {
    return mVm;
  }

  /**
   * Default component; attachToRoot controls whether the inflated view joins root.
   */
  @NonNull
  public static FragmentScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentScenesBinding>inflateInternal(inflater, R.layout.fragment_scenes, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root returns detached.
   */
  @NonNull
  public static FragmentScenesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentScenesBinding>inflateInternal(inflater, R.layout.fragment_scenes, null, false, component);
  }

  /**
   * Expects the root view of fragment_scenes, since that layout id goes to the base bind.
   */
  public static FragmentScenesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScenesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentScenesBinding)bind(component, view, R.layout.fragment_scenes);
  }
}
