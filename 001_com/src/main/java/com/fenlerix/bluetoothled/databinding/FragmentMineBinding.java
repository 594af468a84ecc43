/*
 * Holds typed references to the views of the fragment_mine layout plus one MineViewModel variable.
 * It also offers static factories that either inflate that layout or attach to a view already
 * inflated from it. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_mine, and because this class is abstract the result is an instance of a
 * concrete subclass. That subclass locates the views and hands them to the protected constructor,
 * which fills each final field once, while setVm and getVm carry the view model.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.mine.MineViewModel;

/**
 * Abstract so that a subclass supplies setVm and the view lookup; the public final fields let
 * fragment code reach each view without findViewById.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final QMUIRadiusImageView ivHead;

  @NonNull
  public final ImageView ivMineBg;

  @NonNull
  public final ImageView ivMineBg111;

  @NonNull
  public final RelativeLayout relativeAbout;

  @NonNull
  public final RelativeLayout relativeHelp;

  @NonNull
  public final RelativeLayout relativeLanguage;

  @NonNull
  public final RelativeLayout relativeMine;

  @NonNull
  public final RelativeLayout relativeMode;

  @NonNull
  public final RelativeLayout relativeOut;

  @NonNull
  public final RelativeLayout relativePass;

  @NonNull
  public final RelativeLayout relativePeople;

  @NonNull
  public final RelativeLayout relativeSynch;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final TextView tvMineTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameHint;

  @Bindable
  protected MineViewModel mVm;

  /**
   * Parameter order must line up with the order in which the subclass casts its bindings array.
   * Ten of these parameters are RelativeLayouts, so swapping two of them would still compile yet
   * store the wrong view in a field.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEdit, QMUIRadiusImageView ivHead, ImageView ivMineBg, ImageView ivMineBg111,
      RelativeLayout relativeAbout, RelativeLayout relativeHelp, RelativeLayout relativeLanguage,
      RelativeLayout relativeMine, RelativeLayout relativeMode, RelativeLayout relativeOut,
      RelativeLayout relativePass, RelativeLayout relativePeople, RelativeLayout relativeSynch,
      RelativeLayout rlHead, QMUITopBarLayout topBar, TextView tvMineTitle, TextView tvName,
      TextView tvNameHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEdit = ivEdit;
    this.ivHead = ivHead;
    this.ivMineBg = ivMineBg;
    this.ivMineBg111 = ivMineBg111;
    this.relativeAbout = relativeAbout;
    this.relativeHelp = relativeHelp;
    this.relativeLanguage = relativeLanguage;
    this.relativeMine = relativeMine;
    this.relativeMode = relativeMode;
    this.relativeOut = relativeOut;
    this.relativePass = relativePass;
    this.relativePeople = relativePeople;
    this.relativeSynch = relativeSynch;
    this.rlHead = rlHead;
    this.topBar = topBar;
    this.tvMineTitle = tvMineTitle;
    this.tvName = tvName;
    this.tvNameHint = tvNameHint;
  }

  public abstract void setVm(@Nullable MineViewModel vm);

  @Nullable
  public MineViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, a non-null root only lends its layout parameters to the inflated
   * root, following LayoutInflater rules.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root element has no container to resolve its layout
    // parameters against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  /**
   * Use on a view already inflated from fragment_mine, rather than inflating it again.
   */
  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id passed here selects the binding type built for
    // fragment_mine.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
