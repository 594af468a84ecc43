/*
 * Exposes each id-bearing view of the activity_scene_group_for_remote_control layout as a final
 * field, along with a nullable ScenesGroup4RemoteControlViewModel variable named vm. Callers get
 * an instance in one of two ways: inflate builds a new view tree from the layout resource, and
 * bind wraps a tree already inflated from it. Every overload ends in ViewDataBinding's
 * inflateInternal or bind with this same layout id, and the short overloads supply
 * DataBindingUtil's default component. ActivitySceneGroupForRemoteControlBindingImpl fills the
 * fields through the protected constructor and implements setVm.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.scenes.remotecontrol.ScenesGroup4RemoteControlViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The class is abstract, and every view field is final and assigned once in the constructor, so a
 * binding's view references never change after it is built.
 */
@SuppressWarnings("unchecked")
public abstract class ActivitySceneGroupForRemoteControlBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomFrame;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final EditText etScenesSearch;

  @NonNull
  public final ImageView ivEmptyImage;

  @NonNull
  public final ImageView ivLeftView;

  @NonNull
  public final ImageView ivMost;

  @NonNull
  public final ImageView ivRemotePower;

  @NonNull
  public final LinearLayout llRemoteFrame;

  /**
   * MagicIndicator comes from the net.lucode.hackware.magicindicator library, not the Android
   * framework.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeTool;

  @NonNull
  public final LinearLayout shortcutPanel;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final TextView tvNetStatus;

  /**
   * Stays null until setVm stores a model, and getVm hands it back as is, so readers must handle
   * null.
   */
  @Bindable
  protected ScenesGroup4RemoteControlViewModel mVm;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields. The views arrive in
   * alphabetical order of field name and are stored one to one, and there are three
   * RelativeLayout, three ImageView and two LinearLayout parameters, so a swapped argument still
   * compiles but wires the wrong view.
   */
  protected ActivitySceneGroupForRemoteControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomFrame, CheckBox checkBox,
      ConstraintLayout emptyView, EditText etScenesSearch, ImageView ivEmptyImage,
      ImageView ivLeftView, ImageView ivMost, ImageView ivRemotePower, LinearLayout llRemoteFrame,
      MagicIndicator magicIndicator, RecyclerView recyclerView, RelativeLayout relativeTool,
      LinearLayout shortcutPanel, RelativeLayout titleView, TextView tvNetStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFrame = bottomFrame;
    this.checkBox = checkBox;
    this.emptyView = emptyView;
    this.etScenesSearch = etScenesSearch;
    this.ivEmptyImage = ivEmptyImage;
    this.ivLeftView = ivLeftView;
    this.ivMost = ivMost;
    this.ivRemotePower = ivRemotePower;
    this.llRemoteFrame = llRemoteFrame;
    this.magicIndicator = magicIndicator;
    this.recyclerView = recyclerView;
    this.relativeTool = relativeTool;
    this.shortcutPanel = shortcutPanel;
    this.titleView = titleView;
    this.tvNetStatus = tvNetStatus;
  }

  public abstract void setVm(@Nullable ScenesGroup4RemoteControlViewModel vm);

  @Nullable
  public ScenesGroup4RemoteControlViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySceneGroupForRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySceneGroupForRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivitySceneGroupForRemoteControlBinding>inflateInternal(inflater, R.layout.activity_scene_group_for_remote_control, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySceneGroupForRemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySceneGroupForRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the tree is inflated detached and without parent layout
    // parameters.
    return ViewDataBinding.<ActivitySceneGroupForRemoteControlBinding>inflateInternal(inflater, R.layout.activity_scene_group_for_remote_control, null, false, component);
  }

  public static ActivitySceneGroupForRemoteControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySceneGroupForRemoteControlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that is already inflated instead of creating one, and the layout id selects
    // which binding ViewDataBinding builds for it.
    return (ActivitySceneGroupForRemoteControlBinding)bind(component, view, R.layout.activity_scene_group_for_remote_control);
  }
}
