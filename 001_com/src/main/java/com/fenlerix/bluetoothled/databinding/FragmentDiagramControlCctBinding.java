/*
 * Holds typed references to the views of the fragment_diagram_control_cct layout, plus a bindable
 * CCTFViewModel slot. Its static factories either inflate that layout or attach to a view already
 * inflated from it. Every factory ends in ViewDataBinding.inflateInternal or bind with the same
 * layout id, and the data binding library supplies the concrete subclass. The protected
 * constructor only stores the views it is handed. Callers reach views through the public final
 * fields and set the model through setVm, whose effect the subclass decides.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.CCTFViewModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar;
import com.fenlerix.bluetoothled.util.view.ArcSeekBar;

public abstract class FragmentDiagramControlCctBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so a binding keeps pointing at
   * the same view objects for its whole life.
   */
  @NonNull
  public final ArcSeekBar diagramControlCctAreSeek;

  @NonNull
  public final LinearLayout diagramControlCctCenterEdit;

  @NonNull
  public final EditText diagramControlCctColorTemEdit;

  @NonNull
  public final EditText diagramControlCctColorTemTv;

  @NonNull
  public final RelativeLayout diagramControlCctLayout;

  @NonNull
  public final EditText diagramControlCctLightEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlCctLightSeek;

  @NonNull
  public final EditText diagramControlCctMgEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlCctMgSeek;

  @NonNull
  public final TextView diagramControlCctSavePreviewTv;

  @NonNull
  public final ImageView diagramControlCctSeekAddIv;

  @NonNull
  public final ImageView diagramControlCctSeekSubIv;

  @NonNull
  public final FrameLayout diagramControlCctZDeviceModelLayout;

  @NonNull
  public final RecyclerView diagramControlCctZDeviceModelRecycler;

  @Bindable
  protected CCTFViewModel mVm;

  /**
   * Passes the component, root and observed local field count up to ViewDataBinding, then stores
   * each view. The caller must keep this exact parameter order: four EditTexts and two
   * MyVerticalRoundProgressBars share types, so swapped arguments would still compile but leave
   * fields on the wrong views.
   */
  protected FragmentDiagramControlCctBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ArcSeekBar diagramControlCctAreSeek,
      LinearLayout diagramControlCctCenterEdit, EditText diagramControlCctColorTemEdit,
      EditText diagramControlCctColorTemTv, RelativeLayout diagramControlCctLayout,
      EditText diagramControlCctLightEdit, MyVerticalRoundProgressBar diagramControlCctLightSeek,
      EditText diagramControlCctMgEdit, MyVerticalRoundProgressBar diagramControlCctMgSeek,
      TextView diagramControlCctSavePreviewTv, ImageView diagramControlCctSeekAddIv,
      ImageView diagramControlCctSeekSubIv, FrameLayout diagramControlCctZDeviceModelLayout,
      RecyclerView diagramControlCctZDeviceModelRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.diagramControlCctAreSeek = diagramControlCctAreSeek;
    this.diagramControlCctCenterEdit = diagramControlCctCenterEdit;
    this.diagramControlCctColorTemEdit = diagramControlCctColorTemEdit;
    this.diagramControlCctColorTemTv = diagramControlCctColorTemTv;
    this.diagramControlCctLayout = diagramControlCctLayout;
    this.diagramControlCctLightEdit = diagramControlCctLightEdit;
    this.diagramControlCctLightSeek = diagramControlCctLightSeek;
    this.diagramControlCctMgEdit = diagramControlCctMgEdit;
    this.diagramControlCctMgSeek = diagramControlCctMgSeek;
    this.diagramControlCctSavePreviewTv = diagramControlCctSavePreviewTv;
    this.diagramControlCctSeekAddIv = diagramControlCctSeekAddIv;
    this.diagramControlCctSeekSubIv = diagramControlCctSeekSubIv;
    this.diagramControlCctZDeviceModelLayout = diagramControlCctZDeviceModelLayout;
    this.diagramControlCctZDeviceModelRecycler = diagramControlCctZDeviceModelRecycler;
  }

  /**
   * The subclass decides what storing the model does; getVm only returns whatever was last written
   * to mVm.
   */
  public abstract void setVm(@Nullable CCTFViewModel vm);

  @Nullable
  public CCTFViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component registered with DataBindingUtil; when attachToRoot is false, root
   * only supplies layout parameters and the inflated view is not added to it.
   */
  @NonNull
  public static FragmentDiagramControlCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object and passes it on unchanged with the fixed layout id; the
   * non-deprecated three-argument overload funnels into this one.
   */
  @NonNull
  @Deprecated
  public static FragmentDiagramControlCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlCctBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_cct, root, attachToRoot, component);
  }

  /**
   * Inflates with a null root and attachToRoot false, so the returned view has no parent layout
   * parameters until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentDiagramControlCctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagramControlCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlCctBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_cct, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of creating new ones; the layout id passed on is
   * always fragment_diagram_control_cct, so the view should come from that layout.
   */
  public static FragmentDiagramControlCctBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDiagramControlCctBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentDiagramControlCctBinding)bind(component, view, R.layout.fragment_diagram_control_cct);
  }
}
