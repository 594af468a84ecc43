package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.scenes.persetstyle.PresetStyleViewModel;

public abstract class ActivityPresetStyleAddEditBinding extends ViewDataBinding {
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView presetStyleAddEditConfirmTv;

  @NonNull
  public final RecyclerView presetStyleAddEditList;

  @Bindable
  protected PresetStyleViewModel mVm;

  protected ActivityPresetStyleAddEditBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutTopBarBinding child, EditText etSearch, TextView presetStyleAddEditConfirmTv, RecyclerView presetStyleAddEditList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.etSearch = etSearch;
    this.presetStyleAddEditConfirmTv = presetStyleAddEditConfirmTv;
    this.presetStyleAddEditList = presetStyleAddEditList;
  }

  public abstract void setVm(@Nullable PresetStyleViewModel vm);

  @Nullable
  public PresetStyleViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityPresetStyleAddEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_preset_style_add_edit, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPresetStyleAddEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPresetStyleAddEditBinding>inflateInternal(inflater, R.layout.activity_preset_style_add_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPresetStyleAddEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_preset_style_add_edit, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityPresetStyleAddEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityPresetStyleAddEditBinding>inflateInternal(inflater, R.layout.activity_preset_style_add_edit, null, false, component);
  }

  public static ActivityPresetStyleAddEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityPresetStyleAddEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPresetStyleAddEditBinding)bind(component, view, R.layout.activity_preset_style_add_edit);
  }
}
