/*
 * Gives typed access to the settings views of the fragment_teleprompter_configer layout: six radio
 * groups, a font-size seek bar, a mirror-mode check box and two text views. It also holds a slot
 * for a MineViewModel. Static inflate and bind calls create the instance, and the short overloads
 * pass DataBindingUtil.getDefaultComponent() to the overloads that take a component, which call
 * ViewDataBinding. The views are only referenced here, and choices made in them reach the model
 * only through code that reads these fields.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.mine.MineViewModel;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

public abstract class FragmentTeleprompterConfigerBinding extends ViewDataBinding {
  /**
   * The six RadioGroup fields are set from separate slots, so each refers to a different group in
   * the layout.
   */
  @NonNull
  public final RadioGroup fontBgGroup;

  @NonNull
  public final RadioGroup fontColorGroup;

  @NonNull
  public final RadioGroup fontGravityGroup;

  @NonNull
  public final RadioGroup fontOrientationGroup;

  @NonNull
  public final RadioGroup fontRatioGroup;

  @NonNull
  public final RadioGroup fontSpaceGroup;

  /**
   * This is the app's own com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar, not the
   * com.jaygoo.widget one used by the swatches bindings.
   */
  @NonNull
  public final RangeSeekBar seekFontSize;

  /**
   * Held as a CheckBox, so code that reads the mirror mode uses the CheckBox checked API.
   */
  @NonNull
  public final CheckBox switchMirrorMode;

  @NonNull
  public final TextView tvChooseTypeFace;

  @NonNull
  public final TextView tvTextSize;

  /**
   * Null until a subclass's setVm stores a model, and getVm returns it as it is.
   */
  @Bindable
  protected MineViewModel mVm;

  /**
   * Parameters come in alphabetical order of field name, so the subclass must pass each view under
   * the name that matches it rather than in layout order.
   */
  protected FragmentTeleprompterConfigerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RadioGroup fontBgGroup, RadioGroup fontColorGroup,
      RadioGroup fontGravityGroup, RadioGroup fontOrientationGroup, RadioGroup fontRatioGroup,
      RadioGroup fontSpaceGroup, RangeSeekBar seekFontSize, CheckBox switchMirrorMode,
      TextView tvChooseTypeFace, TextView tvTextSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fontBgGroup = fontBgGroup;
    this.fontColorGroup = fontColorGroup;
    this.fontGravityGroup = fontGravityGroup;
    this.fontOrientationGroup = fontOrientationGroup;
    this.fontRatioGroup = fontRatioGroup;
    this.fontSpaceGroup = fontSpaceGroup;
    this.seekFontSize = seekFontSize;
    this.switchMirrorMode = switchMirrorMode;
    this.tvChooseTypeFace = tvChooseTypeFace;
    this.tvTextSize = tvTextSize;
  }

  /**
   * Abstract so that the concrete class controls what storing the model does.
   */
  public abstract void setVm(@Nullable MineViewModel vm);

  @Nullable
  public MineViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentTeleprompterConfigerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that ordinary callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeleprompterConfigerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_teleprompter_configer and returns the binding, attaching
    // the tree to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentTeleprompterConfigerBinding>inflateInternal(inflater, R.layout.fragment_teleprompter_configer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeleprompterConfigerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeleprompterConfigerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root view comes back without a parent's layout params.
    return ViewDataBinding.<FragmentTeleprompterConfigerBinding>inflateInternal(inflater, R.layout.fragment_teleprompter_configer, null, false, component);
  }

  @NonNull
  public static FragmentTeleprompterConfigerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTeleprompterConfigerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind picks the binding class from the layout id, so the cast holds only for a view inflated
    // from this layout.
    return (FragmentTeleprompterConfigerBinding)bind(component, view, R.layout.fragment_teleprompter_configer);
  }
}
