/*
 * Gives typed access to the views of the fragment_main_power layout and holds a
 * MainFragmentViewModel slot for it. Besides a tvTitle TextView, an etSearch field and an ivSearch
 * image, it exposes four icon layouts (add, remove, upgrade and battery), the allCb check box with
 * its layout, and the mainPowerList RecyclerView. The static inflate and bind factories pass the
 * layout id to the androidx data binding base class, which returns the layout's binding
 * implementation. That implementation fills the public final fields through the protected
 * constructor and supplies setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.main.MainFragmentViewModel;

/**
 * Callers read views straight from these fields instead of calling findViewById. Each field is set
 * once in the constructor and never reassigned.
 */
public abstract class FragmentMainPowerBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox allCb;

  @NonNull
  public final LinearLayout allCbLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout iconAddLayout;

  @NonNull
  public final LinearLayout iconBatteryLayout;

  @NonNull
  public final LinearLayout iconRemoveLayout;

  @NonNull
  public final LinearLayout iconUpgradeLayout;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout mainItemLinearLayout;

  @NonNull
  public final RecyclerView mainPowerList;

  @NonNull
  public final LinearLayout relativeMain;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stays null until setVm stores a model. getVm returns whatever was last stored, including null.
   */
  @Bindable
  protected MainFragmentViewModel mVm;

  /**
   * There are twelve view arguments, one per field, in the same order as the fields, and each is
   * stored without any check. _localFieldCount goes to the base class to size its observable
   * tracking.
   */
  protected FragmentMainPowerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox allCb, LinearLayout allCbLayout, EditText etSearch, LinearLayout iconAddLayout,
      LinearLayout iconBatteryLayout, LinearLayout iconRemoveLayout,
      LinearLayout iconUpgradeLayout, ImageView ivSearch, LinearLayout mainItemLinearLayout,
      RecyclerView mainPowerList, LinearLayout relativeMain, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allCb = allCb;
    this.allCbLayout = allCbLayout;
    this.etSearch = etSearch;
    this.iconAddLayout = iconAddLayout;
    this.iconBatteryLayout = iconBatteryLayout;
    this.iconRemoveLayout = iconRemoveLayout;
    this.iconUpgradeLayout = iconUpgradeLayout;
    this.ivSearch = ivSearch;
    this.mainItemLinearLayout = mainItemLinearLayout;
    this.mainPowerList = mainPowerList;
    this.relativeMain = relativeMain;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract here so the implementation decides how a new model is handled; this class only
   * exposes it through getVm.
   */
  public abstract void setVm(@Nullable MainFragmentViewModel vm);

  @Nullable
  public MainFragmentViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentMainPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is false, root is used only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this factory to fragment_main_power. inflateInternal inflates it and
    // returns the binding built for that layout.
    return ViewDataBinding.<FragmentMainPowerBinding>inflateInternal(inflater, R.layout.fragment_main_power, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainPowerBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with a null parent and attachToRoot false, so the returned
    // root is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the same path as the three-argument form, with the parent fixed to null and
    // attachment fixed to false.
    return ViewDataBinding.<FragmentMainPowerBinding>inflateInternal(inflater, R.layout.fragment_main_power, null, false, component);
  }

  public static FragmentMainPowerBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_main_power; the base class binds it with the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainPowerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the base class returns a binding for this layout id.
    return (FragmentMainPowerBinding)bind(component, view, R.layout.fragment_main_power);
  }
}
