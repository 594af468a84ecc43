/*
 * Holds typed references to the views of the fragment_color_flash_z layout and two bindable
 * variables: a ColorViewModel and a ColorFlashFragment.EventFlashleListener. The static inflate
 * and bind factories pass the layout id to ViewDataBinding, which creates a concrete subclass and
 * hands the located views to the protected constructor, where each is stored in a final field. The
 * variables are set through the abstract setVm and setEl, which a subclass implements, while the
 * getters only read the protected fields. By name, the views fall into count, cycle, Hz, unit and
 * vacan rows.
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

import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorFlashFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorViewModel;

/**
 * Abstract because the variable setters are left to a subclass; callers get instances only through
 * inflate or bind, since the constructor is protected.
 */
public abstract class FragmentColorFlashZBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCountSub;

  @NonNull
  public final ImageView ivCycleCc;

  @NonNull
  public final ImageView ivCyclePs;

  @NonNull
  public final ImageView ivCycleRd;

  @NonNull
  public final ImageView ivCycleRo;

  @NonNull
  public final ImageView ivCycleSub;

  @NonNull
  public final ImageView ivHzCc;

  @NonNull
  public final ImageView ivHzPs;

  @NonNull
  public final ImageView ivHzRd;

  @NonNull
  public final ImageView ivHzRo;

  @NonNull
  public final ImageView ivHzSub;

  @NonNull
  public final ImageView ivUnitCc;

  @NonNull
  public final ImageView ivUnitPs;

  @NonNull
  public final ImageView ivUnitRd;

  @NonNull
  public final ImageView ivUnitRo;

  @NonNull
  public final ImageView ivUnitSub;

  @NonNull
  public final ImageView ivVacanCc;

  @NonNull
  public final ImageView ivVacanPs;

  @NonNull
  public final ImageView ivVacanRd;

  @NonNull
  public final ImageView ivVacanRo;

  @NonNull
  public final ImageView ivVacanSub;

  /**
   * Each of the cycle, Hz, unit and vacan rows has a block and a line container; the count row has
   * no such pair in this class.
   */
  @NonNull
  public final LinearLayout linearModelBlockCycle;

  @NonNull
  public final LinearLayout linearModelBlockHz;

  @NonNull
  public final LinearLayout linearModelBlockUnit;

  @NonNull
  public final LinearLayout linearModelBlockVacan;

  @NonNull
  public final LinearLayout linearModelLineCycle;

  @NonNull
  public final LinearLayout linearModelLineHz;

  @NonNull
  public final LinearLayout linearModelLineUnit;

  @NonNull
  public final LinearLayout linearModelLineVacan;

  /**
   * Five RangeSeekBar fields from the jaygoo widget library, one for each of the count, cycle, Hz,
   * unit and vacan rows.
   */
  @NonNull
  public final RangeSeekBar sbSingleCount;

  @NonNull
  public final RangeSeekBar sbSingleCycle;

  @NonNull
  public final RangeSeekBar sbSingleHz;

  @NonNull
  public final RangeSeekBar sbSingleUnit;

  @NonNull
  public final RangeSeekBar sbSingleVacan;

  @NonNull
  public final TextView tvArranCycle;

  @NonNull
  public final TextView tvArranHz;

  @NonNull
  public final TextView tvArranUnit;

  @NonNull
  public final TextView tvArranVacan;

  /**
   * Despite the tv prefix, the add controls are ImageViews, the same type as ivCountSub and the
   * other sub controls.
   */
  @NonNull
  public final ImageView tvCountAdd;

  @NonNull
  public final ImageView tvCycleAdd;

  @NonNull
  public final ImageView tvHzAdd;

  @NonNull
  public final TextView tvProIntervalCount;

  @NonNull
  public final TextView tvProIntervalCycle;

  @NonNull
  public final TextView tvProIntervalHz;

  @NonNull
  public final TextView tvProIntervalUnit;

  @NonNull
  public final TextView tvProIntervalVacan;

  @NonNull
  public final TextView tvProPointCount;

  @NonNull
  public final TextView tvProPointCycle;

  @NonNull
  public final TextView tvProPointHz;

  @NonNull
  public final TextView tvProPointUnit;

  @NonNull
  public final TextView tvProPointVacan;

  @NonNull
  public final TextView tvTitleCount;

  @NonNull
  public final TextView tvTitleCycle;

  @NonNull
  public final TextView tvTitleHz;

  @NonNull
  public final TextView tvTitleUnitTime;

  @NonNull
  public final TextView tvTitleVacanTime;

  @NonNull
  public final ImageView tvUnitAdd;

  @NonNull
  public final ImageView tvVacanAdd;

  /**
   * getVm returns this field directly, so it holds null until something assigns it.
   */
  @Bindable
  protected ColorViewModel mVm;

  /**
   * getEl returns this field directly; like mVm it is null until assigned.
   */
  @Bindable
  protected ColorFlashFragment.EventFlashleListener mEl;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the view parameters arrive in the same
   * order as the field declarations and are stored one to one.
   */
  protected FragmentColorFlashZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCountSub, ImageView ivCycleCc, ImageView ivCyclePs, ImageView ivCycleRd,
      ImageView ivCycleRo, ImageView ivCycleSub, ImageView ivHzCc, ImageView ivHzPs,
      ImageView ivHzRd, ImageView ivHzRo, ImageView ivHzSub, ImageView ivUnitCc,
      ImageView ivUnitPs, ImageView ivUnitRd, ImageView ivUnitRo, ImageView ivUnitSub,
      ImageView ivVacanCc, ImageView ivVacanPs, ImageView ivVacanRd, ImageView ivVacanRo,
      ImageView ivVacanSub, LinearLayout linearModelBlockCycle, LinearLayout linearModelBlockHz,
      LinearLayout linearModelBlockUnit, LinearLayout linearModelBlockVacan,
      LinearLayout linearModelLineCycle, LinearLayout linearModelLineHz,
      LinearLayout linearModelLineUnit, LinearLayout linearModelLineVacan,
      RangeSeekBar sbSingleCount, RangeSeekBar sbSingleCycle, RangeSeekBar sbSingleHz,
      RangeSeekBar sbSingleUnit, RangeSeekBar sbSingleVacan, TextView tvArranCycle,
      TextView tvArranHz, TextView tvArranUnit, TextView tvArranVacan, ImageView tvCountAdd,
      ImageView tvCycleAdd, ImageView tvHzAdd, TextView tvProIntervalCount,
      TextView tvProIntervalCycle, TextView tvProIntervalHz, TextView tvProIntervalUnit,
      TextView tvProIntervalVacan, TextView tvProPointCount, TextView tvProPointCycle,
      TextView tvProPointHz, TextView tvProPointUnit, TextView tvProPointVacan, TextView tvTitleCount,
      TextView tvTitleCycle, TextView tvTitleHz, TextView tvTitleUnitTime, TextView tvTitleVacanTime,
      ImageView tvUnitAdd, ImageView tvVacanAdd) {
    // Java requires the superclass constructor to run first; it receives the binding component and
    // the root view before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCountSub = ivCountSub;
    this.ivCycleCc = ivCycleCc;
    this.ivCyclePs = ivCyclePs;
    this.ivCycleRd = ivCycleRd;
    this.ivCycleRo = ivCycleRo;
    this.ivCycleSub = ivCycleSub;
    this.ivHzCc = ivHzCc;
    this.ivHzPs = ivHzPs;
    this.ivHzRd = ivHzRd;
    this.ivHzRo = ivHzRo;
    this.ivHzSub = ivHzSub;
    this.ivUnitCc = ivUnitCc;
    this.ivUnitPs = ivUnitPs;
    this.ivUnitRd = ivUnitRd;
    this.ivUnitRo = ivUnitRo;
    this.ivUnitSub = ivUnitSub;
    this.ivVacanCc = ivVacanCc;
    this.ivVacanPs = ivVacanPs;
    this.ivVacanRd = ivVacanRd;
    this.ivVacanRo = ivVacanRo;
    this.ivVacanSub = ivVacanSub;
    this.linearModelBlockCycle = linearModelBlockCycle;
    this.linearModelBlockHz = linearModelBlockHz;
    this.linearModelBlockUnit = linearModelBlockUnit;
    this.linearModelBlockVacan = linearModelBlockVacan;
    this.linearModelLineCycle = linearModelLineCycle;
    this.linearModelLineHz = linearModelLineHz;
    this.linearModelLineUnit = linearModelLineUnit;
    this.linearModelLineVacan = linearModelLineVacan;
    this.sbSingleCount = sbSingleCount;
    this.sbSingleCycle = sbSingleCycle;
    this.sbSingleHz = sbSingleHz;
    this.sbSingleUnit = sbSingleUnit;
    this.sbSingleVacan = sbSingleVacan;
    this.tvArranCycle = tvArranCycle;
    this.tvArranHz = tvArranHz;
    this.tvArranUnit = tvArranUnit;
    this.tvArranVacan = tvArranVacan;
    this.tvCountAdd = tvCountAdd;
    this.tvCycleAdd = tvCycleAdd;
    this.tvHzAdd = tvHzAdd;
    this.tvProIntervalCount = tvProIntervalCount;
    this.tvProIntervalCycle = tvProIntervalCycle;
    this.tvProIntervalHz = tvProIntervalHz;
    this.tvProIntervalUnit = tvProIntervalUnit;
    this.tvProIntervalVacan = tvProIntervalVacan;
    this.tvProPointCount = tvProPointCount;
    this.tvProPointCycle = tvProPointCycle;
    this.tvProPointHz = tvProPointHz;
    this.tvProPointUnit = tvProPointUnit;
    this.tvProPointVacan = tvProPointVacan;
    this.tvTitleCount = tvTitleCount;
    this.tvTitleCycle = tvTitleCycle;
    this.tvTitleHz = tvTitleHz;
    this.tvTitleUnitTime = tvTitleUnitTime;
    this.tvTitleVacanTime = tvTitleVacanTime;
    this.tvUnitAdd = tvUnitAdd;
    this.tvVacanAdd = tvVacanAdd;
  }

  /**
   * Abstract, so the subclass decides how a new view model is stored and applied to the views; the
   * annotation allows null.
   */
  public abstract void setVm(@Nullable ColorViewModel vm);

  @Nullable
  public ColorViewModel getVm() {
    return mVm;
  }

  /**
   * Like setVm, this accepts null and leaves storage of the listener to the subclass; getEl reads
   * mEl afterwards.
   */
  public abstract void setEl(@Nullable ColorFlashFragment.EventFlashleListener el);

  @Nullable
  public ColorFlashFragment.EventFlashleListener getEl() {
    return mEl;
  }

  @NonNull
  public static FragmentColorFlashZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so callers need not pass one. root and
    // attachToRoot have the same meaning as in LayoutInflater.inflate, where root also provides
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentColorFlashZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated in favour of the overload without a component. inflateInternal inflates
    // R.layout.fragment_color_flash_z and returns the binding created for it, typed as this class.
    return ViewDataBinding.<FragmentColorFlashZBinding>inflateInternal(inflater, R.layout.fragment_color_flash_z, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentColorFlashZBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the layout is inflated unattached, and its root layout params are not
    // resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentColorFlashZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned binding's root view has no parent and the
    // caller must attach it.
    return ViewDataBinding.<FragmentColorFlashZBinding>inflateInternal(inflater, R.layout.fragment_color_flash_z, null, false, component);
  }

  @NonNull
  public static FragmentColorFlashZBinding bind(@NonNull View view) {
    // Binds an already inflated view, such as one a fragment has inflated itself, using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentColorFlashZBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks up a binding by the layout id; the cast requires that the view came
    // from fragment_color_flash_z.
    return (FragmentColorFlashZBinding)bind(component, view, R.layout.fragment_color_flash_z);
  }
}
