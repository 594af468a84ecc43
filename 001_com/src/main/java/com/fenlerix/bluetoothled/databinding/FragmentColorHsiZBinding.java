/*
 * Holds typed references to the views of the fragment_color_hsi_z layout and the two bindable
 * variables that layout carries, a ColorViewModel and a ColorHSIFragment.EventHsiListener. The
 * static inflate and bind methods create an instance for that layout, or attach one to an existing
 * view, through ViewDataBinding. Each overload without a component argument forwards to the one
 * that takes DataBindingUtil.getDefaultComponent(). The view fields are assigned once in the
 * constructor and are final for the binding's lifetime. Storing the variables is left to a
 * subclass through the abstract setVm and setEl, while the getters here just return the stored
 * fields.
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
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorHSIFragment;
import com.fenlerix.bluetoothled.ui.fragment.tool.manual.ColorViewModel;

/**
 * Abstract so that a concrete subclass supplies the view lookup and decides how a change to mVm or
 * mEl propagates to the views.
 */
public abstract class FragmentColorHsiZBinding extends ViewDataBinding {
  /**
   * The Bri, Satu and Tem groups each repeat the same set of image views with Cc, Ps, Rd, Ro and
   * Sub suffixes. The NonNull marker relies on the constructor receiving a real view for each one.
   */
  @NonNull
  public final ImageView ivBriCc;

  @NonNull
  public final ImageView ivBriPs;

  @NonNull
  public final ImageView ivBriRd;

  @NonNull
  public final ImageView ivBriRo;

  @NonNull
  public final ImageView ivBriSub;

  @NonNull
  public final ImageView ivSatuCc;

  @NonNull
  public final ImageView ivSatuPs;

  @NonNull
  public final ImageView ivSatuRd;

  @NonNull
  public final ImageView ivSatuRo;

  @NonNull
  public final ImageView ivSatuSub;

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

  /**
   * There are three line containers and three block containers, one pair per group, named Hue, Sa
   * and Bri rather than Tem, Satu and Bri.
   */
  @NonNull
  public final LinearLayout linearModelBlockBri;

  @NonNull
  public final LinearLayout linearModelBlockHue;

  @NonNull
  public final LinearLayout linearModelBlockSa;

  @NonNull
  public final LinearLayout linearModelLineBri;

  @NonNull
  public final LinearLayout linearModelLineHue;

  @NonNull
  public final LinearLayout linearModelLineSa;

  /**
   * These are range seek bars from the com.jaygoo.widget library, one per group.
   */
  @NonNull
  public final RangeSeekBar sbSingleBri;

  @NonNull
  public final RangeSeekBar sbSingleSatu;

  @NonNull
  public final RangeSeekBar sbSingleTem;

  @NonNull
  public final TextView tvArranBri;

  @NonNull
  public final TextView tvArranSatu;

  @NonNull
  public final TextView tvArranTem;

  /**
   * tvBriAdd, tvSatuAdd and tvTemAdd are ImageView fields despite the tv prefix, so code must not
   * cast them to TextView.
   */
  @NonNull
  public final ImageView tvBriAdd;

  @NonNull
  public final TextView tvProIntervalBri;

  @NonNull
  public final TextView tvProIntervalSatu;

  @NonNull
  public final TextView tvProIntervalTem;

  @NonNull
  public final TextView tvProPointBri;

  @NonNull
  public final TextView tvProPointSatu;

  @NonNull
  public final TextView tvProPointTem;

  @NonNull
  public final ImageView tvSatuAdd;

  @NonNull
  public final ImageView tvTemAdd;

  @NonNull
  public final TextView tvTitleBri;

  @NonNull
  public final TextView tvTitleSatu;

  @NonNull
  public final TextView tvTitleTmp;

  /**
   * Bindable registers each field as a bindable property, which is how a subclass's setVariable
   * can address it by numeric id. Both fields are protected so that the subclass setters can store
   * into them.
   */
  @Bindable
  protected ColorViewModel mVm;

  @Bindable
  protected ColorHSIFragment.EventHsiListener mEl;

