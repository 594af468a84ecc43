/*
 * Binds the fragment_diagram_control_rgbw layout to typed view references: the static inflate and
 * bind factories pass that layout resource to ViewDataBinding, which builds the concrete subclass
 * and hands its ten views to the protected constructor. Callers reach the views through public
 * final fields: four EditText and MyVerticalRoundProgressBar pairs for R, G, B and W, plus a
 * ColorPickerView and a save-preview TextView. The bindable mVm holds an HSIFViewModel and is
 * written through the abstract setVm that the subclass supplies.
 */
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

public abstract class FragmentDiagramControlRgbwBinding extends ViewDataBinding {
  @NonNull
  public final EditText diagramControlRgbwBEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlRgbwBSeek;

  @NonNull
  public final ColorPickerView diagramControlRgbwColorPickerView;

  @NonNull
  public final EditText diagramControlRgbwGEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlRgbwGSeek;

  @NonNull
  public final EditText diagramControlRgbwREdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlRgbwRSeek;

  @NonNull
  public final TextView diagramControlRgbwSavePreviewTv;

  @NonNull
  public final EditText diagramControlRgbwWEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlRgbwWSeek;

  /**
   * Bindable, so the library treats it as a property of the layout; it stays null until setVm
   * stores a value, and getVm returns whatever was stored last.
   */
  @Bindable
  protected HSIFViewModel mVm;

  /**
   * Parameters follow alphabetical field order, not layout order, and the subclass must pass views
   * in exactly this sequence. The four EditText parameters share a type, as do the four
   * MyVerticalRoundProgressBar parameters, so a swap would still compile but bind the wrong
   * channel. _localFieldCount tells the parent how many observable fields the subclass watches.
   */
  protected FragmentDiagramControlRgbwBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText diagramControlRgbwBEdit,
      MyVerticalRoundProgressBar diagramControlRgbwBSeek,
      ColorPickerView diagramControlRgbwColorPickerView, EditText diagramControlRgbwGEdit,
      MyVerticalRoundProgressBar diagramControlRgbwGSeek, EditText diagramControlRgbwREdit,
      MyVerticalRoundProgressBar diagramControlRgbwRSeek, TextView diagramControlRgbwSavePreviewTv,
      EditText diagramControlRgbwWEdit, MyVerticalRoundProgressBar diagramControlRgbwWSeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.diagramControlRgbwBEdit = diagramControlRgbwBEdit;
    this.diagramControlRgbwBSeek = diagramControlRgbwBSeek;
    this.diagramControlRgbwColorPickerView = diagramControlRgbwColorPickerView;
    this.diagramControlRgbwGEdit = diagramControlRgbwGEdit;
    this.diagramControlRgbwGSeek = diagramControlRgbwGSeek;
    this.diagramControlRgbwREdit = diagramControlRgbwREdit;
    this.diagramControlRgbwRSeek = diagramControlRgbwRSeek;
    this.diagramControlRgbwSavePreviewTv = diagramControlRgbwSavePreviewTv;
    this.diagramControlRgbwWEdit = diagramControlRgbwWEdit;
    this.diagramControlRgbwWSeek = diagramControlRgbwWSeek;
  }

  public abstract void setVm(@Nullable HSIFViewModel vm);

  @Nullable
  public HSIFViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component set on DataBindingUtil. With attachToRoot true the inflated layout
   * is added to root; otherwise root, if non-null, only supplies layout parameters.
   */
  @NonNull
  public static FragmentDiagramControlRgbwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDiagramControlRgbwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast to this binding type holds only because the layout id is fixed to
    // fragment_diagram_control_rgbw.
    return ViewDataBinding.<FragmentDiagramControlRgbwBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_rgbw, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDiagramControlRgbwBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout parameters until a container adds
    // it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDiagramControlRgbwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlRgbwBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_rgbw, null, false, component);
  }

  public static FragmentDiagramControlRgbwBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiagramControlRgbwBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the library pick the binding class for a view that is already inflated;
    // the cast assumes that view came from this layout.
    return (FragmentDiagramControlRgbwBinding)bind(component, view, R.layout.fragment_diagram_control_rgbw);
  }
}
