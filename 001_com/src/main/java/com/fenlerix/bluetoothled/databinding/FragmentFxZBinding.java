/*
 * Declares typed access to the views of R.layout.fragment_fx_z: fourteen public final view
 * references and a @Bindable mVm slot. Callers get an instance in one of two ways. The static
 * inflate overloads create a new view tree, and the bind overloads wrap a tree that is already
 * inflated. Every path hands the layout id to ViewDataBinding and casts the result to this type. A
 * subclass passes the located views to the protected constructor and implements setVm, while getVm
 * only reads the field.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.fenlerix.bluetoothled.ui.fragment.tool.fx.FxMvvmModel;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

public abstract class FragmentFxZBinding extends ViewDataBinding {
  @NonNull
  public final EditText editF;

  @NonNull
  public final EditText editT;

  @NonNull
  public final EditText editTem;

  @NonNull
  public final ImageView ivF;

  @NonNull
  public final ImageView ivT;

  @NonNull
  public final ImageView ivTem;

  @NonNull
  public final LinearLayout linearSlider;

  @NonNull
  public final RecyclerView recyclerFt;

  @NonNull
  public final RelativeLayout relativeTmp;

  @NonNull
  public final RelativeLayout rvF;

  @NonNull
  public final RelativeLayout rvSeekT;

  @NonNull
  public final RangeSeekBar seekF;

  @NonNull
  public final RangeSeekBar seekT;

  @NonNull
  public final RangeSeekBar seekTem;

  @Bindable
  protected FxMvvmModel mVm;

  /**
   * Stores each view exactly as received, so the subclass must pass its views in this parameter
   * order. Several arguments share a type, such as editF, editT and editTem, so a swapped pair
   * would still compile but point the fields at the wrong views.
   */
  protected FragmentFxZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editF, EditText editT, EditText editTem, ImageView ivF, ImageView ivT,
      ImageView ivTem, LinearLayout linearSlider, RecyclerView recyclerFt,
      RelativeLayout relativeTmp, RelativeLayout rvF, RelativeLayout rvSeekT, RangeSeekBar seekF,
      RangeSeekBar seekT, RangeSeekBar seekTem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editF = editF;
    this.editT = editT;
    this.editTem = editTem;
    this.ivF = ivF;
    this.ivT = ivT;
    this.ivTem = ivTem;
    this.linearSlider = linearSlider;
    this.recyclerFt = recyclerFt;
    this.relativeTmp = relativeTmp;
    this.rvF = rvF;
    this.rvSeekT = rvSeekT;
    this.seekF = seekF;
    this.seekT = seekT;
    this.seekTem = seekTem;
  }

  public abstract void setVm(@Nullable FxMvvmModel vm);

  /**
   * Returns the current mVm, which stays null until a subclass setVm assigns it.
   */
  @Nullable
  public FxMvvmModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component. If attachToRoot is true the new tree is added to root; otherwise
   * root only supplies layout parameters.
   */
  @NonNull
  public static FragmentFxZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFxZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFxZBinding>inflateInternal(inflater, R.layout.fragment_fx_z, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned tree is detached and gets no parent layout
   * parameters.
   */
  @NonNull
  public static FragmentFxZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form with root null and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentFxZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFxZBinding>inflateInternal(inflater, R.layout.fragment_fx_z, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from R.layout.fragment_fx_z; the default
   * component is used.
   */
  public static FragmentFxZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFxZBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id and casts the result to
    // FragmentFxZBinding.
    return (FragmentFxZBinding)bind(component, view, R.layout.fragment_fx_z);
  }
}
