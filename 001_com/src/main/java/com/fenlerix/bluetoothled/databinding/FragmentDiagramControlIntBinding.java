/*
 * Declares the binding for fragment_diagram_control_int: four view references fixed at
 * construction, plus a nullable HSIFViewModel slot that a subclass fills through setVm. The static
 * inflate overloads build the view tree and its binding together, while the bind overloads attach
 * a binding to a tree that is already inflated. Every overload without a component argument
 * forwards to its deprecated sibling using DataBindingUtil's default component.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.HSIFViewModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar;

public abstract class FragmentDiagramControlIntBinding extends ViewDataBinding {
  @NonNull
  public final ImageView diagramControlIntLightChangeIv;

  @NonNull
  public final EditText diagramControlIntLightEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlIntLightSeek;

  @NonNull
  public final TextView diagramControlIntSavePreviewTv;

  /**
   * Null until a subclass's setVm stores a model; getVm returns it as is.
   */
  @Bindable
  protected HSIFViewModel mVm;

  /**
   * Views are stored exactly as given, so callers must pass them in this parameter order. The
   * local field count tells the base class how many observable fields to track.
   */
  protected FragmentDiagramControlIntBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView diagramControlIntLightChangeIv,
      EditText diagramControlIntLightEdit, MyVerticalRoundProgressBar diagramControlIntLightSeek,
      TextView diagramControlIntSavePreviewTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.diagramControlIntLightChangeIv = diagramControlIntLightChangeIv;
    this.diagramControlIntLightEdit = diagramControlIntLightEdit;
    this.diagramControlIntLightSeek = diagramControlIntLightSeek;
    this.diagramControlIntSavePreviewTv = diagramControlIntSavePreviewTv;
  }

  public abstract void setVm(@Nullable HSIFViewModel Vm);

  @Nullable
  public HSIFViewModel getVm() {
    return mVm;
  }

  /**
   * root supplies the layout parameters and becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static FragmentDiagramControlIntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagramControlIntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlIntBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_int, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root layout parameters from the XML are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentDiagramControlIntBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagramControlIntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlIntBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_int, null, false, component);
  }

  @NonNull
  public static FragmentDiagramControlIntBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagramControlIntBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that view is the root of a fragment_diagram_control_int tree.
    return (FragmentDiagramControlIntBinding)bind(component, view, R.layout.fragment_diagram_control_int);
  }
}
