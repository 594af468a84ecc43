/*
 * Declares the typed handle for the scripts list layout: an included top-bar binding, an add icon,
 * a list, a refresh container and the main layout, plus a bindable TeleprompterListViewModel slot.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_scripts_list. Overloads that take no component pass DataBindingUtil's default
 * component.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.teleprompter.TeleprompterListViewModel;

public abstract class ActivityScriptsListBinding extends ViewDataBinding {
  @NonNull
  public final LayoutTopBarRightIconBinding cheil;

  @NonNull
  public final ImageView ivAddWord;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout relativeMain;

  /**
   * Read by getVm and written by the concrete subclass's setVm.
   */
  @Bindable
  protected TeleprompterListViewModel mVm;

  /**
   * Protected, so instances come only from subclasses that pass the views they mapped;
   * _localFieldCount tells the base how many observable fields to track.
   */
  protected ActivityScriptsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTopBarRightIconBinding cheil, ImageView ivAddWord, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, RelativeLayout relativeMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cheil = cheil;
    this.ivAddWord = ivAddWord;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.relativeMain = relativeMain;
  }

  /**
   * Abstract so that each concrete binding decides whether storing the model triggers a rebind.
   */
  public abstract void setVm(@Nullable TeleprompterListViewModel vm);

  @Nullable
  public TeleprompterListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityScriptsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil currently has as its default, which can be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScriptsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivityScriptsListBinding>inflateInternal(inflater, R.layout.activity_scripts_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScriptsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScriptsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false, so the tree is returned detached.
    return ViewDataBinding.<ActivityScriptsListBinding>inflateInternal(inflater, R.layout.activity_scripts_list, null, false, component);
  }

  public static ActivityScriptsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScriptsListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from activity_scripts_list so that the cast matches the
    // layout.
    return (ActivityScriptsListBinding)bind(component, view, R.layout.activity_scripts_list);
  }
}
