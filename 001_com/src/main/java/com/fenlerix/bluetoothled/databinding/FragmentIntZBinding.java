/*
 * Holds the four views of R.layout.fragment_int_z: an EditText, two ImageView and a RangeSeekBar.
 * It also has a @Bindable mVm of type HSIFViewModel, the same type FragmentHsiZBinding uses.
 * Instances come from the inflate overloads for a new tree or from bind for an existing one. Each
 * path passes the layout id to ViewDataBinding and casts the result. A subclass hands the located
 * views to the protected constructor and supplies setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

public abstract class FragmentIntZBinding extends ViewDataBinding {
  @NonNull
  public final EditText editInt;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivLightChange;

  @NonNull
  public final RangeSeekBar sbVertical;

  @Bindable
  protected HSIFViewModel mVm;

  /**
   * Parameter order is the contract with the subclass. ivLight and ivLightChange share a type, so
   * passing them swapped would compile but mix up the two fields.
   */
  protected FragmentIntZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editInt, ImageView ivLight, ImageView ivLightChange, RangeSeekBar sbVertical) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editInt = editInt;
    this.ivLight = ivLight;
    this.ivLightChange = ivLightChange;
    this.sbVertical = sbVertical;
  }

  public abstract void setVm(@Nullable HSIFViewModel vm);

  /**
   * Null until setVm has stored a value.
   */
  @Nullable
  public HSIFViewModel getVm() {
    return mVm;
  }

  /**
   * attachToRoot decides whether the new tree is added to root or root only provides layout
   * parameters.
   */
  @NonNull
  public static FragmentIntZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIntZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIntZBinding>inflateInternal(inflater, R.layout.fragment_int_z, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the tree is returned detached.
   */
  @NonNull
  public static FragmentIntZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentIntZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIntZBinding>inflateInternal(inflater, R.layout.fragment_int_z, null, false, component);
  }

  public static FragmentIntZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated. Casts the result of ViewDataBinding.bind for this layout id to
   * FragmentIntZBinding.
   */
  @Deprecated
  public static FragmentIntZBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentIntZBinding)bind(component, view, R.layout.fragment_int_z);
  }
}
