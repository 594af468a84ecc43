/*
 * Declares the binding for fragment_diagram_control_recording: twenty-nine public final view
 * references and a nullable RecordingViewModel slot. The constructor receives every view
 * ready-made and only stores it, so which widget lands in which field depends entirely on the
 * argument order a subclass uses. Static inflate overloads create the tree and binding together,
 * and bind overloads wrap a tree that already exists. The overloads without a component forward to
 * their deprecated siblings with DataBindingUtil's default component.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup.RecordingViewModel;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar;
import com.fenlerix.bluetoothled.util.view.RoundRelativeLayout;

public abstract class FragmentDiagramControlRecordingBinding extends ViewDataBinding {
  /**
   * Each view field here is final and assigned once in the constructor, so it points at the same
   * widget for the life of the binding.
   */
  @NonNull
  public final RelativeLayout diagramControlRecordingAdjustRelative;

  /**
   * A SurfaceView draws into its own surface, which exists only between its holder's
   * surface-created and surface-destroyed callbacks.
   */
  @NonNull
  public final SurfaceView diagramControlRecordingCameraView;

  /**
   * EditText and MyVerticalRoundProgressBar fields come in pairs sharing a name stem (Cct, H, Mg,
   * S). The binding only stores them and does not link their values.
   */
  @NonNull
  public final EditText diagramControlRecordingCctEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlRecordingCctSeek;

  @NonNull
  public final EditText diagramControlRecordingHEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlRecordingHSeek;

  @NonNull
  public final EditText diagramControlRecordingMgEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlRecordingMgSeek;

  @NonNull
  public final ImageView diagramControlRecordingPauseIv;

  @NonNull
  public final CheckBox diagramControlRecordingPlayCheck;

  @NonNull
  public final LinearLayout diagramControlRecordingPlayLayout;

  @NonNull
  public final LinearLayout diagramControlRecordingPlayLinear;

  @NonNull
  public final LinearLayout diagramControlRecordingPlayPauseLinear;

  /**
   * Typed as RoundRelativeLayout rather than a plain RelativeLayout, so callers can use that
   * class's own members.
   */
  @NonNull
  public final RoundRelativeLayout diagramControlRecordingPlayRelative;

  @NonNull
  public final LinearLayout diagramControlRecordingProgressRelative;

  @NonNull
  public final RadioButton diagramControlRecordingRadio1;

  @NonNull
  public final LinearLayout diagramControlRecordingRadio1Linear;

  @NonNull
  public final RadioButton diagramControlRecordingRadio2;

  @NonNull
  public final LinearLayout diagramControlRecordingRadio2Linear;

  /**
   * A RadioGroup lets at most one of its RadioButton children be checked. Whether the two buttons
   * above are its children is decided by the layout, not by the binding.
   */
  @NonNull
  public final RadioGroup diagramControlRecordingRadioGroup;

  @NonNull
  public final ImageView diagramControlRecordingRefreshIv;

  @NonNull
  public final EditText diagramControlRecordingSEdit;

  @NonNull
  public final MyVerticalRoundProgressBar diagramControlRecordingSSeek;

  @NonNull
  public final TextView diagramControlRecordingSavePreviewTv;

  /**
   * The binding writes no text to these TextView fields, so any updates are left to callers.
   */
  @NonNull
  public final TextView diagramControlRecordingStartTimeTv;

  @NonNull
  public final ImageView diagramControlRecordingStopIv;

  @NonNull
  public final RelativeLayout diagramControlRecordingSwaRelative;

  /**
   * A Chronometer shows the time elapsed since its base, which uses the elapsedRealtime clock, and
   * it only updates while started.
   */
  @NonNull
  public final Chronometer diagramControlRecordingTimer;

  @NonNull
  public final TextView diagramControlRecordingTotalTimeTv;

  /**
   * Null until the subclass's setVm stores a model; getVm hands it back unchanged.
   */
  @Bindable
  protected RecordingViewModel mVm;

  /**
   * Parameters are in alphabetical order of field name, and each is stored in the field of the
   * same name, so a subclass must pass views in exactly this order. Swapping two views of the same
   * type still compiles but wires the wrong widget.
   */
  protected FragmentDiagramControlRecordingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout diagramControlRecordingAdjustRelative,
      SurfaceView diagramControlRecordingCameraView, EditText diagramControlRecordingCctEdit,
      MyVerticalRoundProgressBar diagramControlRecordingCctSeek,
      EditText diagramControlRecordingHEdit,
      MyVerticalRoundProgressBar diagramControlRecordingHSeek,
      EditText diagramControlRecordingMgEdit,
      MyVerticalRoundProgressBar diagramControlRecordingMgSeek,
      ImageView diagramControlRecordingPauseIv, CheckBox diagramControlRecordingPlayCheck,
      LinearLayout diagramControlRecordingPlayLayout,
      LinearLayout diagramControlRecordingPlayLinear,
      LinearLayout diagramControlRecordingPlayPauseLinear,
      RoundRelativeLayout diagramControlRecordingPlayRelative,
      LinearLayout diagramControlRecordingProgressRelative,
      RadioButton diagramControlRecordingRadio1,
      LinearLayout diagramControlRecordingRadio1Linear,
      RadioButton diagramControlRecordingRadio2,
      LinearLayout diagramControlRecordingRadio2Linear,
      RadioGroup diagramControlRecordingRadioGroup, ImageView diagramControlRecordingRefreshIv,
      EditText diagramControlRecordingSEdit,
      MyVerticalRoundProgressBar diagramControlRecordingSSeek,
      TextView diagramControlRecordingSavePreviewTv,
      TextView diagramControlRecordingStartTimeTv, ImageView diagramControlRecordingStopIv,
      RelativeLayout diagramControlRecordingSwaRelative, Chronometer diagramControlRecordingTimer,
      TextView diagramControlRecordingTotalTimeTv) {
    // The base class receives the local field count, which is the number of observable fields it
    // will track for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.diagramControlRecordingAdjustRelative = diagramControlRecordingAdjustRelative;
    this.diagramControlRecordingCameraView = diagramControlRecordingCameraView;
    this.diagramControlRecordingCctEdit = diagramControlRecordingCctEdit;
    this.diagramControlRecordingCctSeek = diagramControlRecordingCctSeek;
    this.diagramControlRecordingHEdit = diagramControlRecordingHEdit;
    this.diagramControlRecordingHSeek = diagramControlRecordingHSeek;
    this.diagramControlRecordingMgEdit = diagramControlRecordingMgEdit;
    this.diagramControlRecordingMgSeek = diagramControlRecordingMgSeek;
    this.diagramControlRecordingPauseIv = diagramControlRecordingPauseIv;
    this.diagramControlRecordingPlayCheck = diagramControlRecordingPlayCheck;
    this.diagramControlRecordingPlayLayout = diagramControlRecordingPlayLayout;
    this.diagramControlRecordingPlayLinear = diagramControlRecordingPlayLinear;
    this.diagramControlRecordingPlayPauseLinear = diagramControlRecordingPlayPauseLinear;
    this.diagramControlRecordingPlayRelative = diagramControlRecordingPlayRelative;
    this.diagramControlRecordingProgressRelative = diagramControlRecordingProgressRelative;
    this.diagramControlRecordingRadio1 = diagramControlRecordingRadio1;
    this.diagramControlRecordingRadio1Linear = diagramControlRecordingRadio1Linear;
    this.diagramControlRecordingRadio2 = diagramControlRecordingRadio2;
    this.diagramControlRecordingRadio2Linear = diagramControlRecordingRadio2Linear;
    this.diagramControlRecordingRadioGroup = diagramControlRecordingRadioGroup;
    this.diagramControlRecordingRefreshIv = diagramControlRecordingRefreshIv;
    this.diagramControlRecordingSEdit = diagramControlRecordingSEdit;
    this.diagramControlRecordingSSeek = diagramControlRecordingSSeek;
    this.diagramControlRecordingSavePreviewTv = diagramControlRecordingSavePreviewTv;
    this.diagramControlRecordingStartTimeTv = diagramControlRecordingStartTimeTv;
    this.diagramControlRecordingStopIv = diagramControlRecordingStopIv;
    this.diagramControlRecordingSwaRelative = diagramControlRecordingSwaRelative;
    this.diagramControlRecordingTimer = diagramControlRecordingTimer;
    this.diagramControlRecordingTotalTimeTv = diagramControlRecordingTotalTimeTv;
  }

  /**
   * Abstract, so the subclass decides how storing a model affects its binding state.
   */
  public abstract void setVm(@Nullable RecordingViewModel Vm);

  @Nullable
  public RecordingViewModel getVm() {
    return mVm;
  }

  /**
   * root provides the layout parameters and becomes the parent only when attachToRoot is true.
   */
  @NonNull
  public static FragmentDiagramControlRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates fragment_diagram_control_recording through the base class with the given component,
   * which may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentDiagramControlRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlRecordingBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_recording, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment, so the root's layout parameters from the XML are not applied
   * against any container.
   */
  @NonNull
  public static FragmentDiagramControlRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagramControlRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDiagramControlRecordingBinding>inflateInternal(inflater, R.layout.fragment_diagram_control_recording, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from fragment_diagram_control_recording, using the default
   * component.
   */
  @NonNull
  public static FragmentDiagramControlRecordingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDiagramControlRecordingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that view is the root of a fragment_diagram_control_recording tree.
    return (FragmentDiagramControlRecordingBinding)bind(component, view, R.layout.fragment_diagram_control_recording);
  }
}
