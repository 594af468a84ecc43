/*
 * Wraps the inflated group_devices_item_z layout, exposing its RelativeLayout root and nineteen
 * typed child views. The flow matches the other item bindings: inflate, an optional attach to a
 * parent, then bind, which must find every child before it calls the private constructor. Lookups
 * run in alphabetical ID order, starting with myCardView, and the first one that fails decides
 * which ID the thrown exception names. Once built, the binding holds only final, non-null
 * references and does no work of its own.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

import eightbitlab.com.blurview.BlurView;

import skin.support.widget.SkinCompatCardView;
import skin.support.widget.SkinCompatTextView;

public final class GroupDevicesItemZBinding implements ViewBinding {
  /**
   * Private root, reached only through getRoot. Its RelativeLayout type comes from the cast in
   * bind, not from a check.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Listed first and looked up first here. A missing card view is therefore reported before any
   * scenesDetails child, even if many of those are missing too.
   */
  @NonNull
  public final SkinCompatCardView myCardView;

  /**
   * From the eightbitlab blur library; the binding stores it and applies no blur settings.
   */
  @NonNull
  public final BlurView scenesDetailsBottomBgView;

  @NonNull
  public final FrameLayout scenesDetailsBottomLayout;

  @NonNull
  public final ImageView scenesDetailsDeviceBatteryIv;

  @NonNull
  public final TextView scenesDetailsDeviceElectTv;

  @NonNull
  public final LinearLayout scenesDetailsDeviceLayout;

  @NonNull
  public final TextView scenesDetailsDeviceTypeTv;

  @NonNull
  public final TextView scenesDetailsGroupClassTv;

  @NonNull
  public final LinearLayout scenesDetailsGroupLayout;

  @NonNull
  public final TextView scenesDetailsGroupNumTv;

  @NonNull
  public final ImageView scenesDetailsItemBgIv;

  /**
   * Its own required lookup, distinct from scenesDetailsItemSwitchCbLayout and
   * scenesDetailsMoreLayout even though all three are FrameLayouts.
   */
  @NonNull
  public final FrameLayout scenesDetailsItemCbLayout;

  @NonNull
  public final ImageView scenesDetailsItemLogoIv;

  @NonNull
  public final SkinCompatTextView scenesDetailsItemNameTv;

  /**
   * There are two separate CheckBox fields, this one and scenesDetailsItemSwitchCb, each bound to
   * its own ID. Swapping their IDs in the layout would silently swap which field a caller gets.
   */
  @NonNull
  public final CheckBox scenesDetailsItemSelectCb;

  @NonNull
  public final CheckBox scenesDetailsItemSwitchCb;

  @NonNull
  public final FrameLayout scenesDetailsItemSwitchCbLayout;

  @NonNull
  public final ImageView scenesDetailsItemUpgradeIv;

  @NonNull
  public final FrameLayout scenesDetailsMoreLayout;

  /**
   * Only bind calls this, after confirming that all nineteen views are non-null. The parameter
   * order must match the argument order in bind, because several neighbouring parameters share a
   * type and a swap would still compile.
   */
  private GroupDevicesItemZBinding(@NonNull RelativeLayout rootView,
      @NonNull SkinCompatCardView myCardView, @NonNull BlurView scenesDetailsBottomBgView,
      @NonNull FrameLayout scenesDetailsBottomLayout,
      @NonNull ImageView scenesDetailsDeviceBatteryIv,
      @NonNull TextView scenesDetailsDeviceElectTv,
      @NonNull LinearLayout scenesDetailsDeviceLayout,
      @NonNull TextView scenesDetailsDeviceTypeTv, @NonNull TextView scenesDetailsGroupClassTv,
      @NonNull LinearLayout scenesDetailsGroupLayout,
      @NonNull TextView scenesDetailsGroupNumTv, @NonNull ImageView scenesDetailsItemBgIv,
      @NonNull FrameLayout scenesDetailsItemCbLayout, @NonNull ImageView scenesDetailsItemLogoIv,
      @NonNull SkinCompatTextView scenesDetailsItemNameTv,
      @NonNull CheckBox scenesDetailsItemSelectCb, @NonNull CheckBox scenesDetailsItemSwitchCb,
      @NonNull FrameLayout scenesDetailsItemSwitchCbLayout,
      @NonNull ImageView scenesDetailsItemUpgradeIv,
      @NonNull FrameLayout scenesDetailsMoreLayout) {
    this.rootView = rootView;
    this.myCardView = myCardView;
    this.scenesDetailsBottomBgView = scenesDetailsBottomBgView;
    this.scenesDetailsBottomLayout = scenesDetailsBottomLayout;
    this.scenesDetailsDeviceBatteryIv = scenesDetailsDeviceBatteryIv;
    this.scenesDetailsDeviceElectTv = scenesDetailsDeviceElectTv;
    this.scenesDetailsDeviceLayout = scenesDetailsDeviceLayout;
    this.scenesDetailsDeviceTypeTv = scenesDetailsDeviceTypeTv;
    this.scenesDetailsGroupClassTv = scenesDetailsGroupClassTv;
    this.scenesDetailsGroupLayout = scenesDetailsGroupLayout;
    this.scenesDetailsGroupNumTv = scenesDetailsGroupNumTv;
    this.scenesDetailsItemBgIv = scenesDetailsItemBgIv;
    this.scenesDetailsItemCbLayout = scenesDetailsItemCbLayout;
    this.scenesDetailsItemLogoIv = scenesDetailsItemLogoIv;
    this.scenesDetailsItemNameTv = scenesDetailsItemNameTv;
    this.scenesDetailsItemSelectCb = scenesDetailsItemSelectCb;
    this.scenesDetailsItemSwitchCb = scenesDetailsItemSwitchCb;
    this.scenesDetailsItemSwitchCbLayout = scenesDetailsItemSwitchCbLayout;
    this.scenesDetailsItemUpgradeIv = scenesDetailsItemUpgradeIv;
    this.scenesDetailsMoreLayout = scenesDetailsMoreLayout;
  }

  /**
   * Covariant override: callers get the RelativeLayout itself rather than a plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with a null parent and no attachment. The root's layout_* attributes then
   * have no parent to build LayoutParams from.
   */
  @NonNull
  public static GroupDevicesItemZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it with no
   * check.
   */
  @NonNull
  public static GroupDevicesItemZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the item's own root; the
    // parent, if any, only supplies LayoutParams. Attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.group_devices_item_z, parent, false);
    if (attachToParent) {
      // Runs before bind, so a failed lookup still leaves the inflated view added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to RelativeLayout happens only at the return, after every lookup succeeded. A root of
   * another type fails there with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public static GroupDevicesItemZBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // On each failed lookup, the break skips the return and lands on the message code, with id
    // still holding the ID just tried. Example: with scenesDetailsItemNameTv and
    // scenesDetailsMoreLayout both absent, the lookups stop at the name text view, and only that
    // name is reported.
    missingId: {
      id = R.id.myCardView;
      // Searches the root's descendants rather than the root itself, and yields null when no view
      // has the ID. The target type is inferred from the assignment.
      SkinCompatCardView myCardView = ViewBindings.findChildViewById(rootView, id);
      if (myCardView == null) {
        break missingId;
      }

      id = R.id.scenesDetailsBottomBgView;
      BlurView scenesDetailsBottomBgView = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsBottomBgView == null) {
        break missingId;
      }

      id = R.id.scenesDetailsBottomLayout;
      FrameLayout scenesDetailsBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsBottomLayout == null) {
        break missingId;
      }

      id = R.id.scenesDetailsDeviceBatteryIv;
      ImageView scenesDetailsDeviceBatteryIv = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsDeviceBatteryIv == null) {
        break missingId;
      }

      id = R.id.scenesDetailsDeviceElectTv;
      TextView scenesDetailsDeviceElectTv = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsDeviceElectTv == null) {
        break missingId;
      }

      id = R.id.scenesDetailsDeviceLayout;
      LinearLayout scenesDetailsDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsDeviceLayout == null) {
        break missingId;
      }

      id = R.id.scenesDetailsDeviceTypeTv;
      TextView scenesDetailsDeviceTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsDeviceTypeTv == null) {
        break missingId;
      }

      id = R.id.scenesDetailsGroupClassTv;
      TextView scenesDetailsGroupClassTv = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsGroupClassTv == null) {
        break missingId;
      }

      id = R.id.scenesDetailsGroupLayout;
      LinearLayout scenesDetailsGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsGroupLayout == null) {
        break missingId;
      }

      id = R.id.scenesDetailsGroupNumTv;
      TextView scenesDetailsGroupNumTv = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsGroupNumTv == null) {
        break missingId;
      }

      id = R.id.scenesDetailsItemBgIv;
      ImageView scenesDetailsItemBgIv = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsItemBgIv == null) {
        break missingId;
      }

      id = R.id.scenesDetailsItemCbLayout;
      FrameLayout scenesDetailsItemCbLayout = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsItemCbLayout == null) {
        break missingId;
      }

      id = R.id.scenesDetailsItemLogoIv;
      ImageView scenesDetailsItemLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsItemLogoIv == null) {
        break missingId;
      }

      id = R.id.scenesDetailsItemNameTv;
      SkinCompatTextView scenesDetailsItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsItemNameTv == null) {
        break missingId;
      }

      // The select and switch check boxes are looked up one after the other, so a layout missing
      // both reports the select box.
      id = R.id.scenesDetailsItemSelectCb;
      CheckBox scenesDetailsItemSelectCb = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsItemSelectCb == null) {
        break missingId;
      }

      id = R.id.scenesDetailsItemSwitchCb;
      CheckBox scenesDetailsItemSwitchCb = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsItemSwitchCb == null) {
        break missingId;
      }

      id = R.id.scenesDetailsItemSwitchCbLayout;
      FrameLayout scenesDetailsItemSwitchCbLayout = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsItemSwitchCbLayout == null) {
        break missingId;
      }

      id = R.id.scenesDetailsItemUpgradeIv;
      ImageView scenesDetailsItemUpgradeIv = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsItemUpgradeIv == null) {
        break missingId;
      }

      id = R.id.scenesDetailsMoreLayout;
      FrameLayout scenesDetailsMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsMoreLayout == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeeded, so every constructor argument is
      // non-null.
      return new GroupDevicesItemZBinding((RelativeLayout) rootView, myCardView,
          scenesDetailsBottomBgView, scenesDetailsBottomLayout, scenesDetailsDeviceBatteryIv,
          scenesDetailsDeviceElectTv, scenesDetailsDeviceLayout, scenesDetailsDeviceTypeTv,
          scenesDetailsGroupClassTv, scenesDetailsGroupLayout, scenesDetailsGroupNumTv,
          scenesDetailsItemBgIv, scenesDetailsItemCbLayout, scenesDetailsItemLogoIv,
          scenesDetailsItemNameTv, scenesDetailsItemSelectCb, scenesDetailsItemSwitchCb,
          scenesDetailsItemSwitchCbLayout, scenesDetailsItemUpgradeIv, scenesDetailsMoreLayout);
    }
    // Only reachable through a break. getResourceName expands the int into its package:type/entry
    // name; this local String does not clash with the label of the same name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning, so no binding exists for a layout that lacks a required child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
