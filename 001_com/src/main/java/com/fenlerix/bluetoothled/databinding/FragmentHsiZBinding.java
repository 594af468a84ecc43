/*
 * Gives typed access to the thirteen views of R.layout.fragment_hsi_z, each held in a public final
 * field, plus a @Bindable mVm slot of type HSIFViewModel. The inflate overloads create the view
 * tree and the bind overloads attach to an existing one. Every path ends in ViewDataBinding with
 * this layout id and returns the binding cast to this type. A subclass receives the located views
 * through the protected constructor and implements setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skydoves.colorpickerview.ColorPickerView;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

public abstract class FragmentHsiZBinding extends ViewDataBinding {
  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final EditText editH;

  @NonNull
  public final EditText editI;

  @NonNull
  public final EditText editS;

  @NonNull
  public final EditText editT;

  @NonNull
  public final ImageView ivH;

  @NonNull
  public final ImageView ivI;

  @NonNull
  public final ImageView ivS;

  @NonNull
  public final ImageView ivT;

  @NonNull
  public final RangeSeekBar seekH;

  @NonNull
  public final RangeSeekBar seekI;

  @NonNull
  public final RangeSeekBar seekS;

  /**
   * Unlike seekH, seekI and seekS, this slider is a plain android.widget.SeekBar. Code that
   * handles all four sliders therefore cannot treat them as one type.
   */
  @NonNull
  public final SeekBar seekT;

  @Bindable
  protected HSIFViewModel mVm;

  /**
   * Stores the arguments in parameter order, so the subclass must pass views in exactly this
   * order. Swapping two EditText or two ImageView arguments would still compile.
   */
  protected FragmentHsiZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorPickerView colorPickerView, EditText editH, EditText editI, EditText editS,
      EditText editT, ImageView ivH, ImageView ivI, ImageView ivS, ImageView ivT,
      RangeSeekBar seekH, RangeSeekBar seekI, RangeSeekBar seekS, SeekBar seekT) {
    super(_bindingComponent, _root, _localFieldCount);
    this.colorPickerView = colorPickerView;
    this.editH = editH;
    this.editI = editI;
    this.editS = editS;
    this.editT = editT;
    this.ivH = ivH;
    this.ivI = ivI;
    this.ivS = ivS;
    this.ivT = ivT;
    this.seekH = seekH;
    this.seekI = seekI;
    this.seekS = seekS;
    this.seekT = seekT;
  }

  public abstract void setVm(@Nullable HSIFViewModel vm);

  /**
   * Null until setVm assigns a value.
   */
  @Nullable
  public HSIFViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component; attachToRoot decides whether the inflated tree is added to root.
   */
  @NonNull
  public static FragmentHsiZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overload that the other root-taking form calls. inflateInternal receives the
   * layout id, so the matching binding type comes back.
   */
  @NonNull
  @Deprecated
  public static FragmentHsiZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHsiZBinding>inflateInternal(inflater, R.layout.fragment_hsi_z, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHsiZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, the same as passing root null and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static FragmentHsiZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHsiZBinding>inflateInternal(inflater, R.layout.fragment_hsi_z, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from R.layout.fragment_hsi_z.
   */
  public static FragmentHsiZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHsiZBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHsiZBinding)bind(component, view, R.layout.fragment_hsi_z);
  }
}
