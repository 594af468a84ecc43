/*
 * Gives typed access to the activity_classify_z layout: the included top bar binding, a search
 * EditText and a RecyclerView, plus one bindable vm slot. The static inflate and bind methods go
 * through ViewDataBinding, which returns a concrete subclass such as ActivityClassifyZBindingImpl
 * that finds the views and passes them to the protected constructor.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.mine.help.center.HelpCenterViewModel;

/**
 * Callers obtain an instance only through inflate or bind, then read the final view fields or call
 * setVm.
 */
public abstract class ActivityClassifyZBinding extends ViewDataBinding {
  /**
   * Binding of the included top bar layout, not a plain view; its own views are reached through
   * it.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView recyclerProblem;

  /**
   * Holds whatever setVm last stored; getVm only returns it and yields null until a caller sets
   * one.
   */
  @Bindable
  protected HelpCenterViewModel mVm;

  /**
   * Only stores views already located by the subclass; _localFieldCount sizes the base class's
   * table of observed fields.
   */
  protected ActivityClassifyZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTopBarBinding child, EditText etSearch, RecyclerView recyclerProblem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.etSearch = etSearch;
    this.recyclerProblem = recyclerProblem;
  }

  public abstract void setVm(@Nullable HelpCenterViewModel vm);

  @Nullable
  public HelpCenterViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout params and the
   * caller adds the view.
   */
  @NonNull
  public static ActivityClassifyZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClassifyZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityClassifyZBinding>inflateInternal(inflater, R.layout.activity_classify_z, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClassifyZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClassifyZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityClassifyZBinding>inflateInternal(inflater, R.layout.activity_classify_z, null, false, component);
  }

  /**
   * Wraps an existing view tree inflated from activity_classify_z, using the default component.
   */
  public static ActivityClassifyZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClassifyZBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityClassifyZBinding)bind(component, view, R.layout.activity_classify_z);
  }
}
