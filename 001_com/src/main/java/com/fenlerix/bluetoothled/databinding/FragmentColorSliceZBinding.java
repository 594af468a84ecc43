/*
 * Holds typed references to the views of the layout R.layout.fragment_color_slice_z, plus two
 * bindable variables: a ColorViewModel and a ColorSliceFragment.EventaSliceListener. Callers
 * obtain an instance only through the static inflate or bind factories, which pass the layout id
 * to ViewDataBinding.inflateInternal or ViewDataBinding.bind and return a concrete subclass. That
 * subclass implements setVm and setEl, and its binding expressions read the mVm and mEl fields
 * declared here. The expected order is to inflate or bind first, then set the view model and
 * listener, so the layout's expressions have data to evaluate.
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
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorSliceFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorViewModel;

/**
 * Abstract because setVm and setEl have no body here; every instance comes from the factories
 * below, never from direct construction outside a subclass, since the constructor is protected.
 */
public abstract class FragmentColorSliceZBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivChanceCc;

  @NonNull
  public final ImageView ivChancePs;

  @NonNull
  public final ImageView ivChanceRd;

  @NonNull
  public final ImageView ivChanceRo;

  @NonNull
  public final ImageView ivChanceSub;

  @NonNull
  public final ImageView ivCoiCc;

  @NonNull
  public final ImageView ivCoiPs;

  @NonNull
  public final ImageView ivCoiRd;

  @NonNull
  public final ImageView ivCoiRo;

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
  public final ImageView ivFadeInCc;

  @NonNull
  public final ImageView ivFadeInCurveCc;

  @NonNull
  public final ImageView ivFadeInCurvePs;

  @NonNull
  public final ImageView ivFadeInCurveRd;

  @NonNull
  public final ImageView ivFadeInCurveRo;

  @NonNull
  public final ImageView ivFadeInPs;

  @NonNull
  public final ImageView ivFadeInRd;

  @NonNull
  public final ImageView ivFadeInRo;

  /**
   * The fields ending in Sub, such as this one and ivCountSub, are the only iv fields of each
   * group without Cc, Ps, Rd or Ro siblings in the Count group. Count has a Sub image and an Add
   * image but none of those four suffixes.
   */
  @NonNull
  public final ImageView ivFadeInSub;

  @NonNull
  public final ImageView ivFadeOutCc;

  @NonNull
  public final ImageView ivFadeOutCurveCc;

  @NonNull
  public final ImageView ivFadeOutCurvePs;

  @NonNull
  public final ImageView ivFadeOutCurveRd;

  @NonNull
  public final ImageView ivFadeOutCurveRo;

  @NonNull
  public final ImageView ivFadeOutPs;

  @NonNull
  public final ImageView ivFadeOutRd;

  @NonNull
  public final ImageView ivFadeOutRo;

  @NonNull
  public final ImageView ivFadeOutSub;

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
  public final ImageView ivRatioCc;

  @NonNull
  public final ImageView ivRatioPs;

  @NonNull
  public final ImageView ivRatioRd;

  @NonNull
  public final ImageView ivRatioRo;

  @NonNull
  public final ImageView ivRatioSub;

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
   * LinearLayout containers come in Block and Line pairs for the same groups as the images above.
   * Only FadeIn and FadeOut also have Curve Block and Curve Line containers, matching the
   * ivFadeInCurve and ivFadeOutCurve images.
   */
  @NonNull
  public final LinearLayout linearCurveBlockFadeIn;

  @NonNull
  public final LinearLayout linearCurveBlockFadeOut;

  @NonNull
  public final LinearLayout linearCurveLineFadeIn;

  @NonNull
  public final LinearLayout linearCurveLineFadeOut;

  @NonNull
  public final LinearLayout linearModelBlockChance;

  @NonNull
  public final LinearLayout linearModelBlockCoi;

  @NonNull
  public final LinearLayout linearModelBlockCycle;

  @NonNull
  public final LinearLayout linearModelBlockFadeIn;

  @NonNull
  public final LinearLayout linearModelBlockFadeOut;

  @NonNull
  public final LinearLayout linearModelBlockHz;

  @NonNull
  public final LinearLayout linearModelBlockRatio;

  @NonNull
  public final LinearLayout linearModelBlockUnit;

  @NonNull
  public final LinearLayout linearModelBlockVacan;

  @NonNull
  public final LinearLayout linearModelLineChance;

  @NonNull
  public final LinearLayout linearModelLineCoi;

  @NonNull
  public final LinearLayout linearModelLineCycle;

  @NonNull
  public final LinearLayout linearModelLineFadeIn;

  @NonNull
  public final LinearLayout linearModelLineFadeOut;

  @NonNull
  public final LinearLayout linearModelLineHz;

  @NonNull
  public final LinearLayout linearModelLineRatio;

  @NonNull
  public final LinearLayout linearModelLineUnit;

  @NonNull
  public final LinearLayout linearModelLineVacan;

  /**
   * One RangeSeekBar per group, nine in all, including Count. Unlike the container and image
   * groups, there is no seek bar for Coi. Code that walks the groups by name must treat Count and
   * Coi as distinct sets.
   */
  @NonNull
  public final RangeSeekBar sbSingleChance;

  @NonNull
  public final RangeSeekBar sbSingleCount;

  @NonNull
  public final RangeSeekBar sbSingleCycle;

  @NonNull
  public final RangeSeekBar sbSingleFadeIn;

  @NonNull
  public final RangeSeekBar sbSingleFadeOut;

  @NonNull
  public final RangeSeekBar sbSingleHz;

  @NonNull
  public final RangeSeekBar sbSingleRatio;

  @NonNull
  public final RangeSeekBar sbSingleUnit;

  @NonNull
  public final RangeSeekBar sbSingleVacan;

  /**
   * TextViews prefixed tvArran cover eight of the groups, and Chance, FadeIn, FadeOut, Hz and
   * Ratio each add a separate title TextView. Note the lowercase "title" suffix when referencing
   * them.
   */
  @NonNull
  public final TextView tvArranChance;

  @NonNull
  public final TextView tvArranChancetitle;

  @NonNull
  public final TextView tvArranCoi;

  @NonNull
  public final TextView tvArranCycle;

  @NonNull
  public final TextView tvArranFadeIn;

  @NonNull
  public final TextView tvArranFadeIntitle;

  @NonNull
  public final TextView tvArranFadeOut;

  @NonNull
  public final TextView tvArranFadeOuttitle;

  @NonNull
  public final TextView tvArranHz;

  @NonNull
  public final TextView tvArranHztitle;

  @NonNull
  public final TextView tvArranRatio;

  @NonNull
  public final TextView tvArranRatiotitle;

  @NonNull
  public final TextView tvArranUnit;

  @NonNull
  public final TextView tvArranVacan;

  /**
   * Although named with the tv prefix, this field and the other fields ending in Add are typed
   * ImageView, not TextView. Code treating them as text views must go through the declared type,
   * or casting will fail at run time.
   */
  @NonNull
  public final ImageView tvChanceAdd;

  @NonNull
  public final ImageView tvCountAdd;

  /**
   * The only Curve text views are tvCurveFadeIn and tvCurveFadeOut, paired with the FadeIn and
   * FadeOut curve containers above.
   */
  @NonNull
  public final TextView tvCurveFadeIn;

  @NonNull
  public final TextView tvCurveFadeOut;

  @NonNull
  public final ImageView tvCycleAdd;

  @NonNull
  public final ImageView tvFadeInAdd;

  @NonNull
  public final ImageView tvFadeOutAdd;

  @NonNull
  public final ImageView tvHzAdd;

  /**
   * The tvProInterval and tvProPoint TextViews each form a set of nine, one per seek bar group,
   * keyed by the same suffixes as the sbSingle bars.
   */
  @NonNull
  public final TextView tvProIntervalChance;

  @NonNull
  public final TextView tvProIntervalCount;

  @NonNull
  public final TextView tvProIntervalCycle;

  @NonNull
  public final TextView tvProIntervalFadeIn;

  @NonNull
  public final TextView tvProIntervalFadeOut;

  @NonNull
  public final TextView tvProIntervalHz;

  @NonNull
  public final TextView tvProIntervalRatio;

  @NonNull
  public final TextView tvProIntervalUnit;

  @NonNull
  public final TextView tvProIntervalVacan;

  @NonNull
  public final TextView tvProPointChance;

  @NonNull
  public final TextView tvProPointCount;

  @NonNull
  public final TextView tvProPointCycle;

  @NonNull
  public final TextView tvProPointFadeIn;

  @NonNull
  public final TextView tvProPointFadeOut;

  @NonNull
  public final TextView tvProPointHz;

  @NonNull
  public final TextView tvProPointRatio;

  @NonNull
  public final TextView tvProPointUnit;

  @NonNull
  public final TextView tvProPointVacan;

  @NonNull
  public final ImageView tvRatioAdd;

  /**
   * Title TextViews for the same nine groups. Vacan is the exception: its field is named
   * tvTitleVacanTime rather than tvTitleVacan.
   */
  @NonNull
  public final TextView tvTitleChance;

  @NonNull
  public final TextView tvTitleCount;

  @NonNull
  public final TextView tvTitleCycle;

  @NonNull
  public final TextView tvTitleFadeIn;

  @NonNull
  public final TextView tvTitleFadeOut;

  @NonNull
  public final TextView tvTitleHz;

  @NonNull
  public final TextView tvTitleRatio;

  @NonNull
  public final TextView tvTitleUnit;

  @NonNull
  public final TextView tvTitleVacanTime;

  @NonNull
  public final ImageView tvUnitAdd;

  @NonNull
  public final ImageView tvVacanAdd;

  @Bindable
  protected ColorViewModel mVm;

  /**
   * Listener variable for the layout's event bindings. Like mVm, it is null until setEl or the
   * subclass assigns it.
   */
  @Bindable
  protected ColorSliceFragment.EventaSliceListener mEl;

  /**
   * Positional constructor. The subclass must pass views in exactly this parameter order, and many
   * neighbouring parameters share a type. Swapping two ImageView or TextView arguments would
   * compile, yet wire each field to the wrong view. _localFieldCount goes to ViewDataBinding as
   * the number of observable local fields it tracks.
   */
  protected FragmentColorSliceZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivChanceCc, ImageView ivChancePs, ImageView ivChanceRd, ImageView ivChanceRo,
      ImageView ivChanceSub, ImageView ivCoiCc, ImageView ivCoiPs, ImageView ivCoiRd,
      ImageView ivCoiRo, ImageView ivCountSub, ImageView ivCycleCc, ImageView ivCyclePs,
      ImageView ivCycleRd, ImageView ivCycleRo, ImageView ivCycleSub, ImageView ivFadeInCc,
      ImageView ivFadeInCurveCc, ImageView ivFadeInCurvePs, ImageView ivFadeInCurveRd,
      ImageView ivFadeInCurveRo, ImageView ivFadeInPs, ImageView ivFadeInRd, ImageView ivFadeInRo,
      ImageView ivFadeInSub, ImageView ivFadeOutCc, ImageView ivFadeOutCurveCc,
      ImageView ivFadeOutCurvePs, ImageView ivFadeOutCurveRd, ImageView ivFadeOutCurveRo,
      ImageView ivFadeOutPs, ImageView ivFadeOutRd, ImageView ivFadeOutRo, ImageView ivFadeOutSub,
      ImageView ivHzCc, ImageView ivHzPs, ImageView ivHzRd, ImageView ivHzRo, ImageView ivHzSub,
      ImageView ivRatioCc, ImageView ivRatioPs, ImageView ivRatioRd, ImageView ivRatioRo,
      ImageView ivRatioSub, ImageView ivUnitCc, ImageView ivUnitPs, ImageView ivUnitRd,
      ImageView ivUnitRo, ImageView ivUnitSub, ImageView ivVacanCc, ImageView ivVacanPs,
      ImageView ivVacanRd, ImageView ivVacanRo, ImageView ivVacanSub,
      LinearLayout linearCurveBlockFadeIn, LinearLayout linearCurveBlockFadeOut,
      LinearLayout linearCurveLineFadeIn, LinearLayout linearCurveLineFadeOut,
      LinearLayout linearModelBlockChance, LinearLayout linearModelBlockCoi,
      LinearLayout linearModelBlockCycle, LinearLayout linearModelBlockFadeIn,
      LinearLayout linearModelBlockFadeOut, LinearLayout linearModelBlockHz,
      LinearLayout linearModelBlockRatio, LinearLayout linearModelBlockUnit,
      LinearLayout linearModelBlockVacan, LinearLayout linearModelLineChance,
      LinearLayout linearModelLineCoi, LinearLayout linearModelLineCycle,
      LinearLayout linearModelLineFadeIn, LinearLayout linearModelLineFadeOut,
      LinearLayout linearModelLineHz, LinearLayout linearModelLineRatio,
      LinearLayout linearModelLineUnit, LinearLayout linearModelLineVacan,
      RangeSeekBar sbSingleChance, RangeSeekBar sbSingleCount, RangeSeekBar sbSingleCycle,
      RangeSeekBar sbSingleFadeIn, RangeSeekBar sbSingleFadeOut, RangeSeekBar sbSingleHz,
      RangeSeekBar sbSingleRatio, RangeSeekBar sbSingleUnit, RangeSeekBar sbSingleVacan,
      TextView tvArranChance, TextView tvArranChancetitle, TextView tvArranCoi,
      TextView tvArranCycle, TextView tvArranFadeIn, TextView tvArranFadeIntitle,
      TextView tvArranFadeOut, TextView tvArranFadeOuttitle, TextView tvArranHz,
      TextView tvArranHztitle, TextView tvArranRatio, TextView tvArranRatiotitle,
      TextView tvArranUnit, TextView tvArranVacan, ImageView tvChanceAdd, ImageView tvCountAdd,
      TextView tvCurveFadeIn, TextView tvCurveFadeOut, ImageView tvCycleAdd, ImageView tvFadeInAdd,
      ImageView tvFadeOutAdd, ImageView tvHzAdd, TextView tvProIntervalChance,
      TextView tvProIntervalCount, TextView tvProIntervalCycle, TextView tvProIntervalFadeIn,
      TextView tvProIntervalFadeOut, TextView tvProIntervalHz, TextView tvProIntervalRatio,
      TextView tvProIntervalUnit, TextView tvProIntervalVacan, TextView tvProPointChance,
      TextView tvProPointCount, TextView tvProPointCycle, TextView tvProPointFadeIn,
      TextView tvProPointFadeOut, TextView tvProPointHz, TextView tvProPointRatio,
      TextView tvProPointUnit, TextView tvProPointVacan, ImageView tvRatioAdd,
      TextView tvTitleChance, TextView tvTitleCount, TextView tvTitleCycle, TextView tvTitleFadeIn,
      TextView tvTitleFadeOut, TextView tvTitleHz, TextView tvTitleRatio, TextView tvTitleUnit,
      TextView tvTitleVacanTime, ImageView tvUnitAdd, ImageView tvVacanAdd) {
    // The superclass must be initialised first so the root view and binding component are
    // registered before any field is read.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one parameter into the field of the same name. Adding or removing a
    // view means changing the field, the parameter list and this block together.
    this.ivChanceCc = ivChanceCc;
    this.ivChancePs = ivChancePs;
    this.ivChanceRd = ivChanceRd;
    this.ivChanceRo = ivChanceRo;
    this.ivChanceSub = ivChanceSub;
    this.ivCoiCc = ivCoiCc;
    this.ivCoiPs = ivCoiPs;
    this.ivCoiRd = ivCoiRd;
    this.ivCoiRo = ivCoiRo;
    this.ivCountSub = ivCountSub;
    this.ivCycleCc = ivCycleCc;
    this.ivCyclePs = ivCyclePs;
    this.ivCycleRd = ivCycleRd;
    this.ivCycleRo = ivCycleRo;
    this.ivCycleSub = ivCycleSub;
    this.ivFadeInCc = ivFadeInCc;
    this.ivFadeInCurveCc = ivFadeInCurveCc;
    this.ivFadeInCurvePs = ivFadeInCurvePs;
    this.ivFadeInCurveRd = ivFadeInCurveRd;
    this.ivFadeInCurveRo = ivFadeInCurveRo;
    this.ivFadeInPs = ivFadeInPs;
    this.ivFadeInRd = ivFadeInRd;
    this.ivFadeInRo = ivFadeInRo;
    this.ivFadeInSub = ivFadeInSub;
    this.ivFadeOutCc = ivFadeOutCc;
    this.ivFadeOutCurveCc = ivFadeOutCurveCc;
    this.ivFadeOutCurvePs = ivFadeOutCurvePs;
    this.ivFadeOutCurveRd = ivFadeOutCurveRd;
    this.ivFadeOutCurveRo = ivFadeOutCurveRo;
    this.ivFadeOutPs = ivFadeOutPs;
    this.ivFadeOutRd = ivFadeOutRd;
    this.ivFadeOutRo = ivFadeOutRo;
    this.ivFadeOutSub = ivFadeOutSub;
    this.ivHzCc = ivHzCc;
    this.ivHzPs = ivHzPs;
    this.ivHzRd = ivHzRd;
    this.ivHzRo = ivHzRo;
    this.ivHzSub = ivHzSub;
    this.ivRatioCc = ivRatioCc;
    this.ivRatioPs = ivRatioPs;
    this.ivRatioRd = ivRatioRd;
    this.ivRatioRo = ivRatioRo;
    this.ivRatioSub = ivRatioSub;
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
    this.linearCurveBlockFadeIn = linearCurveBlockFadeIn;
    this.linearCurveBlockFadeOut = linearCurveBlockFadeOut;
    this.linearCurveLineFadeIn = linearCurveLineFadeIn;
    this.linearCurveLineFadeOut = linearCurveLineFadeOut;
    this.linearModelBlockChance = linearModelBlockChance;
    this.linearModelBlockCoi = linearModelBlockCoi;
    this.linearModelBlockCycle = linearModelBlockCycle;
    this.linearModelBlockFadeIn = linearModelBlockFadeIn;
    this.linearModelBlockFadeOut = linearModelBlockFadeOut;
    this.linearModelBlockHz = linearModelBlockHz;
    this.linearModelBlockRatio = linearModelBlockRatio;
    this.linearModelBlockUnit = linearModelBlockUnit;
    this.linearModelBlockVacan = linearModelBlockVacan;
    this.linearModelLineChance = linearModelLineChance;
    this.linearModelLineCoi = linearModelLineCoi;
    this.linearModelLineCycle = linearModelLineCycle;
    this.linearModelLineFadeIn = linearModelLineFadeIn;
    this.linearModelLineFadeOut = linearModelLineFadeOut;
    this.linearModelLineHz = linearModelLineHz;
    this.linearModelLineRatio = linearModelLineRatio;
    this.linearModelLineUnit = linearModelLineUnit;
    this.linearModelLineVacan = linearModelLineVacan;
    this.sbSingleChance = sbSingleChance;
    this.sbSingleCount = sbSingleCount;
    this.sbSingleCycle = sbSingleCycle;
    this.sbSingleFadeIn = sbSingleFadeIn;
    this.sbSingleFadeOut = sbSingleFadeOut;
    this.sbSingleHz = sbSingleHz;
    this.sbSingleRatio = sbSingleRatio;
    this.sbSingleUnit = sbSingleUnit;
    this.sbSingleVacan = sbSingleVacan;
    this.tvArranChance = tvArranChance;
    this.tvArranChancetitle = tvArranChancetitle;
    this.tvArranCoi = tvArranCoi;
    this.tvArranCycle = tvArranCycle;
    this.tvArranFadeIn = tvArranFadeIn;
    this.tvArranFadeIntitle = tvArranFadeIntitle;
    this.tvArranFadeOut = tvArranFadeOut;
    this.tvArranFadeOuttitle = tvArranFadeOuttitle;
    this.tvArranHz = tvArranHz;
    this.tvArranHztitle = tvArranHztitle;
    this.tvArranRatio = tvArranRatio;
    this.tvArranRatiotitle = tvArranRatiotitle;
    this.tvArranUnit = tvArranUnit;
    this.tvArranVacan = tvArranVacan;
    this.tvChanceAdd = tvChanceAdd;
    this.tvCountAdd = tvCountAdd;
    this.tvCurveFadeIn = tvCurveFadeIn;
    this.tvCurveFadeOut = tvCurveFadeOut;
    this.tvCycleAdd = tvCycleAdd;
    this.tvFadeInAdd = tvFadeInAdd;
    this.tvFadeOutAdd = tvFadeOutAdd;
    this.tvHzAdd = tvHzAdd;
    this.tvProIntervalChance = tvProIntervalChance;
    this.tvProIntervalCount = tvProIntervalCount;
    this.tvProIntervalCycle = tvProIntervalCycle;
    this.tvProIntervalFadeIn = tvProIntervalFadeIn;
    this.tvProIntervalFadeOut = tvProIntervalFadeOut;
    this.tvProIntervalHz = tvProIntervalHz;
    this.tvProIntervalRatio = tvProIntervalRatio;
    this.tvProIntervalUnit = tvProIntervalUnit;
    this.tvProIntervalVacan = tvProIntervalVacan;
    this.tvProPointChance = tvProPointChance;
    this.tvProPointCount = tvProPointCount;
    this.tvProPointCycle = tvProPointCycle;
    this.tvProPointFadeIn = tvProPointFadeIn;
    this.tvProPointFadeOut = tvProPointFadeOut;
    this.tvProPointHz = tvProPointHz;
    this.tvProPointRatio = tvProPointRatio;
    this.tvProPointUnit = tvProPointUnit;
    this.tvProPointVacan = tvProPointVacan;
    this.tvRatioAdd = tvRatioAdd;
    this.tvTitleChance = tvTitleChance;
    this.tvTitleCount = tvTitleCount;
    this.tvTitleCycle = tvTitleCycle;
    this.tvTitleFadeIn = tvTitleFadeIn;
    this.tvTitleFadeOut = tvTitleFadeOut;
    this.tvTitleHz = tvTitleHz;
    this.tvTitleRatio = tvTitleRatio;
    this.tvTitleUnit = tvTitleUnit;
    this.tvTitleVacanTime = tvTitleVacanTime;
    this.tvUnitAdd = tvUnitAdd;
    this.tvVacanAdd = tvVacanAdd;
  }

  /**
   * The subclass supplies the body. It is expected to store vm into mVm and schedule a rebind, so
   * passing null clears the view model for the layout's expressions.
   */
  public abstract void setVm(@Nullable ColorViewModel vm);

  /**
   * Returns whatever mVm currently holds, which is null before any assignment.
   */
  @Nullable
  public ColorViewModel getVm() {
    return mVm;
  }

  /**
   * The subclass supplies the body, storing the listener for event bindings. Passing null leaves
   * handlers with no listener to call.
   */
  public abstract void setEl(@Nullable ColorSliceFragment.EventaSliceListener el);

  /**
   * Returns the stored listener, or null if none has been assigned.
   */
  @Nullable
  public ColorSliceFragment.EventaSliceListener getEl() {
    return mEl;
  }

  /**
   * Standard entry point for fragments and adapters: it inflates the layout against root,
   * following LayoutInflater rules for attachToRoot. It forwards to the four-argument overload
   * with the default binding component from DataBindingUtil.
   */
  @NonNull
  public static FragmentColorSliceZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Using DataBindingUtil.getDefaultComponent keeps this overload free of a component argument.
    // Any component set globally through DataBindingUtil is still applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentColorSliceZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is hard-wired, so this factory always builds a binding for
    // fragment_color_slice_z, regardless of the caller. With attachToRoot true and a non-null
    // root, the inflated tree is added to root.
    return ViewDataBinding.<FragmentColorSliceZBinding>inflateInternal(inflater, R.layout.fragment_color_slice_z, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent. The root view comes back detached, and the caller must add it to a
   * container, for example by returning it from a fragment's view creation.
   */
  @NonNull
  public static FragmentColorSliceZBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, as the three-argument overload does, so both paths
    // share one implementation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated counterpart that accepts a component but no parent.
   */
  @NonNull
  @Deprecated
  public static FragmentColorSliceZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null for root and false for attachToRoot means the layout's root LayoutParams are
    // not generated from a parent. They only take effect once the view is added to a container.
    return ViewDataBinding.<FragmentColorSliceZBinding>inflateInternal(inflater, R.layout.fragment_color_slice_z, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating a new one. The view is expected to be the
   * root of fragment_color_slice_z.
   */
  public static FragmentColorSliceZBinding bind(@NonNull View view) {
    // Uses the default binding component, mirroring the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant with an explicit component. It delegates to ViewDataBinding.bind with this
   * layout's id.
   */
  @Deprecated
  public static FragmentColorSliceZBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind returns a binding built for fragment_color_slice_z. If
    // the view belongs to a different layout, the cast throws ClassCastException instead of
    // returning a wrong binding.
    return (FragmentColorSliceZBinding)bind(component, view, R.layout.fragment_color_slice_z);
  }
}
