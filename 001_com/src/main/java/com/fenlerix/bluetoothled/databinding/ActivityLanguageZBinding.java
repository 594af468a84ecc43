/*
 * Declares the typed view holder for the language layout: the included top bar binding, three
 * language TextViews, a tips TextView and a bindable AboutViewModel. The static inflate and bind
 * methods create instances through ViewDataBinding for R.layout.activity_language_z. A subclass
 * fills the final fields through the protected constructor and implements setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;

public abstract class ActivityLanguageZBinding extends ViewDataBinding {
  /**
   * This is the included top bar's own binding, not a plain View, so the bar's views are reached
   * through its fields.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final TextView tvChineseSim;

  @NonNull
  public final TextView tvChineseTra;

  @NonNull
  public final TextView tvEnglish;

  @NonNull
  public final TextView tvLananguageTips;

  /**
   * getVm reads this field and only the subclass's setVm writes it, so it stays null until a view
   * model is set.
   */
  @Bindable
  protected AboutViewModel mVm;

  protected ActivityLanguageZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTopBarBinding child, TextView tvChineseSim, TextView tvChineseTra, TextView tvEnglish,
      TextView tvLananguageTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.tvChineseSim = tvChineseSim;
    this.tvChineseTra = tvChineseTra;
    this.tvEnglish = tvEnglish;
    this.tvLananguageTips = tvLananguageTips;
  }

  public abstract void setVm(@Nullable AboutViewModel Vm);

  @Nullable
  public AboutViewModel getVm() {
    return mVm;
  }

  /**
   * This uses the default DataBindingComponent. A non-null parent supplies layout params to the
   * root even when attachToParent is false.
   */
  @NonNull
  public static ActivityLanguageZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityLanguageZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityLanguageZBinding>inflateInternal(inflater, R.layout.activity_language_z, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityLanguageZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityLanguageZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and nothing is attached, so the root gets no layout params from a
    // container.
    return ViewDataBinding.<ActivityLanguageZBinding>inflateInternal(inflater, R.layout.activity_language_z, null, false, component);
  }

  @NonNull
  public static ActivityLanguageZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #bind(View)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityLanguageZBinding bind(@NonNull View view, @Nullable Object component) {
    // This binds an already inflated view, and the cast relies on that view coming from
    // R.layout.activity_language_z.
    return (ActivityLanguageZBinding)bind(component, view, R.layout.activity_language_z);
  }
}
