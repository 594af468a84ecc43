/*
 * Gives typed access to the views of layout R.layout.activity_personal_z (checkboxes, edit fields,
 * text views, a round image and an included top bar) and holds one view model variable. The
 * inflate overloads build a new view tree from that layout, and the bind overloads attach to a
 * tree that already exists. Every route ends in ViewDataBinding.inflateInternal or bind, which
 * returns the ActivityPersonalZBindingImpl subclass that supplies the field values. The fields are
 * final and set once in the constructor, so they stay valid for the life of the binding.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.mine.personal.PersonalViewModel;

public abstract class ActivityPersonalZBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSexMan;

  @NonNull
  public final CheckBox cbSexWoman;

  /**
   * Not a plain view but the binding of the included top bar layout; its views are reached through
   * this object, and the subclass keeps its flags and lifecycle owner in step with this binding.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final EditText editCompany;

  @NonNull
  public final TextView editEmail;

  @NonNull
  public final EditText editLamp;

  @NonNull
  public final EditText editNick;

  @NonNull
  public final EditText editProfes;

  @NonNull
  public final EditText editSoftware;

  @NonNull
  public final EditText editUrl;

  @NonNull
  public final QMUIRadiusImageView ivHead;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvLampUse;

  @NonNull
  public final TextView tvTheUrl;

  @NonNull
  public final TextView tvUseSoftware;

  /**
   * Null until the subclass's setVm stores a value; getVm returns whatever was last stored.
   */
  @Bindable
  protected PersonalViewModel mVm;

  /**
   * The view arguments come in alphabetical order of field name, not layout order; the subclass
   * takes each from the slot array it built, and _localFieldCount tells the base class how many
   * observed fields it tracks.
   */
  protected ActivityPersonalZBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSexMan, CheckBox cbSexWoman, LayoutTopBarBinding child, EditText editCompany,
      TextView editEmail, EditText editLamp, EditText editNick, EditText editProfes,
      EditText editSoftware, EditText editUrl, QMUIRadiusImageView ivHead, TextView tvCity,
      TextView tvLampUse, TextView tvTheUrl, TextView tvUseSoftware) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSexMan = cbSexMan;
    this.cbSexWoman = cbSexWoman;
    this.child = child;
    this.editCompany = editCompany;
    this.editEmail = editEmail;
    this.editLamp = editLamp;
    this.editNick = editNick;
    this.editProfes = editProfes;
    this.editSoftware = editSoftware;
    this.editUrl = editUrl;
    this.ivHead = ivHead;
    this.tvCity = tvCity;
    this.tvLampUse = tvLampUse;
    this.tvTheUrl = tvTheUrl;
    this.tvUseSoftware = tvUseSoftware;
  }

  public abstract void setVm(@Nullable PersonalViewModel vm);

  @Nullable
  public PersonalViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default DataBindingComponent; when attachToRoot is true the new tree is added to
   * root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityPersonalZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityPersonalZBinding>inflateInternal(inflater, R.layout.activity_personal_z, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the new root is not attached and gets no layout parameters from a
   * container; the caller must add it somewhere.
   */
  @NonNull
  public static ActivityPersonalZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityPersonalZBinding>inflateInternal(inflater, R.layout.activity_personal_z, null, false, bindingComponent);
  }

  /**
   * Casts the result of ViewDataBinding.bind to this type, so the view passed in must have been
   * inflated from activity_personal_z.
   */
  @NonNull
  public static ActivityPersonalZBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalZBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityPersonalZBinding)bind(bindingComponent, view, R.layout.activity_personal_z);
  }
}
