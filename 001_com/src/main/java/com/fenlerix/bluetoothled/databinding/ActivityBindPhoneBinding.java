/*
 * Exposes the views of the activity_bind_phone layout: two edit fields, a send-code text, a next
 * text, a relative layout and the included top bar binding, plus an EmailChangeViewModel slot. The
 * static inflate and bind methods all hand this layout id to ViewDataBinding, which builds the
 * concrete subclass. The final view fields are filled once by the constructor, and only mVm can
 * change afterwards, through setVm.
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

public abstract class ActivityBindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final EditText bindAccountEdit;

  @NonNull
  public final EditText bindCodeEdit;

  @NonNull
  public final TextView bindCodeSendTv;

  @NonNull
  public final TextView bindNextTv;

  /**
   * This is a binding object, not a view, so callers reach the top bar's own views through it.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final RelativeLayout relativeCode;

  @Bindable
  protected EmailChangeViewModel mVm;

  /**
   * _localFieldCount sizes the base class's observer table; the subclass passes 1, since it
   * observes only the top bar binding.
   */
  protected ActivityBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText bindAccountEdit, EditText bindCodeEdit, TextView bindCodeSendTv,
      TextView bindNextTv, LayoutTopBarBinding child, RelativeLayout relativeCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindAccountEdit = bindAccountEdit;
    this.bindCodeEdit = bindCodeEdit;
    this.bindCodeSendTv = bindCodeSendTv;
    this.bindNextTv = bindNextTv;
    this.child = child;
    this.relativeCode = relativeCode;
  }

  public abstract void setVm(@Nullable EmailChangeViewModel vm);

  @Nullable
  public EmailChangeViewModel getVm() {
    return mVm;
  }

  /**
   * Passes the default component; attachToRoot true adds the new tree to root, while false uses
   * root only for layout parameters.
   */
  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBindPhoneBinding>inflateInternal(inflater, R.layout.activity_bind_phone, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, so the root's layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBindPhoneBinding>inflateInternal(inflater, R.layout.activity_bind_phone, null, false, component);
  }

  /**
   * Binds to an existing tree inflated from activity_bind_phone; the layout id picks the binding
   * class.
   */
  public static ActivityBindPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBindPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBindPhoneBinding)bind(component, view, R.layout.activity_bind_phone);
  }
}
