/*
 * Typed handle for the activity_add_scenes_microphone layout: public final references to its check
 * box, list, save text, top bar binding and two relative layouts, plus a bindable slot for a
 * microphone details model. The static inflate and bind methods all pass this layout id to
 * ViewDataBinding, so callers receive the concrete subclass without naming it. The overloads
 * without a component argument use the default component. The constructor is the only place the
 * view fields are set; afterwards only mVm changes, through setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.main.microphone.MicrophoneDetailsViewModel;

public abstract class ActivityAddScenesMicrophoneBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox addScenesMicrophoneAllCb;

  @NonNull
  public final LinearLayout addScenesMicrophoneAllCbLayout;

  @NonNull
  public final RecyclerView addScenesMicrophoneList;

  @NonNull
  public final TextView addScenesMicrophoneSaveTv;

  /**
   * This is the binding object of the included top bar layout, not a plain view; the subclass
   * forwards invalidation, pending checks and lifecycle owner changes to it.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  /**
   * The subclass fills this from slot 0, so it is the layout's root view rather than a nested
   * container.
   */
  @NonNull
  public final RelativeLayout layout_2;

  /**
   * Filled from slot 2, found by the relative_light id.
   */
  @NonNull
  public final RelativeLayout relativeLight;

  @Bindable
  protected MicrophoneDetailsViewModel mVm;

  /**
   * _localFieldCount goes to the base class to size its observer table; the subclass passes 1, for
   * the top bar binding.
   */
  protected ActivityAddScenesMicrophoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox addScenesMicrophoneAllCb,
      LinearLayout addScenesMicrophoneAllCbLayout, RecyclerView addScenesMicrophoneList,
      TextView addScenesMicrophoneSaveTv, LayoutTopBarBinding child, RelativeLayout layout_2,
      RelativeLayout relativeLight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addScenesMicrophoneAllCb = addScenesMicrophoneAllCb;
    this.addScenesMicrophoneAllCbLayout = addScenesMicrophoneAllCbLayout;
    this.addScenesMicrophoneList = addScenesMicrophoneList;
    this.addScenesMicrophoneSaveTv = addScenesMicrophoneSaveTv;
    this.child = child;
    this.layout_2 = layout_2;
    this.relativeLight = relativeLight;
  }

  public abstract void setVm(@Nullable MicrophoneDetailsViewModel vm);

  @Nullable
  public MicrophoneDetailsViewModel getVm() {
    return mVm;
  }

  /**
   * Delegates with the default component; attachToRoot decides whether the inflated tree is added
   * to root or root only supplies layout parameters.
   */
  @NonNull
  public static ActivityAddScenesMicrophoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddScenesMicrophoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddScenesMicrophoneBinding>inflateInternal(inflater, R.layout.activity_add_scenes_microphone, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent or attachment, so the root's layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityAddScenesMicrophoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddScenesMicrophoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddScenesMicrophoneBinding>inflateInternal(inflater, R.layout.activity_add_scenes_microphone, null, false, component);
  }

  /**
   * Used when the view tree already exists, such as one set as an activity's content; the layout
   * id selects the binding class.
   */
  public static ActivityAddScenesMicrophoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddScenesMicrophoneBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAddScenesMicrophoneBinding)bind(component, view, R.layout.activity_add_scenes_microphone);
  }
}