  /**
   * _localFieldCount tells the ViewDataBinding base how many observable fields the subclass
   * tracks. The remaining arguments arrive in alphabetical field order and are stored unchanged.
   */
  protected FragmentColorHsiZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBriCc, ImageView ivBriPs, ImageView ivBriRd, ImageView ivBriRo,
      ImageView ivBriSub, ImageView ivSatuCc, ImageView ivSatuPs, ImageView ivSatuRd,
      ImageView ivSatuRo, ImageView ivSatuSub, ImageView ivTemCc, ImageView ivTemPs,
      ImageView ivTemRd, ImageView ivTemRo, ImageView ivTemSub, LinearLayout linearModelBlockBri,
      LinearLayout linearModelBlockHue, LinearLayout linearModelBlockSa,
      LinearLayout linearModelLineBri, LinearLayout linearModelLineHue,
      LinearLayout linearModelLineSa, RangeSeekBar sbSingleBri, RangeSeekBar sbSingleSatu,
      RangeSeekBar sbSingleTem, TextView tvArranBri, TextView tvArranSatu, TextView tvArranTem,
      ImageView tvBriAdd, TextView tvProIntervalBri, TextView tvProIntervalSatu,
      TextView tvProIntervalTem, TextView tvProPointBri, TextView tvProPointSatu,
      TextView tvProPointTem, ImageView tvSatuAdd, ImageView tvTemAdd, TextView tvTitleBri,
      TextView tvTitleSatu, TextView tvTitleTmp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBriCc = ivBriCc;
    this.ivBriPs = ivBriPs;
    this.ivBriRd = ivBriRd;
    this.ivBriRo = ivBriRo;
    this.ivBriSub = ivBriSub;
    this.ivSatuCc = ivSatuCc;
    this.ivSatuPs = ivSatuPs;
    this.ivSatuRd = ivSatuRd;
    this.ivSatuRo = ivSatuRo;
    this.ivSatuSub = ivSatuSub;
    this.ivTemCc = ivTemCc;
    this.ivTemPs = ivTemPs;
    this.ivTemRd = ivTemRd;
    this.ivTemRo = ivTemRo;
    this.ivTemSub = ivTemSub;
    this.linearModelBlockBri = linearModelBlockBri;
    this.linearModelBlockHue = linearModelBlockHue;
    this.linearModelBlockSa = linearModelBlockSa;
    this.linearModelLineBri = linearModelLineBri;
    this.linearModelLineHue = linearModelLineHue;
    this.linearModelLineSa = linearModelLineSa;
    this.sbSingleBri = sbSingleBri;
    this.sbSingleSatu = sbSingleSatu;
    this.sbSingleTem = sbSingleTem;
    this.tvArranBri = tvArranBri;
    this.tvArranSatu = tvArranSatu;
    this.tvArranTem = tvArranTem;
    this.tvBriAdd = tvBriAdd;
    this.tvProIntervalBri = tvProIntervalBri;
    this.tvProIntervalSatu = tvProIntervalSatu;
    this.tvProIntervalTem = tvProIntervalTem;
    this.tvProPointBri = tvProPointBri;
    this.tvProPointSatu = tvProPointSatu;
    this.tvProPointTem = tvProPointTem;
    this.tvSatuAdd = tvSatuAdd;
    this.tvTemAdd = tvTemAdd;
    this.tvTitleBri = tvTitleBri;
    this.tvTitleSatu = tvTitleSatu;
    this.tvTitleTmp = tvTitleTmp;
  }

  /**
   * Abstract, so that the subclass decides whether storing a new model marks the binding dirty or
   * requests a rebind.
   */
  public abstract void setVm(@Nullable ColorViewModel vm);

  @Nullable
  public ColorViewModel getVm() {
    return mVm;
  }

  public abstract void setEl(@Nullable ColorHSIFragment.EventHsiListener el);

  @Nullable
  public ColorHSIFragment.EventHsiListener getEl() {
    return mEl;
  }

  /**
   * Uses the default binding component. When attachToRoot is true, the inflated layout is added to
   * root, following LayoutInflater semantics.
   */
  @NonNull
  public static FragmentColorHsiZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentColorHsiZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_color_hsi_z and returns the concrete binding
    // registered for that layout.
    return ViewDataBinding.<FragmentColorHsiZBinding>inflateInternal(inflater, R.layout.fragment_color_hsi_z, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, which is the same as passing a null root and attachToRoot false.
   */
  @NonNull
  public static FragmentColorHsiZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentColorHsiZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentColorHsiZBinding>inflateInternal(inflater, R.layout.fragment_color_hsi_z, null, false, component);
  }

  /**
   * Attaches to an already inflated view instead of inflating. The view must be the root of
   * fragment_color_hsi_z.
   */
  public static FragmentColorHsiZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentColorHsiZBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup returning the subclass registered for
    // R.layout.fragment_color_hsi_z.
    return (FragmentColorHsiZBinding)bind(component, view, R.layout.fragment_color_hsi_z);
  }
}
