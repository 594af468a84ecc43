/*
 * Declares the typed view holder for the light list layout: a select-all CheckBox in its own row,
 * a RecyclerView of lights, a header RelativeLayout with title and sync TextViews, a shadow
 * TextView, the included top bar binding and a bindable AddScanLigthViewModel. The static inflate
 * and bind methods resolve the subclass through ViewDataBinding for R.layout.activity_light_z. The
 * subclass assigns the final fields and implements setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.mainFrag.AddScanLigthViewModel;

public abstract class ActivityLightZBinding extends ViewDataBinding {
  /**
   * This is exposed directly, and its checked state is not bound by any expression.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout linearCheck;

  /**
   * This list is only exposed here, and the caller sets its adapter and layout manager.
   */
  @NonNull
  public final RecyclerView recyclerLight;

  @NonNull
  public final RelativeLayout relativeLight;

  @NonNull
  public final TextView shadowLight;

  /**
   * This is the included top bar's binding, and the subclass registers it as the contained
   * binding.
   */
  @NonNull
  public final LayoutTopBarBinding titleBar;

  @NonNull
  public final TextView tvSync;

  @NonNull
  public final TextView tvTitle;

  /**
   * This stays null until setVm runs, and getVm returns it unchanged.
   */
  @Bindable
  protected AddScanLigthViewModel mVm;

  protected ActivityLightZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, LinearLayout linearCheck, RecyclerView recyclerLight,
      RelativeLayout relativeLight, TextView shadowLight, LayoutTopBarBinding titleBar,
      TextView tvSync, TextView tvTitle) {
    // The count is passed on so the base class sizes its observer slots to match the subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.linearCheck = linearCheck;
    this.recyclerLight = recyclerLight;
    this.relativeLight = relativeLight;
    this.shadowLight = shadowLight;
    this.titleBar = titleBar;
    this.tvSync = tvSync;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the subclass, which decides whether setting a model triggers a rebind.
   */
  public abstract void setVm(@Nullable AddScanLigthViewModel Vm);

  @Nullable
  public AddScanLigthViewModel getVm() {
    return mVm;
  }

  /**
   * This uses the default DataBindingComponent. When given, parent supplies layout params even if
   * attachToParent is false.
   */
  @NonNull
  public static ActivityLightZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityLightZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityLightZBinding>inflateInternal(inflater, R.layout.activity_light_z, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityLightZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityLightZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflation uses no parent and does not attach, so the caller adds the root to a container
    // itself.
    return ViewDataBinding.<ActivityLightZBinding>inflateInternal(inflater, R.layout.activity_light_z, null, false, component);
  }

  @NonNull
  public static ActivityLightZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * 
   * @deprecated use {@link #bind(View)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityLightZBinding bind(@NonNull View view, @Nullable Object component) {
    // This binds a view that was already inflated, and the cast assumes it came from
    // R.layout.activity_light_z.
    return (ActivityLightZBinding)bind(component, view, R.layout.activity_light_z);
  }
}
