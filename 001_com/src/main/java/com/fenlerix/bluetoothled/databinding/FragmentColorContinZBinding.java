/*
 * Declares the typed view handles and two bindable variables for the fragment_color_contin_z
 * layout, plus static entry points that either inflate that layout or attach to a view already
 * inflated from it. The views form five groups, Cycle, FadeIn, FadeOut, Hz and Count. Each group
 * has sub and add buttons, a RangeSeekBar, and title, point and interval labels. The first four
 * also carry Cc, Ps, Rd and Ro icons, model rows and an Arran label, and the two fade groups add
 * curve icons, curve rows and a curve label. Every field is final and assigned once in the
 * protected constructor, while a subclass supplies setVm and setEl.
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
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorContinFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorViewModel;

import skin.support.widget.SkinCompatTextView;

public abstract class FragmentColorContinZBinding extends ViewDataBinding {
  /**
   * Count group controls; unlike the other groups, Count has no Cc, Ps, Rd or Ro icons and no
   * model rows.
   */
  @NonNull
  public final ImageView ivCountSub;

  /**
   * The Cycle, FadeIn, FadeOut and Hz groups each have one icon field per suffix Cc, Ps, Rd and
   * Ro, so a field is found by group name plus suffix.
   */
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

  /**
   * Curve icons exist only for FadeIn and FadeOut, matching the linearCurveBlock and
   * linearCurveLine rows declared below.
   */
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

  /**
   * Curve rows come in a block and line pair for each fade group only.
   */
  @NonNull
  public final LinearLayout linearCurveBlockFadeIn;

  @NonNull
  public final LinearLayout linearCurveBlockFadeOut;

  @NonNull
  public final LinearLayout linearCurveLineFadeIn;

  @NonNull
  public final LinearLayout linearCurveLineFadeOut;

  /**
   * Model rows come in a block and line pair for each of Cycle, FadeIn, FadeOut and Hz.
   */
  @NonNull
  public final LinearLayout linearModelBlockCycle;

  @NonNull
  public final LinearLayout linearModelBlockFadeIn;

  @NonNull
  public final LinearLayout linearModelBlockFadeOut;

  @NonNull
  public final LinearLayout linearModelBlockHz;

  @NonNull
  public final LinearLayout linearModelLineCycle;

  @NonNull
  public final LinearLayout linearModelLineFadeIn;

  @NonNull
  public final LinearLayout linearModelLineFadeOut;

  @NonNull
  public final LinearLayout linearModelLineHz;

  /**
   * RangeSeekBar here is the com.jaygoo.widget class from the import, not the app's
   * view.seekbar.RangeSeekBar used by the CCT binding, so the two must not be mixed in casts.
   */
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

  /**
   * One Arran label for each of the four groups that have model rows; Count has none.
   */
  @NonNull
  public final TextView tvArranCycle;

  @NonNull
  public final TextView tvArranFadeIn;

  @NonNull
  public final TextView tvArranFadeOut;

  @NonNull
  public final TextView tvArranHz;

  /**
   * The add buttons such as tvCountAdd are typed ImageView even though they carry the tv prefix.
   */
  @NonNull
  public final ImageView tvCountAdd;

  /**
   * Curve labels exist only for the two fade groups, beside their curve rows.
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
   * Each of the five groups has one interval label and one point label, in the same group order as
   * the seek bars.
   */
  @NonNull
  public final TextView tvProIntervalCount;

  @NonNull
  public final TextView tvProIntervalCycle;

  @NonNull
  public final TextView tvProIntervalFadeIn;

  /**
   * Only the FadeOut interval and point labels are typed SkinCompatTextView; the other groups'
   * matching labels are plain TextView.
   */
  @NonNull
  public final SkinCompatTextView tvProIntervalFadeOut;

  @NonNull
  public final TextView tvProIntervalHz;

  @NonNull
  public final TextView tvProPointCount;

  @NonNull
  public final TextView tvProPointCycle;

  @NonNull
  public final TextView tvProPointFadeIn;

  @NonNull
  public final SkinCompatTextView tvProPointFadeOut;

  @NonNull
  public final TextView tvProPointHz;

  /**
   * One title label per group, five in all.
   */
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

  /**
   * Null until a subclass's setVm stores a value; getVm returns whatever was last stored.
   */
  @Bindable
  protected ColorViewModel mVm;

  /**
   * Listener from ColorContinFragment, stored through the abstract setEl and read back by getEl;
   * null until set.
   */
  @Bindable
  protected ColorContinFragment.EventHandleListener mEl;

  /**
   * Parameters follow the alphabetical order of the field names. A caller must keep that order
   * exactly, because many parameters share a type, and swapped ImageViews or TextViews would still
   * compile.
   */
  protected FragmentColorContinZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCountSub, ImageView ivCycleCc, ImageView ivCyclePs, ImageView ivCycleRd,
      ImageView ivCycleRo, ImageView ivCycleSub, ImageView ivFadeInCc, ImageView ivFadeInCurveCc,
      ImageView ivFadeInCurvePs, ImageView ivFadeInCurveRd, ImageView ivFadeInCurveRo,
      ImageView ivFadeInPs, ImageView ivFadeInRd, ImageView ivFadeInRo, ImageView ivFadeInSub,
      ImageView ivFadeOutCc, ImageView ivFadeOutCurveCc, ImageView ivFadeOutCurvePs,
      ImageView ivFadeOutCurveRd, ImageView ivFadeOutCurveRo, ImageView ivFadeOutPs,
      ImageView ivFadeOutRd, ImageView ivFadeOutRo, ImageView ivFadeOutSub, ImageView ivHzCc,
      ImageView ivHzPs, ImageView ivHzRd, ImageView ivHzRo, ImageView ivHzSub,
      LinearLayout linearCurveBlockFadeIn, LinearLayout linearCurveBlockFadeOut,
      LinearLayout linearCurveLineFadeIn, LinearLayout linearCurveLineFadeOut,
      LinearLayout linearModelBlockCycle, LinearLayout linearModelBlockFadeIn,
      LinearLayout linearModelBlockFadeOut, LinearLayout linearModelBlockHz,
      LinearLayout linearModelLineCycle, LinearLayout linearModelLineFadeIn,
      LinearLayout linearModelLineFadeOut, LinearLayout linearModelLineHz,
      RangeSeekBar sbSingleCount, RangeSeekBar sbSingleCycle, RangeSeekBar sbSingleFadeIn,
      RangeSeekBar sbSingleFadeOut, RangeSeekBar sbSingleHz, TextView tvArranCycle,
      TextView tvArranFadeIn, TextView tvArranFadeOut, TextView tvArranHz, ImageView tvCountAdd,
      TextView tvCurveFadeIn, TextView tvCurveFadeOut, ImageView tvCycleAdd, ImageView tvFadeInAdd,
      ImageView tvFadeOutAdd, ImageView tvHzAdd, TextView tvProIntervalCount,
      TextView tvProIntervalCycle, TextView tvProIntervalFadeIn,
      SkinCompatTextView tvProIntervalFadeOut, TextView tvProIntervalHz, TextView tvProPointCount,
      TextView tvProPointCycle, TextView tvProPointFadeIn, SkinCompatTextView tvProPointFadeOut,
      TextView tvProPointHz, TextView tvTitleCount, TextView tvTitleCycle, TextView tvTitleFadeIn,
      TextView tvTitleFadeOut, TextView tvTitleHz) {
    // _localFieldCount sizes the base class's table of observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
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
    this.linearCurveBlockFadeIn = linearCurveBlockFadeIn;
    this.linearCurveBlockFadeOut = linearCurveBlockFadeOut;
    this.linearCurveLineFadeIn = linearCurveLineFadeIn;
    this.linearCurveLineFadeOut = linearCurveLineFadeOut;
    this.linearModelBlockCycle = linearModelBlockCycle;
    this.linearModelBlockFadeIn = linearModelBlockFadeIn;
    this.linearModelBlockFadeOut = linearModelBlockFadeOut;
    this.linearModelBlockHz = linearModelBlockHz;
    this.linearModelLineCycle = linearModelLineCycle;
    this.linearModelLineFadeIn = linearModelLineFadeIn;
    this.linearModelLineFadeOut = linearModelLineFadeOut;
    this.linearModelLineHz = linearModelLineHz;
    this.sbSingleCount = sbSingleCount;
    this.sbSingleCycle = sbSingleCycle;
    this.sbSingleFadeIn = sbSingleFadeIn;
    this.sbSingleFadeOut = sbSingleFadeOut;
    this.sbSingleHz = sbSingleHz;
    this.tvArranCycle = tvArranCycle;
    this.tvArranFadeIn = tvArranFadeIn;
    this.tvArranFadeOut = tvArranFadeOut;
    this.tvArranHz = tvArranHz;
    this.tvCountAdd = tvCountAdd;
    this.tvCurveFadeIn = tvCurveFadeIn;
    this.tvCurveFadeOut = tvCurveFadeOut;
    this.tvCycleAdd = tvCycleAdd;
    this.tvFadeInAdd = tvFadeInAdd;
    this.tvFadeOutAdd = tvFadeOutAdd;
    this.tvHzAdd = tvHzAdd;
    this.tvProIntervalCount = tvProIntervalCount;
    this.tvProIntervalCycle = tvProIntervalCycle;
    this.tvProIntervalFadeIn = tvProIntervalFadeIn;
    this.tvProIntervalFadeOut = tvProIntervalFadeOut;
    this.tvProIntervalHz = tvProIntervalHz;
    this.tvProPointCount = tvProPointCount;
    this.tvProPointCycle = tvProPointCycle;
    this.tvProPointFadeIn = tvProPointFadeIn;
    this.tvProPointFadeOut = tvProPointFadeOut;
    this.tvProPointHz = tvProPointHz;
    this.tvTitleCount = tvTitleCount;
    this.tvTitleCycle = tvTitleCycle;
    this.tvTitleFadeIn = tvTitleFadeIn;
    this.tvTitleFadeOut = tvTitleFadeOut;
    this.tvTitleHz = tvTitleHz;
  }

  /**
   * Abstract, so the implementing subclass decides whether storing a vm marks the binding dirty.
   */
  public abstract void setVm(@Nullable ColorViewModel vm);

  @Nullable
  public ColorViewModel getVm() {
    return mVm;
  }

  public abstract void setEl(@Nullable ColorContinFragment.EventHandleListener el);

  @Nullable
  public ColorContinFragment.EventHandleListener getEl() {
    return mEl;
  }

  @NonNull
  public static FragmentColorContinZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentColorContinZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_color_contin_z under root, attaching it only when
    // attachToRoot is true, and returns the binding for the new tree.
    return ViewDataBinding.<FragmentColorContinZBinding>inflateInternal(inflater, R.layout.fragment_color_contin_z, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentColorContinZBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, taking the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentColorContinZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the new tree is not attached anywhere.
    return ViewDataBinding.<FragmentColorContinZBinding>inflateInternal(inflater, R.layout.fragment_color_contin_z, null, false, component);
  }

  public static FragmentColorContinZBinding bind(@NonNull View view) {
    // Attaches to an existing view instead of inflating, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentColorContinZBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from fragment_color_contin_z, since the layout id
    // passed here and the cast both assume that layout.
    return (FragmentColorContinZBinding)bind(component, view, R.layout.fragment_color_contin_z);
  }
}
