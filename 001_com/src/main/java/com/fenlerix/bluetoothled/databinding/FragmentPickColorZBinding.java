/*
 * Binds the fragment_pick_color_z layout, whose views include a ColorPickerView, an AlphaTileView
 * and three sets of TextView, EditText and RangeSeekBar named for H, S and I. Every static inflate
 * or bind factory ends in inflateInternal or bind with R.layout.fragment_pick_color_z. Each yields
 * an instance of a concrete subclass, which finds the views and passes them to the protected
 * constructor to fill each final field once. Fragment code then works on the fields directly and
 * gives an HSIFViewModel to setVm, which getVm reads back.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skydoves.colorpickerview.AlphaTileView;
import com.skydoves.colorpickerview.ColorPickerView;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.view.FpShadowLayout;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

/**
 * Abstract so a subclass supplies setVm and the view lookup; its variable type, HSIFViewModel, is
 * the same one FragmentProfessionalZBinding uses.
 */
public abstract class FragmentPickColorZBinding extends ViewDataBinding {
  @NonNull
  public final AlphaTileView alphaTileView;

  @NonNull
  public final ColorPickerView colorPickerView;

  @NonNull
  public final EditText editH;

  @NonNull
  public final EditText editI;

  @NonNull
  public final EditText editS;

  @NonNull
  public final FpShadowLayout fpMost;

  @NonNull
  public final RelativeLayout fpPhoto;

  @NonNull
  public final RelativeLayout fpPicture;

  @NonNull
  public final TextView ivH;

  @NonNull
  public final TextView ivI;

  @NonNull
  public final TextView ivS;

  @NonNull
  public final LinearLayout linearSeek;

  @NonNull
  public final LinearLayout linearTop;

  @NonNull
  public final RelativeLayout llCenterImage;

  @NonNull
  public final RangeSeekBar seekH;

  @NonNull
  public final RangeSeekBar seekI;

  @NonNull
  public final RangeSeekBar seekS;

  @NonNull
  public final View titleDivider;

  @Bindable
  protected HSIFViewModel mVm;

  /**
   * The three EditTexts, three TextViews and three RangeSeekBars each share a type. Two of them
   * swapped in this order would still compile while binding the wrong view, so the order must
   * match the subclass casts.
   */
  protected FragmentPickColorZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AlphaTileView alphaTileView, ColorPickerView colorPickerView, EditText editH, EditText editI,
      EditText editS, FpShadowLayout fpMost, RelativeLayout fpPhoto, RelativeLayout fpPicture,
      TextView ivH, TextView ivI, TextView ivS, LinearLayout linearSeek, LinearLayout linearTop,
      RelativeLayout llCenterImage, RangeSeekBar seekH, RangeSeekBar seekI, RangeSeekBar seekS,
      View titleDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaTileView = alphaTileView;
    this.colorPickerView = colorPickerView;
    this.editH = editH;
    this.editI = editI;
    this.editS = editS;
    this.fpMost = fpMost;
    this.fpPhoto = fpPhoto;
    this.fpPicture = fpPicture;
    this.ivH = ivH;
    this.ivI = ivI;
    this.ivS = ivS;
    this.linearSeek = linearSeek;
    this.linearTop = linearTop;
    this.llCenterImage = llCenterImage;
    this.seekH = seekH;
    this.seekI = seekI;
    this.seekS = seekS;
    this.titleDivider = titleDivider;
  }

  /**
   * Left to the subclass, which decides what storing the view model does.
   */
  public abstract void setVm(@Nullable HSIFViewModel vm);

  @Nullable
  public HSIFViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, a non-null root only supplies layout parameters, as LayoutInflater
   * defines.
   */
  @NonNull
  public static FragmentPickColorZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPickColorZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPickColorZBinding>inflateInternal(inflater, R.layout.fragment_pick_color_z, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPickColorZBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the deprecated overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPickColorZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPickColorZBinding>inflateInternal(inflater, R.layout.fragment_pick_color_z, null, false, component);
  }

  /**
   * For a view already inflated from fragment_pick_color_z; nothing is inflated again.
   */
  public static FragmentPickColorZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPickColorZBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here is what makes the cast to this type hold.
    return (FragmentPickColorZBinding)bind(component, view, R.layout.fragment_pick_color_z);
  }
}
