/*
 * Gives typed access to the fragment_teleprompter_speed_configer layout: two range seek bars for
 * the countdown and for speed, each with a text view, plus a slot for a MineViewModel. Static
 * inflate and bind calls produce the instance. The short overloads pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take a component, and those call
 * ViewDataBinding with this layout's id.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.mine.MineViewModel;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

public abstract class FragmentTeleprompterSpeedConfigerBinding extends ViewDataBinding {
  /**
   * Uses the app's own view.seekbar RangeSeekBar, the same type as the font-size bar in the
   * teleprompter settings binding.
   */
  @NonNull
  public final RangeSeekBar seekCountdown;

  @NonNull
  public final RangeSeekBar seekSpeedSize;

  /**
   * A TextView placed next to seekCountdown, and this class does not update its text from the bar.
   */
  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvSpeed;

  /**
   * Null until setVm in a subclass stores a model.
   */
  @Bindable
  protected MineViewModel mVm;

  /**
   * Views are passed in alphabetical order of field name, so a subclass must match each argument
   * to its name rather than its position in the layout.
   */
  protected FragmentTeleprompterSpeedConfigerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RangeSeekBar seekCountdown, RangeSeekBar seekSpeedSize,
      TextView tvCountdown, TextView tvSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekCountdown = seekCountdown;
    this.seekSpeedSize = seekSpeedSize;
    this.tvCountdown = tvCountdown;
    this.tvSpeed = tvSpeed;
  }

  /**
   * Abstract, so what storing the model does depends on the concrete subclass.
   */
  public abstract void setVm(@Nullable MineViewModel vm);

  @Nullable
  public MineViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentTeleprompterSpeedConfigerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is filled in so that callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeleprompterSpeedConfigerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated tree to root only when attachToRoot is true, otherwise root only
    // supplies layout params.
    return ViewDataBinding.<FragmentTeleprompterSpeedConfigerBinding>inflateInternal(inflater, R.layout.fragment_teleprompter_speed_configer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeleprompterSpeedConfigerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeleprompterSpeedConfigerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root view where it is needed.
    return ViewDataBinding.<FragmentTeleprompterSpeedConfigerBinding>inflateInternal(inflater, R.layout.fragment_teleprompter_speed_configer, null, false, component);
  }

  @NonNull
  public static FragmentTeleprompterSpeedConfigerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeleprompterSpeedConfigerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_teleprompter_speed_configer, because
    // bind chooses the class by that layout id.
    return (FragmentTeleprompterSpeedConfigerBinding)bind(component, view, R.layout.fragment_teleprompter_speed_configer);
  }
}
