/*
 * Typed handle on the activity_teleprompter_list layout. Its final fields reference a
 * RecyclerView, a SmartRefreshLayout, a MagicIndicator, an image view and a RelativeLayout, and
 * child holds the nested binding of the included layout_top_bar_right_icon. Every inflate and bind
 * overload ends in ViewDataBinding with R.layout.activity_teleprompter_list, using
 * DataBindingUtil's default component when none is passed. setVm is left to a concrete subclass.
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

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityTeleprompterListBinding extends ViewDataBinding {
  /**
   * This is a nested binding rather than a view; the top bar's own views are reached through its
   * fields.
   */
  @NonNull
  public final LayoutTopBarRightIconBinding child;

  @NonNull
  public final ImageView ivAddWord;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout relativeMain;

  /**
   * The last model given to setVm, returned as is by getVm; null until set.
   */
  @Bindable
  protected TeleprompterListViewModel mVm;

  protected ActivityTeleprompterListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutTopBarRightIconBinding child, ImageView ivAddWord,
      MagicIndicator magicIndicator, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      RelativeLayout relativeMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.ivAddWord = ivAddWord;
    this.magicIndicator = magicIndicator;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.relativeMain = relativeMain;
  }

  public abstract void setVm(@Nullable TeleprompterListViewModel vm);

  @Nullable
  public TeleprompterListViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityTeleprompterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeleprompterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTeleprompterListBinding>inflateInternal(inflater, R.layout.activity_teleprompter_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTeleprompterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeleprompterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTeleprompterListBinding>inflateInternal(inflater, R.layout.activity_teleprompter_list, null, false, component);
  }

  public static ActivityTeleprompterListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeleprompterListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_teleprompter_list layout; the result is
    // cast to this type.
    return (ActivityTeleprompterListBinding)bind(component, view, R.layout.activity_teleprompter_list);
  }
}
