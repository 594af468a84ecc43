/*
 * Binds the fragment_main_light layout to typed view references: static inflate and bind factories
 * pass that layout resource to ViewDataBinding, which creates the concrete subclass and gives its
 * eleven views to the protected constructor. The views, among them an EditText, a CheckBox and a
 * RecyclerView, are exposed as public final fields. mVm holds the same MainFragmentViewModel type
 * that the fragment_main_device binding uses.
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

public abstract class FragmentMainLightBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout checkBoxLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout iconAddLayout;

  @NonNull
  public final LinearLayout iconRemoveLayout;

  @NonNull
  public final LinearLayout iconUpgradeLayout;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout mainItemLinearLayout;

  @NonNull
  public final RecyclerView mainLightList;

  @NonNull
  public final LinearLayout relativeMain;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bindable view-model slot, null until the subclass's setVm stores a value.
   */
  @Bindable
  protected MainFragmentViewModel mVm;

  /**
   * Parameters are in alphabetical field order, which the subclass follows. Six of them are
   * LinearLayout, so a misordered call still compiles but hands the wrong layout to a field.
   */
  protected FragmentMainLightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, LinearLayout checkBoxLayout, EditText etSearch,
      LinearLayout iconAddLayout, LinearLayout iconRemoveLayout, LinearLayout iconUpgradeLayout,
      ImageView ivSearch, LinearLayout mainItemLinearLayout, RecyclerView mainLightList,
      LinearLayout relativeMain, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.checkBoxLayout = checkBoxLayout;
    this.etSearch = etSearch;
    this.iconAddLayout = iconAddLayout;
    this.iconRemoveLayout = iconRemoveLayout;
    this.iconUpgradeLayout = iconUpgradeLayout;
    this.ivSearch = ivSearch;
    this.mainItemLinearLayout = mainItemLinearLayout;
    this.mainLightList = mainLightList;
    this.relativeMain = relativeMain;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(@Nullable MainFragmentViewModel vm);

  @Nullable
  public MainFragmentViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component from DataBindingUtil. The inflated view is added to root only when
   * attachToRoot is true; otherwise root just supplies layout parameters.
   */
  @NonNull
  public static FragmentMainLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainLightBinding>inflateInternal(inflater, R.layout.fragment_main_light, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters are unset until the view is added to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainLightBinding>inflateInternal(inflater, R.layout.fragment_main_light, null, false, component);
  }

  public static FragmentMainLightBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainLightBinding bind(@NonNull View view, @Nullable Object component) {
    // The fixed layout id selects the binding class for a view that was already inflated; the cast
    // assumes that view is the root of fragment_main_light.
    return (FragmentMainLightBinding)bind(component, view, R.layout.fragment_main_light);
  }
}
