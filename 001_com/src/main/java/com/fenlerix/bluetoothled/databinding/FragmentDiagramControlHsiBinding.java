package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.skydoves.colorpickerview.ColorPickerView;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar;

public abstract class FragmentDiagramControlHsiBinding extends ViewDataBinding {
  @NonNull
  public final ColorPickerView diagramControlHsiColorPickerView;

  @NonNull
  public final EditText diagramControlHsiHEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlHsiHSeek;

  @NonNull
  public final EditText diagramControlHsiIEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlHsiISeek;

  @NonNull
  public final EditText diagramControlHsiSEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlHsiSSeek;

  @NonNull
  public final TextView diagramControlHsiSavePreviewTv;

  /**
   * Null until a subclass's setVm stores a model, and getVm returns it as stored.
   */
  @Bindable
  protected HSIFViewModel mVm;

  /**
   * Views are stored as given, in field-name order. _localFieldCount tells the base class how many
   * observable fields it tracks.
   */
  protected FragmentDiagramControlHsiBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ColorPickerView diagramControlHsiColorPickerView,
      EditText diagramControlHsiHEdit, MyVerticalRoundProgressBar diagramControlHsiHSeek,
      EditText diagramControlHsiIEdit, MyVerticalRoundProgressBar diagramControlHsiISeek,
      EditText diagramControlHsiSEdit, MyVerticalRoundProgressBar diagramControlHsiSSeek,
      TextView diagramControlHsiSavePreviewTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.diagramControlHsiColorPickerView = diagramControlHsiColorPickerView;
    this.diagramControlHsiHEdit = diagramControlHsiHEdit;
    this.diagramControlHsiHSeek = diagramControlHsiHSeek;
    this.diagramControlHsiIEdit = diagramControlHsiIEdit;
    this.diagramControlHsiISeek = diagramControlHsiISeek;
    this.diagramControlHsiSEdit = diagramControlHsiSEdit;
    this.diagramControlHsiSSeek = diagramControlHsiSSeek;
    this.diagramControlHsiSavePreviewTv = diagramControlHsiSavePreviewTv;
  }

  /**
   * Abstract, so the concrete subclass decides what assigning a model does.
   */
  public abstract void setVm(@Nullable HSIFViewModel vm);

  @Nullable
  public HSIFViewModel getVm() {
    return mVm;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot true the tree is added to root;
   * with false, root only provides layout params.
   */
  @NonNull
  public static FragmentDiagramControlHsiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagramControlHsiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlHsiBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_hsi, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and attachToRoot false down to inflateInternal, so the root element's
   * layout params are not resolved against a parent.
   */
  @NonNull
  public static FragmentDiagramControlHsiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagramControlHsiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlHsiBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_hsi, null, false, component);
  }

  /**
   * For a view already inflated from this layout, using the default component.
   */
  public static FragmentDiagramControlHsiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiagramControlHsiBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from fragment_diagram_control_hsi, since the layout id
    // decides which binding class is created.
    return (FragmentDiagramControlHsiBinding)bind(component, view, R.layout.fragment_diagram_control_hsi);
  }
}
