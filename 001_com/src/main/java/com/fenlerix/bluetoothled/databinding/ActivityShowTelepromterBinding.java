/*
 * Holds typed references to the views of the teleprompter display layout, plus one bindable model,
 * mVm, of type AddTeleprompterViewModel. The static inflate and bind methods go through
 * ViewDataBinding with R.layout.activity_show_telepromter. The concrete subclass fills the view
 * fields and implements setVm, while getVm only reads the stored field. The shorter inflate forms
 * and bind(View) add the default component and forward to the deprecated overloads.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.teleprompter.AddTeleprompterViewModel;
import com.fenlerix.bluetoothled.view.textview.ScrollTextView;

public abstract class ActivityShowTelepromterBinding extends ViewDataBinding {
  /**
   * The included top bar has its own binding type, LayoutTopBarTeleBinding, reached through this
   * field rather than as a plain view.
   */
  @NonNull
  public final LayoutTopBarTeleBinding child;

  @NonNull
  public final RelativeLayout rlTextRl;

  @NonNull
  public final RelativeLayout rlTextview;

  @NonNull
  public final View tcqHonLineView;

  @NonNull
  public final View tcqLineView;

  @NonNull
  public final View tcqTextLineView;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSaveTextShow;

  @NonNull
  public final TextView tvShowCount;

  @NonNull
  public final ScrollTextView tvText;

  @NonNull
  public final ScrollTextView tvTextPop;

  /**
   * Stays null until setVm or setVariable supplies a model, and getVm returns it as is.
   */
  @Bindable
  protected AddTeleprompterViewModel mVm;

  /**
   * Arguments come in the order the subclass reads them from its slot array. Several share a type,
   * so a swap would compile yet wire the wrong view.
   */
  protected ActivityShowTelepromterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutTopBarTeleBinding child, RelativeLayout rlTextRl,
      RelativeLayout rlTextview, View tcqHonLineView, View tcqLineView, View tcqTextLineView,
      TextView tvSave, TextView tvSaveTextShow, TextView tvShowCount, ScrollTextView tvText,
      ScrollTextView tvTextPop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.rlTextRl = rlTextRl;
    this.rlTextview = rlTextview;
    this.tcqHonLineView = tcqHonLineView;
    this.tcqLineView = tcqLineView;
    this.tcqTextLineView = tcqTextLineView;
    this.tvSave = tvSave;
    this.tvSaveTextShow = tvSaveTextShow;
    this.tvShowCount = tvShowCount;
    this.tvText = tvText;
    this.tvTextPop = tvTextPop;
  }

  /**
   * Left to the subclass, which decides whether a new model marks anything dirty.
   */
  public abstract void setVm(@Nullable AddTeleprompterViewModel vm);

  @Nullable
  public AddTeleprompterViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityShowTelepromterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShowTelepromterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_show_telepromter under root, attaching it only when attachToRoot
    // is true.
    return ViewDataBinding.<ActivityShowTelepromterBinding>inflateInternal(inflater, R.layout.activity_show_telepromter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShowTelepromterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShowTelepromterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<ActivityShowTelepromterBinding>inflateInternal(inflater, R.layout.activity_show_telepromter, null, false, component);
  }

  public static ActivityShowTelepromterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShowTelepromterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated activity_show_telepromter layout.
    return (ActivityShowTelepromterBinding)bind(component, view, R.layout.activity_show_telepromter);
  }
}
