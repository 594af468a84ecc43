/*
 * Gives typed access to the seventeen id-bearing views of the fragment_power_details_child1 layout
 * and to a PowerDetailsViewModel variable. The static inflate and bind methods are the entry
 * points. Each one ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_power_details_child1, which yields the concrete subclass. That subclass passes
 * the mapped views into the protected constructor, where they become final fields. Storing the
 * view model is left to the abstract setVm, while getVm reads the shared mVm field.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.power.PowerDetailsViewModel;
import com.fenlerix.bluetoothled.util.view.seekbar.MyHorizontalRoundProgressBar;

public abstract class FragmentPowerDetailsChild1Binding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and never reassigned, so it keeps pointing at
   * the same view for the binding's lifetime.
   */
  @NonNull
  public final LinearLayout powerDetailsChild1BacklightLedLayout;

  @NonNull
  public final TextView powerDetailsChild1BatteryTv;

  @NonNull
  public final ImageView powerDetailsChild1BgIv;

  @NonNull
  public final LinearLayout powerDetailsChild1BottomLayout;

  @NonNull
  public final ImageView powerDetailsChild1ChargeIv;

  @NonNull
  public final TextView powerDetailsChild1ChargingStatusTv;

  @NonNull
  public final LinearLayout powerDetailsChild1LightLayout;

  /**
   * Both SeekBar fields are typed as MyHorizontalRoundProgressBar, so callers get that class's
   * methods without casting.
   */
  @NonNull
  public final MyHorizontalRoundProgressBar powerDetailsChild1SeekBar1;

  @NonNull
  public final TextView powerDetailsChild1SeekBar1Tv;

  @NonNull
  public final MyHorizontalRoundProgressBar powerDetailsChild1SeekBar2;

  @NonNull
  public final TextView powerDetailsChild1SeekBar2Tv;

  @NonNull
  public final ImageView powerDetailsChild1SwitchOnOffIv;

  @NonNull
  public final LinearLayout powerDetailsChild1SwitchOnOffLayout;

  @NonNull
  public final TextView powerDetailsChild1SwitchOnOffTv;

  @NonNull
  public final TextView powerDetailsChild1TemperatureTv;

  @NonNull
  public final TextView powerDetailsChild1TimeTv;

  @NonNull
  public final TextView powerDetailsChild1TypeTitleTv;

  @Bindable
  protected PowerDetailsViewModel mVm;

  /**
   * _localFieldCount tells the base class how many observable fields may be registered. The views
   * arrive positionally, so a caller must pass them in exactly this parameter order or fields get
   * the wrong view.
   */
  protected FragmentPowerDetailsChild1Binding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout powerDetailsChild1BacklightLedLayout, TextView powerDetailsChild1BatteryTv, ImageView powerDetailsChild1BgIv, LinearLayout powerDetailsChild1BottomLayout, ImageView powerDetailsChild1ChargeIv, TextView powerDetailsChild1ChargingStatusTv, LinearLayout powerDetailsChild1LightLayout, MyHorizontalRoundProgressBar powerDetailsChild1SeekBar1, TextView powerDetailsChild1SeekBar1Tv, MyHorizontalRoundProgressBar powerDetailsChild1SeekBar2, TextView powerDetailsChild1SeekBar2Tv, ImageView powerDetailsChild1SwitchOnOffIv, LinearLayout powerDetailsChild1SwitchOnOffLayout, TextView powerDetailsChild1SwitchOnOffTv, TextView powerDetailsChild1TemperatureTv, TextView powerDetailsChild1TimeTv, TextView powerDetailsChild1TypeTitleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.powerDetailsChild1BacklightLedLayout = powerDetailsChild1BacklightLedLayout;
    this.powerDetailsChild1BatteryTv = powerDetailsChild1BatteryTv;
    this.powerDetailsChild1BgIv = powerDetailsChild1BgIv;
    this.powerDetailsChild1BottomLayout = powerDetailsChild1BottomLayout;
    this.powerDetailsChild1ChargeIv = powerDetailsChild1ChargeIv;
    this.powerDetailsChild1ChargingStatusTv = powerDetailsChild1ChargingStatusTv;
    this.powerDetailsChild1LightLayout = powerDetailsChild1LightLayout;
    this.powerDetailsChild1SeekBar1 = powerDetailsChild1SeekBar1;
    this.powerDetailsChild1SeekBar1Tv = powerDetailsChild1SeekBar1Tv;
    this.powerDetailsChild1SeekBar2 = powerDetailsChild1SeekBar2;
    this.powerDetailsChild1SeekBar2Tv = powerDetailsChild1SeekBar2Tv;
    this.powerDetailsChild1SwitchOnOffIv = powerDetailsChild1SwitchOnOffIv;
    this.powerDetailsChild1SwitchOnOffLayout = powerDetailsChild1SwitchOnOffLayout;
    this.powerDetailsChild1SwitchOnOffTv = powerDetailsChild1SwitchOnOffTv;
    this.powerDetailsChild1TemperatureTv = powerDetailsChild1TemperatureTv;
    this.powerDetailsChild1TimeTv = powerDetailsChild1TimeTv;
    this.powerDetailsChild1TypeTitleTv = powerDetailsChild1TypeTitleTv;
  }

  /**
   * Left abstract so the concrete binding decides whether setting the model also marks bindings
   * dirty.
   */
  public abstract void setVm(@Nullable PowerDetailsViewModel vm);

  /**
   * Returns null until a model has been set.
   */
  @Nullable
  public PowerDetailsViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default DataBindingComponent. attachToRoot works as in LayoutInflater: when true, the
   * inflated tree is added to root.
   */
  @NonNull
  public static FragmentPowerDetailsChild1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_power_details_child1, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPowerDetailsChild1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class is built. A result of a different class would not
    // match the generic type.
    return ViewDataBinding.<FragmentPowerDetailsChild1Binding>inflateInternal(inflater, R.layout.fragment_power_details_child1, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, using the default component.
   */
  @NonNull
  public static FragmentPowerDetailsChild1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_power_details_child1, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPowerDetailsChild1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the new tree is not attached to any view group.
    return ViewDataBinding.<FragmentPowerDetailsChild1Binding>inflateInternal(inflater, R.layout.fragment_power_details_child1, null, false, component);
  }

  /**
   * Binds a view tree that is already inflated, using the default component.
   */
  public static FragmentPowerDetailsChild1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentPowerDetailsChild1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_power_details_child1. A tree
    // from another layout gives a different binding type.
    return (FragmentPowerDetailsChild1Binding)bind(component, view, R.layout.fragment_power_details_child1);
  }
}
