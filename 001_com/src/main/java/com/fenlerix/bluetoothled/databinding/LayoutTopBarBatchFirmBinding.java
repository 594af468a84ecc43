/*
 * Holds typed references to the nine views of the layout_top_bar_batch_firm top bar and offers the
 * static entry points that create or attach a binding for it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout resource, and both bind overloads end in
 * ViewDataBinding.bind with the same resource. The concrete instance that comes back fills these
 * fields through the protected constructor.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;

public abstract class LayoutTopBarBatchFirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView idPopName;

  @NonNull
  public final TextView idTeleprompterName;

  @NonNull
  public final ImageView ivLeftView;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final View popChecked;

  @NonNull
  public final RelativeLayout rlPopMenu;

  @NonNull
  public final RelativeLayout rlTeleprompterMenu;

  @NonNull
  public final View teleprompterChecked;

  @NonNull
  public final RelativeLayout titleView;

  /**
   * Every field is final and assigned only here, so each view reference stays fixed for the life
   * of the binding; _localFieldCount goes straight to ViewDataBinding as the number of observed
   * fields.
   */
  protected LayoutTopBarBatchFirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView idPopName, TextView idTeleprompterName, ImageView ivLeftView, LinearLayout llRight,
      View popChecked, RelativeLayout rlPopMenu, RelativeLayout rlTeleprompterMenu,
      View teleprompterChecked, RelativeLayout titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idPopName = idPopName;
    this.idTeleprompterName = idTeleprompterName;
    this.ivLeftView = ivLeftView;
    this.llRight = llRight;
    this.popChecked = popChecked;
    this.rlPopMenu = rlPopMenu;
    this.rlTeleprompterMenu = rlTeleprompterMenu;
    this.teleprompterChecked = teleprompterChecked;
    this.titleView = titleView;
  }

  @NonNull
  public static LayoutTopBarBatchFirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, so callers who never set one take the
    // same path as the deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTopBarBatchFirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTopBarBatchFirmBinding>inflateInternal(inflater, R.layout.layout_top_bar_batch_firm, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTopBarBatchFirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTopBarBatchFirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the view unattached, and its root layout
    // parameters are not resolved against any parent.
    return ViewDataBinding.<LayoutTopBarBatchFirmBinding>inflateInternal(inflater, R.layout.layout_top_bar_batch_firm, null, false, component);
  }

  public static LayoutTopBarBatchFirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTopBarBatchFirmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_top_bar_batch_firm, the
    // resource id passed here.
    return (LayoutTopBarBatchFirmBinding)bind(component, view, R.layout.layout_top_bar_batch_firm);
  }
}
