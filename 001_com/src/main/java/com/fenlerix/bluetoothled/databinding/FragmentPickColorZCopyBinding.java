/*
 * Gives typed access to the views of the fragment_pick_color_z_copy layout and holds an
 * HSIFViewModel slot for it. The views include an AlphaTileView and a ColorPickerView from the
 * colorpickerview library, a CameraX PreviewView, fpPhoto and fpPicture layouts, and three triples
 * suffixed H, S and I. Each triple is a TextView, an EditText and a RangeSeekBar. The static
 * inflate and bind factories pass the layout id to the androidx data binding base class, which
 * returns the layout's binding implementation and fills these fields through the protected
 * constructor.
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
import androidx.camera.view.PreviewView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skydoves.colorpickerview.AlphaTileView;
import com.skydoves.colorpickerview.ColorPickerView;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.util.view.seekbar.RangeSeekBar;

/**
 * Seventeen view fields, each public, final and non-null, are set once by the constructor.
 */
public abstract class FragmentPickColorZCopyBinding extends ViewDataBinding {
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
  public final PreviewView previewView;

  @NonNull
  public final RangeSeekBar seekH;

  @NonNull
  public final RangeSeekBar seekI;

  @NonNull
  public final RangeSeekBar seekS;

  /**
   * Stays null until setVm stores a model, and getVm returns it unchanged.
   */
  @Bindable
  protected HSIFViewModel mVm;

  /**
   * The arguments arrive already cast and are assigned one to one in declaration order. Swapping
   * two arguments of the same type, such as editS and editI, would compile but bind the wrong
   * view.
   */
  protected FragmentPickColorZCopyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AlphaTileView alphaTileView, ColorPickerView colorPickerView, EditText editH, EditText editI,
      EditText editS, RelativeLayout fpPhoto, RelativeLayout fpPicture, TextView ivH, TextView ivI,
      TextView ivS, LinearLayout linearSeek, LinearLayout linearTop, RelativeLayout llCenterImage,
      PreviewView previewView, RangeSeekBar seekH, RangeSeekBar seekI, RangeSeekBar seekS) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alphaTileView = alphaTileView;
    this.colorPickerView = colorPickerView;
    this.editH = editH;
    this.editI = editI;
    this.editS = editS;
    this.fpPhoto = fpPhoto;
    this.fpPicture = fpPicture;
    this.ivH = ivH;
    this.ivI = ivI;
    this.ivS = ivS;
    this.linearSeek = linearSeek;
    this.linearTop = linearTop;
    this.llCenterImage = llCenterImage;
    this.previewView = previewView;
    this.seekH = seekH;
    this.seekI = seekI;
    this.seekS = seekS;
  }

  /**
   * The implementation supplies the behaviour; this class only exposes the stored model through
   * getVm.
   */
  public abstract void setVm(@Nullable HSIFViewModel vm);

  @Nullable
  public HSIFViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentPickColorZCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root contributes layout parameters
    // only.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPickColorZCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_pick_color_z_copy by id and returns the binding the base class creates for
    // that layout.
    return ViewDataBinding.<FragmentPickColorZCopyBinding>inflateInternal(inflater, R.layout.fragment_pick_color_z_copy, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPickColorZCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPickColorZCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachment is off, so the inflated root is returned detached.
    return ViewDataBinding.<FragmentPickColorZCopyBinding>inflateInternal(inflater, R.layout.fragment_pick_color_z_copy, null, false, component);
  }

  public static FragmentPickColorZCopyBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, bound with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPickColorZCopyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base class returning this layout's binding for the given id.
    return (FragmentPickColorZCopyBinding)bind(component, view, R.layout.fragment_pick_color_z_copy);
  }
}
