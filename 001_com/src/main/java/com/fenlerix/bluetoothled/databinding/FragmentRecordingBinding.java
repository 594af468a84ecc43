/*
 * Declares the typed view holder for the fragment_recording layout, with one final reference for
 * each view that has an id and a nullable RecordingViewModel slot. Callers get an instance from
 * the static inflate or bind methods, which pass the layout id to ViewDataBinding. The concrete
 * subclass then fills every view field in one pass through the protected constructor, and those
 * fields never change afterward. The model is kept apart in mVm: the abstract setVm writes it and
 * getVm reads it back.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageButton;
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

import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.lightEffectPickup.RecordingViewModel;
import com.fenlerix.bluetoothled.view.RoundRelativeLayout;

/**
 * Subclasses must implement setVm and pass the views to the constructor in its parameter order.
 * Beyond that, this class only stores references and offers the factory methods.
 */
public abstract class FragmentRecordingBinding extends ViewDataBinding {
  @NonNull
  public final SurfaceView cameraView;

  @NonNull
  public final CheckBox checkPlay;

  @NonNull
  public final ImageButton ibtnPause;

  @NonNull
  public final ImageButton ibtnRefresh;

  @NonNull
  public final ImageButton ibtnSave;

  @NonNull
  public final ImageButton ibtnStop;

  @NonNull
  public final LinearLayout linearPlay;

  @NonNull
  public final LinearLayout linearPlayPause;

  @NonNull
  public final LinearLayout linearRadio1;

  @NonNull
  public final LinearLayout linearRadio2;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final LinearLayout ralativeProgress;

  @NonNull
  public final RelativeLayout relativeAdjust;

  /**
   * relativePlay is typed as the app's RoundRelativeLayout, so the layout must declare that class
   * at this id or the subclass cast fails.
   */
  @NonNull
  public final RoundRelativeLayout relativePlay;

  @NonNull
  public final RelativeLayout relativeSwa;

  /**
   * The four seek bars are the external RangeSeekBar widget, not android.widget.SeekBar, so their
   * listener and value APIs are that library's.
   */
  @NonNull
  public final RangeSeekBar seekCct;

  @NonNull
  public final RangeSeekBar seekGreenRed;

  @NonNull
  public final RangeSeekBar seekHue;

  @NonNull
  public final RangeSeekBar seekSaturated;

  @NonNull
  public final Chronometer timer;

  @NonNull
  public final TextView tvCct;

  @NonNull
  public final TextView tvGreenRed;

  @NonNull
  public final TextView tvHue;

  @NonNull
  public final TextView tvSaturated;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTotalTime;

  @Bindable
  protected RecordingViewModel mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The remaining
   * parameters map one to one onto the fields, so adding a view means extending this list and the
   * subclass call together.
   */
  protected FragmentRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SurfaceView cameraView, CheckBox checkPlay, ImageButton ibtnPause, ImageButton ibtnRefresh,
      ImageButton ibtnSave, ImageButton ibtnStop, LinearLayout linearPlay,
      LinearLayout linearPlayPause, LinearLayout linearRadio1, LinearLayout linearRadio2,
      RadioButton radio1, RadioButton radio2, RadioGroup radioGroup, LinearLayout ralativeProgress,
      RelativeLayout relativeAdjust, RoundRelativeLayout relativePlay, RelativeLayout relativeSwa,
      RangeSeekBar seekCct, RangeSeekBar seekGreenRed, RangeSeekBar seekHue,
      RangeSeekBar seekSaturated, Chronometer timer, TextView tvCct, TextView tvGreenRed,
      TextView tvHue, TextView tvSaturated, TextView tvStartTime, TextView tvTotalTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraView = cameraView;
    this.checkPlay = checkPlay;
    this.ibtnPause = ibtnPause;
    this.ibtnRefresh = ibtnRefresh;
    this.ibtnSave = ibtnSave;
    this.ibtnStop = ibtnStop;
    this.linearPlay = linearPlay;
    this.linearPlayPause = linearPlayPause;
    this.linearRadio1 = linearRadio1;
    this.linearRadio2 = linearRadio2;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radioGroup = radioGroup;
    this.ralativeProgress = ralativeProgress;
    this.relativeAdjust = relativeAdjust;
    this.relativePlay = relativePlay;
    this.relativeSwa = relativeSwa;
    this.seekCct = seekCct;
    this.seekGreenRed = seekGreenRed;
    this.seekHue = seekHue;
    this.seekSaturated = seekSaturated;
    this.timer = timer;
    this.tvCct = tvCct;
    this.tvGreenRed = tvGreenRed;
    this.tvHue = tvHue;
    this.tvSaturated = tvSaturated;
    this.tvStartTime = tvStartTime;
    this.tvTotalTime = tvTotalTime;
  }

  /**
   * Implemented by the subclass. Passing null detaches any model.
   */
  public abstract void setVm(@Nullable RecordingViewModel vm);

  /**
   * Returns the model that setVm last stored, or null if setVm has not been called.
   */
  @Nullable
  public RecordingViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component. When attachToRoot is true the inflated view is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant with an explicit component. inflateInternal inflates R.layout.fragment_recording and
   * creates the binding for the result.
   */
  @NonNull
  @Deprecated
  public static FragmentRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecordingBinding>inflateInternal(inflater, R.layout.fragment_recording, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new root gets no parent layout parameters and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecordingBinding>inflateInternal(inflater, R.layout.fragment_recording, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The layout id is passed along, so the view is expected
   * to be the root of fragment_recording.
   */
  public static FragmentRecordingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The base class bind result is returned as this type through a downcast.
   */
  @Deprecated
  public static FragmentRecordingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRecordingBinding)bind(component, view, R.layout.fragment_recording);
  }
}
