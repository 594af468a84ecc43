/*
 * Holds typed references to the views of the shortcut panel layout, so callers reach them without
 * looking them up by id. The static inflate and bind methods all resolve through ViewDataBinding
 * with R.layout.activity_shortcut_panel, and a concrete subclass fills the fields from the
 * inflated tree. The three-argument and one-argument inflate forms, and bind(View), only add the
 * default binding component and forward to their deprecated overloads. A change of layout id
 * therefore belongs in those deprecated forms.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.view.FpShadowLayout;

public abstract class ActivityShortcutPanelBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomMenu;

  /**
   * child is a binding of its own for the included top bar layout, not a plain view. Its views are
   * reached through it, and the owning binding runs its pending work.
   */
  @NonNull
  public final LayoutTopBarBinding child;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final LinearLayout fpsType;

  @NonNull
  public final ImageView ivEmptyImage;

  @NonNull
  public final ImageView ivIsCheck;

  @NonNull
  public final ImageView ivTurnOnOff;

  @NonNull
  public final LinearLayout llIsCheck;

  @NonNull
  public final RelativeLayout llTab;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final LinearLayout llValues;

  @NonNull
  public final View middle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RangeSeekBar seekbar;

  @NonNull
  public final RelativeLayout seekbarFrame;

  @NonNull
  public final FpShadowLayout splColor;

  @NonNull
  public final FpShadowLayout splLight;

  @NonNull
  public final TextView tvAllDevice;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvScenes;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public final TextView tvValueTitle;

  /**
   * Each view arrives already found by the subclass, in the order the subclass reads its slot
   * array. Several parameters share a type, so a swap would still compile and wire the wrong view.
   * _localFieldCount is the number of observable objects the subclass tracks.
   */
  protected ActivityShortcutPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomMenu, LayoutTopBarBinding child, ConstraintLayout emptyView,
      LinearLayout fpsType, ImageView ivEmptyImage, ImageView ivIsCheck, ImageView ivTurnOnOff,
      LinearLayout llIsCheck, RelativeLayout llTab, LinearLayout llType, LinearLayout llValues,
      View middle, RecyclerView recyclerView, RangeSeekBar seekbar, RelativeLayout seekbarFrame,
      FpShadowLayout splColor, FpShadowLayout splLight, TextView tvAllDevice, TextView tvPercent,
      TextView tvScenes, TextView tvTypeName, TextView tvValueTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMenu = bottomMenu;
    this.child = child;
    this.emptyView = emptyView;
    this.fpsType = fpsType;
    this.ivEmptyImage = ivEmptyImage;
    this.ivIsCheck = ivIsCheck;
    this.ivTurnOnOff = ivTurnOnOff;
    this.llIsCheck = llIsCheck;
    this.llTab = llTab;
    this.llType = llType;
    this.llValues = llValues;
    this.middle = middle;
    this.recyclerView = recyclerView;
    this.seekbar = seekbar;
    this.seekbarFrame = seekbarFrame;
    this.splColor = splColor;
    this.splLight = splLight;
    this.tvAllDevice = tvAllDevice;
    this.tvPercent = tvPercent;
    this.tvScenes = tvScenes;
    this.tvTypeName = tvTypeName;
    this.tvValueTitle = tvValueTitle;
  }

  @NonNull
  public static ActivityShortcutPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShortcutPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_shortcut_panel under root, attaching the tree to root only when
    // attachToRoot is true, and returns the binding made for that layout.
    return ViewDataBinding.<ActivityShortcutPanelBinding>inflateInternal(inflater, R.layout.activity_shortcut_panel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShortcutPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShortcutPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the tree is left detached and gets no layout params from a
    // parent. The caller must add getRoot() to a view hierarchy itself.
    return ViewDataBinding.<ActivityShortcutPanelBinding>inflateInternal(inflater, R.layout.activity_shortcut_panel, null, false, component);
  }

  public static ActivityShortcutPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShortcutPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated activity_shortcut_panel layout; component
    // may be null.
    return (ActivityShortcutPanelBinding)bind(component, view, R.layout.activity_shortcut_panel);
  }
}
