package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar;
import com.fenlerix.bluetoothled.util.view.ColorPickerOverlayView;
import com.fenlerix.bluetoothled.util.view.RoundedRectView;
import com.fenlerix.bluetoothled.util.view.textview.ImageColorPickerView;

public abstract class FragmentDiagramControlColorPickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView diagramControlColorPickerAlbumIv;

  @NonNull
  public final ShadowLayout diagramControlColorPickerAlbumLayout;

  @NonNull
  public final ImageView diagramControlColorPickerCameraIv;

  @NonNull
  public final ShadowLayout diagramControlColorPickerCameraLayout;

  @NonNull
  public final TextView diagramControlColorPickerCatchTv;

  @NonNull
  public final EditText diagramControlColorPickerHEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlColorPickerHSeek;

  @NonNull
  public final EditText diagramControlColorPickerIEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlColorPickerISeek;

  @NonNull
  public final ColorPickerOverlayView diagramControlColorPickerOverlayView;

  /**
   * CameraX view that shows a camera stream once a caller attaches a camera to it; nothing in this
   * class starts one.
   */
  @NonNull
  public final PreviewView diagramControlColorPickerPreviewView;

  @NonNull
  public final RoundedRectView diagramControlColorPickerRoundedRectView;

  @NonNull
  public final EditText diagramControlColorPickerSEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlColorPickerSSeek;

  @NonNull
  public final TextView diagramControlColorPickerSavePreviewTv;

  /**
   * Unlike every other view field, this one lacks the diagramControlColorPicker prefix, so
   * searches by that prefix miss it.
   */
  @NonNull
  public final ImageColorPickerView testImageColorPickerView;

  @Bindable
  protected HSIFViewModel mVm;

  /**
   * Each view argument is stored unchanged in its final field. Parameters follow field-name order,
   * not the slot each view has in the binding array, so a caller must match them by type and name.
   * _localFieldCount tells the base class how many observable fields it will watch.
   */
  protected FragmentDiagramControlColorPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView diagramControlColorPickerAlbumIv,
      ShadowLayout diagramControlColorPickerAlbumLayout, ImageView diagramControlColorPickerCameraIv,
      ShadowLayout diagramControlColorPickerCameraLayout,
      TextView diagramControlColorPickerCatchTv, EditText diagramControlColorPickerHEdit,
      MyVerticalRoundProgressBar diagramControlColorPickerHSeek, EditText diagramControlColorPickerIEdit,
      MyVerticalRoundProgressBar diagramControlColorPickerISeek,
      ColorPickerOverlayView diagramControlColorPickerOverlayView,
      PreviewView diagramControlColorPickerPreviewView,
      RoundedRectView diagramControlColorPickerRoundedRectView, EditText diagramControlColorPickerSEdit,
      MyVerticalRoundProgressBar diagramControlColorPickerSSeek,
      TextView diagramControlColorPickerSavePreviewTv, ImageColorPickerView testImageColorPickerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.diagramControlColorPickerAlbumIv = diagramControlColorPickerAlbumIv;
    this.diagramControlColorPickerAlbumLayout = diagramControlColorPickerAlbumLayout;
    this.diagramControlColorPickerCameraIv = diagramControlColorPickerCameraIv;
    this.diagramControlColorPickerCameraLayout = diagramControlColorPickerCameraLayout;
    this.diagramControlColorPickerCatchTv = diagramControlColorPickerCatchTv;
    this.diagramControlColorPickerHEdit = diagramControlColorPickerHEdit;
    this.diagramControlColorPickerHSeek = diagramControlColorPickerHSeek;
    this.diagramControlColorPickerIEdit = diagramControlColorPickerIEdit;
    this.diagramControlColorPickerISeek = diagramControlColorPickerISeek;
    this.diagramControlColorPickerOverlayView = diagramControlColorPickerOverlayView;
    this.diagramControlColorPickerPreviewView = diagramControlColorPickerPreviewView;
    this.diagramControlColorPickerRoundedRectView = diagramControlColorPickerRoundedRectView;
    this.diagramControlColorPickerSEdit = diagramControlColorPickerSEdit;
    this.diagramControlColorPickerSSeek = diagramControlColorPickerSSeek;
    this.diagramControlColorPickerSavePreviewTv = diagramControlColorPickerSavePreviewTv;
    this.testImageColorPickerView = testImageColorPickerView;
  }

  /**
   * Abstract so the concrete subclass controls what happens when a model is assigned.
   */
  public abstract void setVm(@Nullable HSIFViewModel vm);

  @Nullable
  public HSIFViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component held by DataBindingUtil, so callers need not pass one.
   */
  @NonNull
  public static FragmentDiagramControlColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * As with LayoutInflater, attachToRoot true adds the new tree to root, while false lets root
   * only supply layout params. The return value is the binding, and getRoot gives the inflated
   * view.
   */
  @NonNull
  @Deprecated
  public static FragmentDiagramControlColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlColorPickerBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_color_picker, root, attachToRoot, component);
  }

  /**
   * For use without a parent: it ends in inflateInternal with a null parent and attachToRoot
   * false, so the root element's layout params are not resolved against any parent.
   */
  @NonNull
  public static FragmentDiagramControlColorPickerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagramControlColorPickerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlColorPickerBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_color_picker, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static FragmentDiagramControlColorPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiagramControlColorPickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_diagram_control_color_picker, since the layout
    // id sent with it decides which binding class is produced.
    return (FragmentDiagramControlColorPickerBinding)bind(component, view, R.layout.fragment_diagram_control_color_picker);
  }
}
