/*
 * Typed holder for the views of activity_edit_telepromter and its AddTeleprompterViewModel
 * variable. cheil holds the binding of an included top bar rather than a single view, so the top
 * bar's views are reached through that nested binding. The static inflate and bind methods pass
 * the layout id to ViewDataBinding, which builds the concrete subclass; that subclass feeds the
 * views it finds into the constructor here.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.teleprompter.AddTeleprompterViewModel;

public abstract class ActivityEditTelepromterBinding extends ViewDataBinding {
  /**
   * Nested binding of the included top bar; the subclass also observes it as local field 0.
   */
  @NonNull
  public final LayoutTopBarBinding cheil;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final LinearLayout llAddByPic;

  @NonNull
  public final TextView shadowGroup;

  @NonNull
  public final TextView tvAddTypeHint;

  @NonNull
  public final TextView tvAddTypeTitle;

  @NonNull
  public final TextView tvContentTips;

  @NonNull
  public final TextView tvTips;

  /**
   * The constructor leaves it unset, so it is null until setVm stores a view model.
   */
  @Bindable
  protected AddTeleprompterViewModel mVm;

  /**
   * The subclass passes 1 as _localFieldCount because it watches the included cheil binding for
   * changes.
   */
  protected ActivityEditTelepromterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutTopBarBinding cheil, EditText etContent, EditText etTitle,
      LinearLayout llAddByPic, TextView shadowGroup, TextView tvAddTypeHint,
      TextView tvAddTypeTitle, TextView tvContentTips, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cheil = cheil;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.llAddByPic = llAddByPic;
    this.shadowGroup = shadowGroup;
    this.tvAddTypeHint = tvAddTypeHint;
    this.tvAddTypeTitle = tvAddTypeTitle;
    this.tvContentTips = tvContentTips;
    this.tvTips = tvTips;
  }

  /**
   * Implemented by the subclass; null is accepted.
   */
  public abstract void setVm(@Nullable AddTeleprompterViewModel vm);

  @Nullable
  public AddTeleprompterViewModel getVm() {
    return mVm;
  }

  /**
   * Fills in DataBindingUtil's default component. attachToRoot decides whether the inflated layout
   * is added to root or root only supplies layout parameters.
   */
  @NonNull
  public static ActivityEditTelepromterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditTelepromterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditTelepromterBinding>inflateInternal(inflater, R.layout.activity_edit_telepromter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEditTelepromterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, leaving the caller to attach the returned root
   * view.
   */
  @NonNull
  @Deprecated
  public static ActivityEditTelepromterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditTelepromterBinding>inflateInternal(inflater, R.layout.activity_edit_telepromter, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_edit_telepromter rather than creating a new one.
   */
  public static ActivityEditTelepromterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the ViewDataBinding that bind returns for this layout id.
   */
  @Deprecated
  public static ActivityEditTelepromterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityEditTelepromterBinding)bind(component, view, R.layout.activity_edit_telepromter);
  }
}
