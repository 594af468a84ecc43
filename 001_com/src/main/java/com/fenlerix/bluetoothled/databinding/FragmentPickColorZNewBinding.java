/*
 * Holds typed references to the views of the fragment_pick_color_z_new layout and to an
 * HSIFViewModel variable named vm. Static factories either inflate that layout or wrap a view
 * already inflated from it. The inflate and bind overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts, which hand the layout id
 * to ViewDataBinding. The view fields are final and set once by the constructor; only mVm can
 * change, and only through setVm, which a subclass must supply.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lihang.ShadowLayout;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.util.view.ColorPickerOverlayView;
import com.fenlerix.bluetoothled.util.view.RoundedRectView;
import com.fenlerix.bluetoothled.util.view.seekbar.RangeSeekBar;
import com.fenlerix.bluetoothled.util.view.textview.ImageColorPickerView;

/**
 * Abstract, so callers get an instance only through inflate or bind, which pick the concrete
 * subclass for this layout id.
 */
public abstract class FragmentPickColorZNewBinding extends ViewDataBinding {
  @NonNull
  public final EditText editH;

  @NonNull
  public final EditText editI;

  @NonNull
  public final EditText editS;

  @NonNull
  public final TextView ivH;

  @NonNull
  public final TextView ivI;

  @NonNull
  public final TextView ivS;

  @NonNull
  public final LinearLayout linearSeek;

  @NonNull
  public final ColorPickerOverlayView overlayView;

  @NonNull
  public final ImageView pickColorAlbumIv;

  @NonNull
  public final ShadowLayout pickColorAlbumLayout;

  @NonNull
  public final ImageView pickColorCameraIv;

  @NonNull
  public final ShadowLayout pickColorCameraLayout;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final RoundedRectView roundedRectView;

  @NonNull
  public final RangeSeekBar seekH;

  @NonNull
  public final RangeSeekBar seekI;

  @NonNull
  public final RangeSeekBar seekS;

  @NonNull
  public final ImageColorPickerView testImageColorPickerView;

  @NonNull
  public final TextView tvCatch;

  @Bindable
  protected HSIFViewModel mVm;

  /**
   * Every view arrives already looked up and cast by the subclass, so the argument order must
   * match the parameter list exactly; a swap between two views of the same type compiles but binds
   * the wrong view.
   */
  protected FragmentPickColorZNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editH, EditText editI, EditText editS, TextView ivH, TextView ivI, TextView ivS,
      LinearLayout linearSeek, ColorPickerOverlayView overlayView, ImageView pickColorAlbumIv,
      ShadowLayout pickColorAlbumLayout, ImageView pickColorCameraIv,
      ShadowLayout pickColorCameraLayout, PreviewView previewView, RoundedRectView roundedRectView,
      RangeSeekBar seekH, RangeSeekBar seekI, RangeSeekBar seekS,
      ImageColorPickerView testImageColorPickerView, TextView tvCatch) {
    // _localFieldCount tells ViewDataBinding how many observable fields of the model this binding
    // listens to.
    super(_bindingComponent, _root, _localFieldCount);
    this.editH = editH;
    this.editI = editI;
    this.editS = editS;
    this.ivH = ivH;
    this.ivI = ivI;
    this.ivS = ivS;
    this.linearSeek = linearSeek;
    this.overlayView = overlayView;
    this.pickColorAlbumIv = pickColorAlbumIv;
    this.pickColorAlbumLayout = pickColorAlbumLayout;
    this.pickColorCameraIv = pickColorCameraIv;
    this.pickColorCameraLayout = pickColorCameraLayout;
    this.previewView = previewView;
    this.roundedRectView = roundedRectView;
    this.seekH = seekH;
    this.seekI = seekI;
    this.seekS = seekS;
    this.testImageColorPickerView = testImageColorPickerView;
    this.tvCatch = tvCatch;
  }

  /**
   * Abstract so the subclass decides whether setting vm also schedules a rebind.
   */
  public abstract void setVm(@Nullable HSIFViewModel vm);

  @Nullable
  public HSIFViewModel getVm() {
    return mVm;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; root, if given, also supplies
   * the layout params for the top view.
   */
  @NonNull
  public static FragmentPickColorZNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPickColorZNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal return the binding already typed, so no cast
    // is needed here.
    return ViewDataBinding.<FragmentPickColorZNewBinding>inflateInternal(inflater, R.layout.fragment_pick_color_z_new, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPickColorZNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated tree is not attached anywhere, and layout params declared on
    // its top view have no parent to be resolved against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPickColorZNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPickColorZNewBinding>inflateInternal(inflater, R.layout.fragment_pick_color_z_new, null, false, component);
  }

  /**
   * For a view that already exists, such as one a fragment inflated itself; nothing new is
   * inflated.
   */
  public static FragmentPickColorZNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPickColorZNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the binding mapper choose the concrete class for this layout; the cast
    // then narrows the general ViewDataBinding result.
    return (FragmentPickColorZNewBinding)bind(component, view, R.layout.fragment_pick_color_z_new);
  }
}
