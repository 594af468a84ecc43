/*
 * Gives typed access to the three named parts of layout R.layout.activity_privacy_z (a
 * LinearLayout cancelButton, the included top bar binding and the TextView tvPricacyCen) and holds
 * one view model variable. The inflate and bind overloads build or attach to the tree and return
 * the ActivityPrivacyZBindingImpl subclass that fills these final fields.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;

public abstract class ActivityPrivacyZBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cancelButton;

  /**
   * The binding of the included top bar layout rather than a view; the subclass forwards
   * invalidation and the lifecycle owner to it.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final TextView tvPricacyCen;

  /**
   * Null until setVm stores a value; getVm returns the last one stored.
   */
  @Bindable
  protected AboutViewModel mVm;

  /**
   * The views arrive in alphabetical order of field name, and the subclass picks each from its
   * slot array; _localFieldCount counts the observed fields.
   */
  protected ActivityPrivacyZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cancelButton, LayoutTopBarBinding child, TextView tvPricacyCen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.child = child;
    this.tvPricacyCen = tvPricacyCen;
  }

  public abstract void setVm(@Nullable AboutViewModel vm);

  @Nullable
  public AboutViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default DataBindingComponent; root is joined only when attachToRoot is true, and
   * otherwise it only supplies layout parameters.
   */
  @NonNull
  public static ActivityPrivacyZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityPrivacyZBinding>inflateInternal(inflater, R.layout.activity_privacy_z, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view.
   */
  @NonNull
  public static ActivityPrivacyZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityPrivacyZBinding>inflateInternal(inflater, R.layout.activity_privacy_z, null, false, bindingComponent);
  }

  /**
   * Casts the result of ViewDataBinding.bind, so the view must come from activity_privacy_z.
   */
  @NonNull
  public static ActivityPrivacyZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPrivacyZBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityPrivacyZBinding)bind(bindingComponent, view, R.layout.activity_privacy_z);
  }
}
