/*
 * Declares the typed handle for the remote-control shortcut panel layout, with 21 views and an
 * included top-bar binding named child, and no bindable variable. The protected constructor takes
 * the views in a fixed order from a subclass and stores them in public final fields. The static
 * inflate overloads call ViewDataBinding.inflateInternal with
 * R.layout.activity_shortcut_panel_4_remote_control, and the bind overloads pass the same layout
 * to bind. Overloads that take no component use DataBindingUtil's default component.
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

public abstract class ActivityShortcutPanel4RemoteControlBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomMenu;

  /**
   * A nested binding for the included top bar, not a view; reach its views through its own fields.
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

  /**
   * Typed as plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View middle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RangeSeekBar seekbar;

  @NonNull
  public final RelativeLayout seekbarFrame;

  /**
   * Both shadow fields use the app's FpShadowLayout class instead of a platform layout.
   */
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
   * The parameter order is fixed: the subclass passes the views positionally, so reordering these
   * parameters without matching the subclass would assign views to the wrong fields or fail a
   * cast.
   */
  protected ActivityShortcutPanel4RemoteControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout bottomMenu, LayoutTopBarBinding child,
      ConstraintLayout emptyView, LinearLayout fpsType, ImageView ivEmptyImage, ImageView ivIsCheck,
      ImageView ivTurnOnOff, LinearLayout llIsCheck, RelativeLayout llTab, LinearLayout llType,
      LinearLayout llValues, View middle, RecyclerView recyclerView, RangeSeekBar seekbar,
      RelativeLayout seekbarFrame, FpShadowLayout splColor, FpShadowLayout splLight,
      TextView tvAllDevice, TextView tvPercent, TextView tvScenes, TextView tvTypeName,
      TextView tvValueTitle) {
    // _localFieldCount tells the base how many observable fields to track.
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
  public static ActivityShortcutPanel4RemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form using whatever DataBindingUtil currently holds as its
    // default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShortcutPanel4RemoteControlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the inflated tree joins root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<ActivityShortcutPanel4RemoteControlBinding>inflateInternal(inflater, R.layout.activity_shortcut_panel_4_remote_control, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShortcutPanel4RemoteControlBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the inflate overloads above but with no parent, via the two-argument form.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShortcutPanel4RemoteControlBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and attachToRoot false, so the tree is returned detached with default layout
    // params.
    return ViewDataBinding.<ActivityShortcutPanel4RemoteControlBinding>inflateInternal(inflater, R.layout.activity_shortcut_panel_4_remote_control, null, false, component);
  }

  public static ActivityShortcutPanel4RemoteControlBinding bind(@NonNull View view) {
    // Uses the default component; the view must come from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShortcutPanel4RemoteControlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from activity_shortcut_panel_4_remote_control so that the
    // cast matches the layout.
    return (ActivityShortcutPanel4RemoteControlBinding)bind(component, view, R.layout.activity_shortcut_panel_4_remote_control);
  }
}
