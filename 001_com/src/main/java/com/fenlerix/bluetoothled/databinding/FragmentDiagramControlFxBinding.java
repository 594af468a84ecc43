/*
 * Holds typed references to the nine id-bearing views of fragment_diagram_control_fx: three
 * edit-text and vertical-progress-bar pairs named Fre, Light and T, a frame layout, a recycler
 * view and a save-preview text view. It also holds a bindable FxMvvmModel slot. The inflate and
 * bind factories hand this layout id to ViewDataBinding, which produces the concrete subclass and
 * passes the found views to the protected constructor. setVm is left to that subclass, while getVm
 * reads mVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.fx.FxMvvmModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar;

public abstract class FragmentDiagramControlFxBinding extends ViewDataBinding {
  @NonNull
  public final EditText diagramControlFxFreEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlFxFreSeek;

  @NonNull
  public final FrameLayout diagramControlFxFtLayout;

  /**
   * The recycler is exposed bare, so whoever uses the binding must give it a layout manager and
   * adapter before it shows items.
   */
  @NonNull
  public final RecyclerView diagramControlFxFtRecycler;

  @NonNull
  public final EditText diagramControlFxLightEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlFxLightSeek;

  @NonNull
  public final TextView diagramControlFxSavePreviewTv;

  @NonNull
  public final EditText diagramControlFxTEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlFxTSeek;

  /**
   * Null until the subclass's setVm stores a model, and getVm returns it as stored.
   */
  @Bindable
  protected FxMvvmModel mVm;

  /**
   * Parameters run in field-name order, so FreEdit and FreSeek come first even though the concrete
   * class reads them from slots 7 and 8.
   */
  protected FragmentDiagramControlFxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText diagramControlFxFreEdit,
      MyVerticalRoundProgressBar diagramControlFxFreSeek, FrameLayout diagramControlFxFtLayout,
      RecyclerView diagramControlFxFtRecycler, EditText diagramControlFxLightEdit,
      MyVerticalRoundProgressBar diagramControlFxLightSeek,
      TextView diagramControlFxSavePreviewTv, EditText diagramControlFxTEdit,
      MyVerticalRoundProgressBar diagramControlFxTSeek) {
    super(_bindingComponent, _root, _localFieldCount);
    this.diagramControlFxFreEdit = diagramControlFxFreEdit;
    this.diagramControlFxFreSeek = diagramControlFxFreSeek;
    this.diagramControlFxFtLayout = diagramControlFxFtLayout;
    this.diagramControlFxFtRecycler = diagramControlFxFtRecycler;
    this.diagramControlFxLightEdit = diagramControlFxLightEdit;
    this.diagramControlFxLightSeek = diagramControlFxLightSeek;
    this.diagramControlFxSavePreviewTv = diagramControlFxSavePreviewTv;
    this.diagramControlFxTEdit = diagramControlFxTEdit;
    this.diagramControlFxTSeek = diagramControlFxTSeek;
  }

  public abstract void setVm(@Nullable FxMvvmModel vm);

  @Nullable
  public FxMvvmModel getVm() {
    return mVm;
  }

  /**
   * Uses DataBindingUtil's default component. When attachToRoot is true the new tree is added to
   * root; when false, root only supplies layout params.
   */
  @NonNull
  public static FragmentDiagramControlFxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagramControlFxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlFxBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_fx, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root's layout params are not
   * resolved against a parent.
   */
  @NonNull
  public static FragmentDiagramControlFxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagramControlFxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlFxBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_fx, null, false, component);
  }

  /**
   * For a view already inflated from this layout, using the default component.
   */
  public static FragmentDiagramControlFxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiagramControlFxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_diagram_control_fx, since that
    // layout id decides which binding class is made.
    return (FragmentDiagramControlFxBinding)bind(component, view, R.layout.fragment_diagram_control_fx);
  }
}
