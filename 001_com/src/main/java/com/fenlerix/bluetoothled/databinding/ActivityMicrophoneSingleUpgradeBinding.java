/*
 * Declares the typed view fields and static factory methods for the single-microphone upgrade
 * screen. inflate and bind return a concrete binding through the data binding library, and that
 * binding's constructor hands the mapped views to the protected constructor here. The view model
 * passed to setVm is kept in mVm for getVm to return.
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
import com.fenlerix.bluetoothled.ui.main.microphone.MicrophoneUpgradeViewModel;

/**
 * Abstract so the library can supply the implementation class; callers obtain instances through
 * the static inflate and bind methods.
 */
public abstract class ActivityMicrophoneSingleUpgradeBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included top-bar layout, not a View; the top-bar views are reached
   * through its own fields.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final LinearLayout linearVersion;

  @NonNull
  public final TextView microphoneSingleUpgradeCurrentVersionTv;

  @NonNull
  public final ImageView microphoneSingleUpgradeGifView;

  @NonNull
  public final LinearLayout microphoneSingleUpgradeLayout;

  @NonNull
  public final TextView microphoneSingleUpgradeMessageTv;

  @NonNull
  public final TextView microphoneSingleUpgradeSizeTv;

  @NonNull
  public final TextView microphoneSingleUpgradeSubmitTv;

  @NonNull
  public final TextView microphoneSingleUpgradeTimeTv;

  @NonNull
  public final TextView microphoneSingleUpgradeVersionTv;

  @Bindable
  protected MicrophoneUpgradeViewModel mVm;

  /**
   * Each view argument is stored in a final field, and _localFieldCount tells the base class how
   * many observable slots to reserve; the implementation below passes 1, for the top bar.
   */
  protected ActivityMicrophoneSingleUpgradeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutTopBarBinding child, LinearLayout linearVersion,
      TextView microphoneSingleUpgradeCurrentVersionTv, ImageView microphoneSingleUpgradeGifView,
      LinearLayout microphoneSingleUpgradeLayout, TextView microphoneSingleUpgradeMessageTv,
      TextView microphoneSingleUpgradeSizeTv, TextView microphoneSingleUpgradeSubmitTv,
      TextView microphoneSingleUpgradeTimeTv, TextView microphoneSingleUpgradeVersionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.linearVersion = linearVersion;
    this.microphoneSingleUpgradeCurrentVersionTv = microphoneSingleUpgradeCurrentVersionTv;
    this.microphoneSingleUpgradeGifView = microphoneSingleUpgradeGifView;
    this.microphoneSingleUpgradeLayout = microphoneSingleUpgradeLayout;
    this.microphoneSingleUpgradeMessageTv = microphoneSingleUpgradeMessageTv;
    this.microphoneSingleUpgradeSizeTv = microphoneSingleUpgradeSizeTv;
    this.microphoneSingleUpgradeSubmitTv = microphoneSingleUpgradeSubmitTv;
    this.microphoneSingleUpgradeTimeTv = microphoneSingleUpgradeTimeTv;
    this.microphoneSingleUpgradeVersionTv = microphoneSingleUpgradeVersionTv;
  }

  /**
   * The generated subclass implements this by storing the value in mVm.
   */
  public abstract void setVm(@Nullable MicrophoneUpgradeViewModel vm);

  @Nullable
  public MicrophoneUpgradeViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the library's default component; when attachToRoot is true the inflated view is added to
   * root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityMicrophoneSingleUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component object; the three-argument inflate
   * delegates here.
   */
  @NonNull
  @Deprecated
  public static ActivityMicrophoneSingleUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMicrophoneSingleUpgradeBinding>inflateInternal(inflater, R.layout.activity_microphone_single_upgrade, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMicrophoneSingleUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned view is detached and gets no
   * layout parameters from a parent.
   */
  @NonNull
  @Deprecated
  public static ActivityMicrophoneSingleUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMicrophoneSingleUpgradeBinding>inflateInternal(inflater, R.layout.activity_microphone_single_upgrade, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ActivityMicrophoneSingleUpgradeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMicrophoneSingleUpgradeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for view against this layout id, and the cast assumes
    // view came from activity_microphone_single_upgrade.
    return (ActivityMicrophoneSingleUpgradeBinding)bind(component, view, R.layout.activity_microphone_single_upgrade);
  }
}
