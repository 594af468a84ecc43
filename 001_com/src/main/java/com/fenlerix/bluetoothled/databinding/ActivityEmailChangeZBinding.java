/*
 * Typed holder for the activity_email_change_z views, among them a nested binding for an included
 * top bar, plus an EmailChangeViewModel variable. inflate and bind pass the layout id to
 * ViewDataBinding, which builds the concrete subclass. That subclass's constructor hands the views
 * it finds to the constructor here, which stores them in public final fields.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.mine.email.EmailChangeViewModel;

public abstract class ActivityEmailChangeZBinding extends ViewDataBinding {
  /**
   * Nested binding for the included top bar; the subclass observes it as local field 0.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final EditText etAccountOld;

  @NonNull
  public final EditText etPassCode;

  @NonNull
  public final RelativeLayout relativeCode;

  @NonNull
  public final TextView tvPassCode;

  @NonNull
  public final TextView tvShadow;

  /**
   * Null until the subclass's setVm stores a value.
   */
  @Bindable
  protected EmailChangeViewModel mVm;

  /**
   * Arguments arrive already cast; the subclass passes 1 as _localFieldCount because child is
   * observed.
   */
  protected ActivityEmailChangeZBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutTopBarBinding child, EditText etAccountOld, EditText etPassCode,
      RelativeLayout relativeCode, TextView tvPassCode, TextView tvShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.child = child;
    this.etAccountOld = etAccountOld;
    this.etPassCode = etPassCode;
    this.relativeCode = relativeCode;
    this.tvPassCode = tvPassCode;
    this.tvShadow = tvShadow;
  }

  public abstract void setVm(@Nullable EmailChangeViewModel vm);

  @Nullable
  public EmailChangeViewModel getVm() {
    return mVm;
  }

  /**
   * Supplies the default DataBindingComponent. attachToRoot chooses between adding the inflated
   * root to root and only using root's layout parameters.
   */
  @NonNull
  public static ActivityEmailChangeZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEmailChangeZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEmailChangeZBinding>inflateInternal(inflater, R.layout.activity_email_change_z, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEmailChangeZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent and no attach, so the caller places the root view.
   */
  @NonNull
  @Deprecated
  public static ActivityEmailChangeZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEmailChangeZBinding>inflateInternal(inflater, R.layout.activity_email_change_z, null, false, component);
  }

  /**
   * Binds an existing view of this layout instead of inflating a new one.
   */
  public static ActivityEmailChangeZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEmailChangeZBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEmailChangeZBinding)bind(component, view, R.layout.activity_email_change_z);
  }
}
