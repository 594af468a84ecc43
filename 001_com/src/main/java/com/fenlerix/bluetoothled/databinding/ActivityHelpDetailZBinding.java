/*
 * Gives typed access to the activity_help_detail_z layout: the included top bar's binding, a
 * WebView and a bindable help-detail view model. The static inflate and bind methods pass the
 * layout id to the ViewDataBinding helpers, which build the concrete subclass. That subclass sets
 * both final view fields once, through the protected constructor. The abstract setVm writes the
 * shared mVm field, and getVm returns it.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.mine.help.detail.HelpDetailViewModel;

public abstract class ActivityHelpDetailZBinding extends ViewDataBinding {
  /**
   * Binding object of the included top bar, through which the bar's views are reached.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  /**
   * The page view. This class loads nothing into it and changes none of its settings.
   */
  @NonNull
  public final WebView webView;

  /**
   * Null until the subclass's setVm stores a view model.
   */
  @Bindable
  protected HelpDetailViewModel mVm;

  /**
   * Both views arrive already located. _localFieldCount is the number of observed local fields the
   * base class tracks.
   */
  protected ActivityHelpDetailZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTopBarBinding child, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.webView = webView;
  }

  public abstract void setVm(@Nullable HelpDetailViewModel vm);

  @Nullable
  public HelpDetailViewModel getVm() {
    return mVm;
  }

  /**
   * Default binding component. When attachToRoot is false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityHelpDetailZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpDetailZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHelpDetailZBinding>inflateInternal(inflater, R.layout.activity_help_detail_z, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching; the caller places the returned root.
   */
  @NonNull
  public static ActivityHelpDetailZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpDetailZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHelpDetailZBinding>inflateInternal(inflater, R.layout.activity_help_detail_z, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_help_detail_z layout, because the helper
   * result is cast to this type.
   */
  public static ActivityHelpDetailZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHelpDetailZBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHelpDetailZBinding)bind(component, view, R.layout.activity_help_detail_z);
  }
}
