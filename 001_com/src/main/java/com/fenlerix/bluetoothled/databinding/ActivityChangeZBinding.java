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

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.mine.change.ChangePassViewModel;

public abstract class ActivityChangeZBinding extends ViewDataBinding {
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final EditText etPassAgain;

  @NonNull
  public final EditText etPassCode;

  @NonNull
  public final EditText etPassNew;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvPassCode;

  @Bindable
  protected ChangePassViewModel mVm;

  protected ActivityChangeZBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutTopBarBinding child, EditText etPassAgain, EditText etPassCode, EditText etPassNew, TextView tvChange, TextView tvPassCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.etPassAgain = etPassAgain;
    this.etPassCode = etPassCode;
    this.etPassNew = etPassNew;
    this.tvChange = tvChange;
    this.tvPassCode = tvPassCode;
  }

  public abstract void setVm(@Nullable ChangePassViewModel vm);

  @Nullable
  public ChangePassViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityChangeZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_change_z, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityChangeZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeZBinding>inflateInternal(inflater, R.layout.activity_change_z, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChangeZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_change_z, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityChangeZBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeZBinding>inflateInternal(inflater, R.layout.activity_change_z, null, false, component);
  }

  public static ActivityChangeZBinding bind(@NonNull View view) {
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
  public static ActivityChangeZBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChangeZBinding)bind(component, view, R.layout.activity_change_z);
  }
}
