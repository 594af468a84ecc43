/*
 * Gives typed access to the views of the activity_choose_country layout and to one bindable vm
 * slot. The static inflate and bind methods hand the layout id to ViewDataBinding, which returns a
 * concrete subclass such as ActivityChooseCountryBindingImpl. That subclass locates the views and
 * passes them up through the protected constructor, so every public view field is final and set
 * before any caller sees the binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.mine.about.AboutViewModel;
import com.fenlerix.bluetoothled.view.azlist.AZSideBarView;

/**
 * Callers inflate or bind through the static methods and then read the view fields or call setVm;
 * the subclass supplies setVm and the binding logic.
 */
public abstract class ActivityChooseCountryBinding extends ViewDataBinding {
  /**
   * Binding of the included top bar layout rather than a plain view, so its own views and bindings
   * are reached through it.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final LinearLayout llCurrentPosition;

  @NonNull
  public final AZSideBarView quickSideBarView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvChooseCountryTips;

  @NonNull
  public final TextView tvCountryTips;

  @NonNull
  public final TextView tvCurrentPosition;

  /**
   * Holds whatever setVm last stored; getVm only reads it, so it is null until a caller sets one.
   */
  @Bindable
  protected AboutViewModel mVm;

  /**
   * Only stores views the subclass has already found; _localFieldCount tells the base class how
   * many observed fields the subclass tracks.
   */
  protected ActivityChooseCountryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTopBarBinding child, LinearLayout llCurrentPosition, AZSideBarView quickSideBarView,
      RecyclerView recyclerView, TextView tvChooseCountryTips, TextView tvCountryTips,
      TextView tvCurrentPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.llCurrentPosition = llCurrentPosition;
    this.quickSideBarView = quickSideBarView;
    this.recyclerView = recyclerView;
    this.tvChooseCountryTips = tvChooseCountryTips;
    this.tvCountryTips = tvCountryTips;
    this.tvCurrentPosition = tvCurrentPosition;
  }

  public abstract void setVm(@Nullable AboutViewModel vm);

  @Nullable
  public AboutViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component; for example inflate(inflater, parent, false) uses parent
   * only for layout params and leaves adding the root view to the caller.
   */
  @NonNull
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseCountryBinding>inflateInternal(inflater, R.layout.activity_choose_country, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChooseCountryBinding>inflateInternal(inflater, R.layout.activity_choose_country, null, false, component);
  }

  /**
   * Attaches to a view tree already inflated from activity_choose_country, using the default
   * component.
   */
  public static ActivityChooseCountryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseCountryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChooseCountryBinding)bind(component, view, R.layout.activity_choose_country);
  }
}
