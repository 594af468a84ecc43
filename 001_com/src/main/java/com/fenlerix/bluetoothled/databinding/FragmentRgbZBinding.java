/*
 * Declares the typed view holder for the fragment_rgb_z layout: a ColorPickerView plus five rows
 * (T, R, G, B and W), each with an iv view, an EditText and a seek bar, and a nullable
 * HSIFViewModel slot. The static inflate and bind methods pass the layout id to ViewDataBinding.
 * The concrete subclass fills every final view field once through the protected constructor. The
 * model lives in mVm, written by the abstract setVm and returned by getVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skydoves.colorpickerview.ColorPickerView;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

/**
 * The T row uses different types from the others: ivT is an ImageView and seekT a platform
 * SeekBar, while R, G, B and W use TextView and the app's RangeSeekBar. Code that treats all rows
 * alike must handle T on its own.
 */
public abstract class FragmentRgbZBinding extends ViewDataBinding {
  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final EditText editB;

  @NonNull
  public final EditText editG;

  @NonNull
  public final EditText editR;

  @NonNull
  public final EditText editT;

  @NonNull
  public final EditText editW;

  /**
   * Despite the iv prefix, ivB, ivG, ivR and ivW are TextView instances.
   */
  @NonNull
  public final TextView ivB;

  @NonNull
  public final TextView ivG;

  @NonNull
  public final TextView ivR;

  @NonNull
  public final ImageView ivT;

  @NonNull
  public final TextView ivW;

  /**
   * These RangeSeekBar fields are the app's own class from view.seekbar, not the library widget of
   * the same name used by FragmentRecordingBinding.
   */
  @NonNull
  public final RangeSeekBar seekB;

  @NonNull
  public final RangeSeekBar seekG;

  @NonNull
  public final RangeSeekBar seekR;

  @NonNull
  public final SeekBar seekT;

  @NonNull
  public final RangeSeekBar seekW;

  /**
   * Tracked by the data binding runtime as a bindable property. It stays null until setVm is
   * called.
   */
  @Bindable
  protected HSIFViewModel mVm;

  /**
   * Parameters are assigned in the listed order, so the subclass must pass views in this order
   * whatever their slot indexes are.
   */
  protected FragmentRgbZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorPickerView colorPickerView, EditText editB, EditText editG, EditText editR, EditText editT,
      EditText editW, TextView ivB, TextView ivG, TextView ivR, ImageView ivT, TextView ivW,
      RangeSeekBar seekB, RangeSeekBar seekG, RangeSeekBar seekR, SeekBar seekT,
      RangeSeekBar seekW) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorPickerView = colorPickerView;
    this.editB = editB;
    this.editG = editG;
    this.editR = editR;
    this.editT = editT;
    this.editW = editW;
    this.ivB = ivB;
    this.ivG = ivG;
    this.ivR = ivR;
    this.ivT = ivT;
    this.ivW = ivW;
    this.seekB = seekB;
    this.seekG = seekG;
    this.seekR = seekR;
    this.seekT = seekT;
    this.seekW = seekW;
  }

  /**
   * Implemented by the subclass. A null argument clears the model.
   */
  public abstract void setVm(@Nullable HSIFViewModel vm);

  @Nullable
  public HSIFViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component. attachToRoot decides whether the new view is added to root or root
   * only lends layout parameters.
   */
  @NonNull
  public static FragmentRgbZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRgbZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRgbZBinding>inflateInternal(inflater, R.layout.fragment_rgb_z, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent; the returned root is unattached.
   */
  @NonNull
  public static FragmentRgbZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRgbZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRgbZBinding>inflateInternal(inflater, R.layout.fragment_rgb_z, null, false, component);
  }

  /**
   * Binds an existing view, which is expected to be the root of fragment_rgb_z because that layout
   * id is passed to the base bind.
   */
  public static FragmentRgbZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRgbZBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRgbZBinding)bind(component, view, R.layout.fragment_rgb_z);
  }
}
