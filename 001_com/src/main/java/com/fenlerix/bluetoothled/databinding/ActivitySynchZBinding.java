/*
 * Typed handle on the activity_synch_z layout. Inflating or binding that layout yields an instance
 * whose final fields point at its views, and topBar holds the nested binding of the included top
 * bar. Every static inflate and bind overload ends in ViewDataBinding with
 * R.layout.activity_synch_z, using DataBindingUtil's default component when none is given. A
 * concrete subclass supplies setVm.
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
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;

/**
 * The views are captured once in the constructor and are final, so they stay tied to the tree this
 * binding was built from.
 */
public abstract class ActivitySynchZBinding extends ViewDataBinding {
  @NonNull
  public final ImageView gifView;

  @NonNull
  public final LinearLayout llSync;

  @NonNull
  public final LayoutTopBarBinding topBar;

  @NonNull
  public final TextView tvSynchOf;

  @NonNull
  public final TextView tvSynchTo;

  @NonNull
  public final TextView tvThemeTips;

  /**
   * Holds the last model passed to setVm; getVm only reads it back, and it is null until one is
   * set.
   */
  @Bindable
  protected AboutViewModel mVm;

  protected ActivitySynchZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView gifView, LinearLayout llSync, LayoutTopBarBinding topBar, TextView tvSynchOf,
      TextView tvSynchTo, TextView tvThemeTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gifView = gifView;
    this.llSync = llSync;
    this.topBar = topBar;
    this.tvSynchOf = tvSynchOf;
    this.tvSynchTo = tvSynchTo;
    this.tvThemeTips = tvThemeTips;
  }

  public abstract void setVm(@Nullable AboutViewModel vm);

  @Nullable
  public AboutViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySynchZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySynchZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySynchZBinding>inflateInternal(inflater, R.layout.activity_synch_z, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySynchZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySynchZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned view is unattached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<ActivitySynchZBinding>inflateInternal(inflater, R.layout.activity_synch_z, null, false, component);
  }

  public static ActivitySynchZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySynchZBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_synch_z layout; the result is cast to this
    // type.
    return (ActivitySynchZBinding)bind(component, view, R.layout.activity_synch_z);
  }
}
