/*
 * Typed handle on the fragment_cct_z layout. Its final fields reference two ArcSeekBar views, two
 * RangeSeekBar views, three EditText fields, a TextView, four image views, and the scroll and
 * layout containers around them, all taken once from the inflated tree. Every inflate and bind
 * overload resolves to ViewDataBinding with R.layout.fragment_cct_z, using DataBindingUtil's
 * default component when none is passed. setVm is left to a concrete subclass.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.tool.CCTFViewModel;
import com.fenlerix.bluetoothled.view.ArcSeekBar;
import com.fenlerix.bluetoothled.view.seekbar.RangeSeekBar;

public abstract class FragmentCctZBinding extends ViewDataBinding {
  /**
   * Both arc bars share the ArcSeekBar type, so the constructor tells them apart only by argument
   * position.
   */
  @NonNull
  public final ArcSeekBar arcSeekBarAsBg;

  @NonNull
  public final ArcSeekBar areSeek;

  @NonNull
  public final EditText editColorTem;

  @NonNull
  public final EditText editGm;

  @NonNull
  public final EditText editT;

  @NonNull
  public final ImageView ivG;

  @NonNull
  public final ImageView ivSeekSub;

  @NonNull
  public final ImageView ivT;

  @NonNull
  public final LinearLayout llCenterEdit;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RelativeLayout relativeGm;

  @NonNull
  public final RangeSeekBar seekMg;

  @NonNull
  public final RangeSeekBar seekT;

  @NonNull
  public final TextView tvColorTem;

  /**
   * Declared as ImageView despite its tv prefix, so only image view methods are available on it.
   */
  @NonNull
  public final ImageView tvSeekAdd;

  /**
   * The last model passed to setVm, read back by getVm; null until set.
   */
  @Bindable
  protected CCTFViewModel mVm;

  /**
   * Arguments must arrive in this declared order. Swapping two of the same type, such as editGm
   * and editT, would still compile but wire the wrong view.
   */
  protected FragmentCctZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArcSeekBar arcSeekBarAsBg, ArcSeekBar areSeek, EditText editColorTem, EditText editGm,
      EditText editT, ImageView ivG, ImageView ivSeekSub, ImageView ivT, LinearLayout llCenterEdit,
      NestedScrollView nestedScroll, RelativeLayout relativeGm, RangeSeekBar seekMg,
      RangeSeekBar seekT, TextView tvColorTem, ImageView tvSeekAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arcSeekBarAsBg = arcSeekBarAsBg;
    this.areSeek = areSeek;
    this.editColorTem = editColorTem;
    this.editGm = editGm;
    this.editT = editT;
    this.ivG = ivG;
    this.ivSeekSub = ivSeekSub;
    this.ivT = ivT;
    this.llCenterEdit = llCenterEdit;
    this.nestedScroll = nestedScroll;
    this.relativeGm = relativeGm;
    this.seekMg = seekMg;
    this.seekT = seekT;
    this.tvColorTem = tvColorTem;
    this.tvSeekAdd = tvSeekAdd;
  }

  public abstract void setVm(@Nullable CCTFViewModel vm);

  @Nullable
  public CCTFViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentCctZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCctZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCctZBinding>inflateInternal(inflater, R.layout.fragment_cct_z, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCctZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCctZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned root view itself.
    return ViewDataBinding.<FragmentCctZBinding>inflateInternal(inflater, R.layout.fragment_cct_z, null, false, component);
  }

  public static FragmentCctZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCctZBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_cct_z layout; the result is cast to this
    // type.
    return (FragmentCctZBinding)bind(component, view, R.layout.fragment_cct_z);
  }
}
