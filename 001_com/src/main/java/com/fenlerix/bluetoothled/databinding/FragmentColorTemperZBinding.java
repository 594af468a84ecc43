/*
 * Holds typed references to the views of the fragment_color_temper_z layout and two bindable
 * variables, a click listener and a view model. The views form three parallel groups named Tem,
 * Green and Bri/Bright. Each group has a RangeSeekBar, an add and a subtract button, four small
 * image buttons, point and interval labels, title labels, and line and block layouts. Every static
 * factory ends in ViewDataBinding.inflateInternal or bind with R.layout.fragment_color_temper_z,
 * so callers obtain an instance from those factories rather than from the constructor. The
 * listener must be set through setEl for clicks to reach it, and the getters return whatever the
 * setters last stored.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorTemperFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorViewModel;

/**
 * Abstract so that the implementation can decide how setting a variable marks bindings dirty,
 * while callers depend only on these view fields and accessors.
 */
public abstract class FragmentColorTemperZBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBriCc;

  @NonNull
  public final ImageView ivBriPs;

  @NonNull
  public final ImageView ivBriRd;

  @NonNull
  public final ImageView ivBriRo;

  @NonNull
  public final ImageView ivBrightSub;

  @NonNull
  public final ImageView ivGreenCc;

  @NonNull
  public final ImageView ivGreenPs;

  @NonNull
  public final ImageView ivGreenRd;

  @NonNull
  public final ImageView ivGreenRo;

  @NonNull
  public final ImageView ivGreenSub;

  @NonNull
  public final ImageView ivTemCc;

  @NonNull
  public final ImageView ivTemPs;

  @NonNull
  public final ImageView ivTemRd;

  @NonNull
  public final ImageView ivTemRo;

  @NonNull
  public final ImageView ivTemSub;

  @NonNull
  public final LinearLayout linearModelBlockBri;

  @NonNull
  public final LinearLayout linearModelBlockGreen;

  @NonNull
  public final LinearLayout linearModelBlockTem;

  @NonNull
  public final LinearLayout linearModelLineBri;

  @NonNull
  public final LinearLayout linearModelLineGreen;

  @NonNull
  public final LinearLayout linearModelLineTem;

  @NonNull
  public final RelativeLayout rvProPointTem;

  @NonNull
  public final RangeSeekBar sbSingleBright;

  @NonNull
  public final RangeSeekBar sbSingleGreen;

  @NonNull
  public final RangeSeekBar sbSingleTem;

  @NonNull
  public final TextView tvArranBri;

  @NonNull
  public final TextView tvArranBriTitle;

  @NonNull
  public final TextView tvArranGreen;

  @NonNull
  public final TextView tvArranGreentitle;

  @NonNull
  public final TextView tvArranTem;

  @NonNull
  public final TextView tvArranTemtitle;

  @NonNull
  public final ImageView tvBrightAdd;

  @NonNull
  public final ImageView tvGreenAdd;

  @NonNull
  public final TextView tvProIntervalBright;

  @NonNull
  public final TextView tvProIntervalGreen;

  @NonNull
  public final TextView tvProIntervalTem;

  @NonNull
  public final TextView tvProPointBright;

  @NonNull
  public final TextView tvProPointGreen;

  @NonNull
  public final TextView tvProPointTem;

  @NonNull
  public final ImageView tvTemAdd;

  @NonNull
  public final TextView tvTitleBright;

  @NonNull
  public final TextView tvTitleGreen;

  @NonNull
  public final TextView tvTitleTmp;

  /**
   * Target of every click on the layout's buttons and labels; while it is null the implementation
   * drops clicks instead of failing.
   */
  @Bindable
  protected ColorTemperFragment.EventaTemperListener mEl;

  /**
   * Stored for callers through getVm; the implementation's executeBindings never reads it.
   */
  @Bindable
  protected ColorViewModel mVm;

  /**
   * Takes every view already located in the inflated tree, in the same order as the fields;
   * _localFieldCount is the number of observable values the binding watches, and the
   * implementation passes 0.
   */
  protected FragmentColorTemperZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBriCc, ImageView ivBriPs, ImageView ivBriRd, ImageView ivBriRo,
      ImageView ivBrightSub, ImageView ivGreenCc, ImageView ivGreenPs, ImageView ivGreenRd,
      ImageView ivGreenRo, ImageView ivGreenSub, ImageView ivTemCc, ImageView ivTemPs,
      ImageView ivTemRd, ImageView ivTemRo, ImageView ivTemSub, LinearLayout linearModelBlockBri,
      LinearLayout linearModelBlockGreen, LinearLayout linearModelBlockTem,
      LinearLayout linearModelLineBri, LinearLayout linearModelLineGreen,
      LinearLayout linearModelLineTem, RelativeLayout rvProPointTem,
      RangeSeekBar sbSingleBright, RangeSeekBar sbSingleGreen, RangeSeekBar sbSingleTem,
      TextView tvArranBri, TextView tvArranBriTitle, TextView tvArranGreen,
      TextView tvArranGreentitle, TextView tvArranTem, TextView tvArranTemtitle,
      ImageView tvBrightAdd, ImageView tvGreenAdd, TextView tvProIntervalBright,
      TextView tvProIntervalGreen, TextView tvProIntervalTem, TextView tvProPointBright,
      TextView tvProPointGreen, TextView tvProPointTem, ImageView tvTemAdd,
      TextView tvTitleBright, TextView tvTitleGreen, TextView tvTitleTmp) {
    // The base class must be set up with the root and component before any field is used, so this
    // call comes first.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBriCc = ivBriCc;
    this.ivBriPs = ivBriPs;
    this.ivBriRd = ivBriRd;
    this.ivBriRo = ivBriRo;
    this.ivBrightSub = ivBrightSub;
    this.ivGreenCc = ivGreenCc;
    this.ivGreenPs = ivGreenPs;
    this.ivGreenRd = ivGreenRd;
    this.ivGreenRo = ivGreenRo;
    this.ivGreenSub = ivGreenSub;
    this.ivTemCc = ivTemCc;
    this.ivTemPs = ivTemPs;
    this.ivTemRd = ivTemRd;
    this.ivTemRo = ivTemRo;
    this.ivTemSub = ivTemSub;
    this.linearModelBlockBri = linearModelBlockBri;
    this.linearModelBlockGreen = linearModelBlockGreen;
    this.linearModelBlockTem = linearModelBlockTem;
    this.linearModelLineBri = linearModelLineBri;
    this.linearModelLineGreen = linearModelLineGreen;
    this.linearModelLineTem = linearModelLineTem;
    this.rvProPointTem = rvProPointTem;
    this.sbSingleBright = sbSingleBright;
    this.sbSingleGreen = sbSingleGreen;
    this.sbSingleTem = sbSingleTem;
    this.tvArranBri = tvArranBri;
    this.tvArranBriTitle = tvArranBriTitle;
    this.tvArranGreen = tvArranGreen;
    this.tvArranGreentitle = tvArranGreentitle;
    this.tvArranTem = tvArranTem;
    this.tvArranTemtitle = tvArranTemtitle;
    this.tvBrightAdd = tvBrightAdd;
    this.tvGreenAdd = tvGreenAdd;
    this.tvProIntervalBright = tvProIntervalBright;
    this.tvProIntervalGreen = tvProIntervalGreen;
    this.tvProIntervalTem = tvProIntervalTem;
    this.tvProPointBright = tvProPointBright;
    this.tvProPointGreen = tvProPointGreen;
    this.tvProPointTem = tvProPointTem;
    this.tvTemAdd = tvTemAdd;
    this.tvTitleBright = tvTitleBright;
    this.tvTitleGreen = tvTitleGreen;
    this.tvTitleTmp = tvTitleTmp;
  }

  /**
   * Abstract because the implementation also flags the change and requests a rebind, not just a
   * plain assignment.
   */
  public abstract void setEl(ColorTemperFragment.EventaTemperListener el);

  /**
   * Abstract for the same reason as setEl, although the implementation only stores the value.
   */
  public abstract void setVm(ColorViewModel vm);

  public ColorViewModel getVm() {
    return mVm;
  }

  public ColorTemperFragment.EventaTemperListener getEl() {
    return mEl;
  }

  /**
   * Uses the application's default binding component; when attachToRoot is false, root only
   * supplies layout parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static FragmentColorTemperZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout resource so the base class can inflate it and build the matching binding
   * subclass; a null component means none is used.
   */
  @NonNull
  @Deprecated
  public static FragmentColorTemperZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentColorTemperZBinding>inflateInternal(inflater, R.layout.fragment_color_temper_z, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root view gets no layout parameters from a container until
   * it is added to one.
   */
  @NonNull
  public static FragmentColorTemperZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentColorTemperZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null as the parent and false for attaching, which matches the single-argument inflate
    // above.
    return ViewDataBinding.<FragmentColorTemperZBinding>inflateInternal(inflater, R.layout.fragment_color_temper_z, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from fragment_color_temper_z, using the default
   * component, instead of inflating a new tree.
   */
  public static FragmentColorTemperZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentColorTemperZBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the cast relies on the view having come
    // from this exact layout.
    return (FragmentColorTemperZBinding)bind(component, view, R.layout.fragment_color_temper_z);
  }
}
