/*
 * Gives typed access to the views of the fragment_main_microphone layout and holds a
 * MainFragmentViewModel slot for it. The views are the etSearch field, the ivSearch image, the add
 * and remove layouts, the allCb check box with its layout, and the mainMicrophoneList
 * RecyclerView. The static inflate and bind factories pass the layout id to the androidx data
 * binding base class, which returns the layout's binding implementation. That implementation fills
 * the public final view fields through the protected constructor and supplies setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.fragment.main.MainFragmentViewModel;

public abstract class FragmentMainMicrophoneBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox allCb;

  @NonNull
  public final LinearLayout allCbLayout;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout iconAddLayout;

  @NonNull
  public final LinearLayout iconRemoveLayout;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout mainItemLinearLayout;

  @NonNull
  public final RecyclerView mainMicrophoneList;

  @NonNull
  public final LinearLayout relativeMain;

  /**
   * Holds the model last passed to setVm. It stays null until then, and getVm returns it as is.
   */
  @Bindable
  protected MainFragmentViewModel mVm;

  /**
   * Each view argument must already be cast to its field type by the caller. _localFieldCount
   * tells the base class how many observable fields it must track.
   */
  protected FragmentMainMicrophoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox allCb, LinearLayout allCbLayout, EditText etSearch, LinearLayout iconAddLayout,
      LinearLayout iconRemoveLayout, ImageView ivSearch, LinearLayout mainItemLinearLayout,
      RecyclerView mainMicrophoneList, LinearLayout relativeMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allCb = allCb;
    this.allCbLayout = allCbLayout;
    this.etSearch = etSearch;
    this.iconAddLayout = iconAddLayout;
    this.iconRemoveLayout = iconRemoveLayout;
    this.ivSearch = ivSearch;
    this.mainItemLinearLayout = mainItemLinearLayout;
    this.mainMicrophoneList = mainMicrophoneList;
    this.relativeMain = relativeMain;
  }

  /**
   * The implementation decides what happens to the model; the base class only reads it back
   * through getVm.
   */
  public abstract void setVm(@Nullable MainFragmentViewModel vm);

  @Nullable
  public MainFragmentViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentMainMicrophoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, root only supplies layout
    // parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainMicrophoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding built for it, so this
    // class and the layout resource must stay in step.
    return ViewDataBinding.<FragmentMainMicrophoneBinding>inflateInternal(inflater, R.layout.fragment_main_microphone, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainMicrophoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root view gets no parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainMicrophoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainMicrophoneBinding>inflateInternal(inflater, R.layout.fragment_main_microphone, null, false, component);
  }

  public static FragmentMainMicrophoneBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_main_microphone; the base class binds it with the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainMicrophoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainMicrophoneBinding)bind(component, view, R.layout.fragment_main_microphone);
  }
}
