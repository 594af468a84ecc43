/*
 * Wraps the inflated group_devices_item_4_remote_control layout and gives typed access to its
 * RelativeLayout root and sixteen named child views. Both inflate overloads end in bind, and
 * callers that already hold an inflated view can call bind directly. bind resolves every child by
 * ID before it builds the object, so a returned binding never holds a null field; if any child is
 * absent it throws instead. All fields are final and set only by the private constructor, so the
 * references stay fixed for the life of the binding.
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

public final class GroupDevicesItem4RemoteControlBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. It is private and exposed only through getRoot, and its
   * RelativeLayout type is enforced by the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * BlurView comes from the eightbitlab blur library; this class only stores the reference and
   * configures nothing on it.
   */
  @NonNull
  public final BlurView controlDetailsBottomBgView;

  @NonNull
  public final FrameLayout controlDetailsBottomLayout;

  @NonNull
  public final ImageView controlDetailsDeviceBatteryIv;

  @NonNull
  public final TextView controlDetailsDeviceElectTv;

  @NonNull
  public final LinearLayout controlDetailsDeviceLayout;

  @NonNull
  public final TextView controlDetailsDeviceTypeTv;

  @NonNull
  public final TextView controlDetailsGroupClassTv;

  @NonNull
  public final LinearLayout controlDetailsGroupLayout;

  @NonNull
  public final TextView controlDetailsGroupNumTv;

  @NonNull
  public final ImageView controlDetailsItemBgIv;

  @NonNull
  public final ImageView controlDetailsItemLogoIv;

  /**
   * Typed as the skin.support subclass rather than a plain TextView, so callers can use its extra
   * methods without a cast.
   */
  @NonNull
  public final SkinCompatTextView controlDetailsItemNameTv;

  /**
   * The check box and the FrameLayout below are separate lookups, and both are required; bind
   * fails if either ID is absent even when the other is present.
   */
  @NonNull
  public final CheckBox controlDetailsItemSwitchCb;

  @NonNull
  public final FrameLayout controlDetailsItemSwitchCbLayout;

  @NonNull
  public final ImageView controlDetailsItemUpgradeIv;

  /**
   * Checked last in bind, so it is reported missing only when all fifteen earlier lookups
   * succeeded.
   */
  @NonNull
  public final SkinCompatCardView myCardView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null. Arguments come in the same alphabetical ID order in which bind checks them.
   */
  private GroupDevicesItem4RemoteControlBinding(@NonNull RelativeLayout rootView,
      @NonNull BlurView controlDetailsBottomBgView,
      @NonNull FrameLayout controlDetailsBottomLayout,
      @NonNull ImageView controlDetailsDeviceBatteryIv,
      @NonNull TextView controlDetailsDeviceElectTv,
      @NonNull LinearLayout controlDetailsDeviceLayout,
      @NonNull TextView controlDetailsDeviceTypeTv,
      @NonNull TextView controlDetailsGroupClassTv,
      @NonNull LinearLayout controlDetailsGroupLayout,
      @NonNull TextView controlDetailsGroupNumTv, @NonNull ImageView controlDetailsItemBgIv,
      @NonNull ImageView controlDetailsItemLogoIv,
      @NonNull SkinCompatTextView controlDetailsItemNameTv,
      @NonNull CheckBox controlDetailsItemSwitchCb,
      @NonNull FrameLayout controlDetailsItemSwitchCbLayout,
      @NonNull ImageView controlDetailsItemUpgradeIv,
      @NonNull SkinCompatCardView myCardView) {
    this.rootView = rootView;
    this.controlDetailsBottomBgView = controlDetailsBottomBgView;
    this.controlDetailsBottomLayout = controlDetailsBottomLayout;
    this.controlDetailsDeviceBatteryIv = controlDetailsDeviceBatteryIv;
    this.controlDetailsDeviceElectTv = controlDetailsDeviceElectTv;
    this.controlDetailsDeviceLayout = controlDetailsDeviceLayout;
    this.controlDetailsDeviceTypeTv = controlDetailsDeviceTypeTv;
    this.controlDetailsGroupClassTv = controlDetailsGroupClassTv;
    this.controlDetailsGroupLayout = controlDetailsGroupLayout;
    this.controlDetailsGroupNumTv = controlDetailsGroupNumTv;
    this.controlDetailsItemBgIv = controlDetailsItemBgIv;
    this.controlDetailsItemLogoIv = controlDetailsItemLogoIv;
    this.controlDetailsItemNameTv = controlDetailsItemNameTv;
    this.controlDetailsItemSwitchCb = controlDetailsItemSwitchCb;
    this.controlDetailsItemSwitchCbLayout = controlDetailsItemSwitchCbLayout;
    this.controlDetailsItemUpgradeIv = controlDetailsItemUpgradeIv;
    this.myCardView = myCardView;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_* attributes get no parent to build LayoutParams from,
   * and the view is attached nowhere.
   */
  @NonNull
  public static GroupDevicesItem4RemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is then called on it directly.
   */
  @NonNull
  public static GroupDevicesItem4RemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater use parent only to build the root's LayoutParams and
    // return the layout's own root. Passing true would return the parent instead, and bind would
    // then search the wrong view.
    View root = inflater.inflate(R.layout.group_devices_item_4_remote_control, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if bind throws on a missing child, the view
      // stays in parent anyway.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a view inflated from this layout. A root that is not a RelativeLayout fails with
   * ClassCastException at the constructor call, and only after all sixteen children were found.
   */
  @NonNull
  public static GroupDevicesItem4RemoteControlBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out past the return, leaving id set to the ID it just tried, so
    // the code after the block knows which child was missing. Example: if both
    // controlDetailsItemLogoIv and myCardView are absent, the break happens at
    // controlDetailsItemLogoIv, and only that name appears in the message.
    missingId: {
      id = R.id.controlDetailsBottomBgView;
      // findChildViewById searches below the root, not the root itself, and returns null when
      // nothing matches. Its generic return is inferred from the local variable's type, so no
      // explicit cast is written.
      BlurView controlDetailsBottomBgView = ViewBindings.findChildViewById(rootView, id);
      if (controlDetailsBottomBgView == null) {
        break missingId;
      }

      id = R.id.controlDetailsBottomLayout;
      FrameLayout controlDetailsBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlDetailsBottomLayout == null) {
        break missingId;
      }

      id = R.id.controlDetailsDeviceBatteryIv;
      ImageView controlDetailsDeviceBatteryIv = ViewBindings.findChildViewById(rootView, id);
      if (controlDetailsDeviceBatteryIv == null) {
        break missingId;
      }

      id = R.id.controlDetailsDeviceElectTv;
      TextView controlDetailsDeviceElectTv = ViewBindings.findChildViewById(rootView, id);
      if (controlDetailsDeviceElectTv == null) {
        break missingId;
      }

      id = R.id.controlDetailsDeviceLayout;
      LinearLayout controlDetailsDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlDetailsDeviceLayout == null) {
        break missingId;
      }

      id = R.id.controlDetailsDeviceTypeTv;
      TextView controlDetailsDeviceTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (controlDetailsDeviceTypeTv == null) {
        break missingId;
      }

      id = R.id.controlDetailsGroupClassTv;
      TextView controlDetailsGroupClassTv = ViewBindings.findChildViewById(rootView, id);
      if (controlDetailsGroupClassTv == null) {
        break missingId;
      }

      id = R.id.controlDetailsGroupLayout;
      LinearLayout controlDetailsGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlDetailsGroupLayout == null) {
        break missingId;
      }

      id = R.id.controlDetailsGroupNumTv;
      TextView controlDetailsGroupNumTv = ViewBindings.findChildViewById(rootView, id);
      if (controlDetailsGroupNumTv == null) {
        break missingId;
      }

      id = R.id.controlDetailsItemBgIv;
      ImageView controlDetailsItemBgIv = ViewBindings.findChildViewById(rootView, id);
      if (controlDetailsItemBgIv == null) {
        break missingId;
      }

      id = R.id.controlDetailsItemLogoIv;
      ImageView controlDetailsItemLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (controlDetailsItemLogoIv == null) {
        break missingId;
      }

      id = R.id.controlDetailsItemNameTv;
      SkinCompatTextView controlDetailsItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (controlDetailsItemNameTv == null) {
        break missingId;
      }

      id = R.id.controlDetailsItemSwitchCb;
      CheckBox controlDetailsItemSwitchCb = ViewBindings.findChildViewById(rootView, id);
      if (controlDetailsItemSwitchCb == null) {
        break missingId;
      }

      id = R.id.controlDetailsItemSwitchCbLayout;
      FrameLayout controlDetailsItemSwitchCbLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlDetailsItemSwitchCbLayout == null) {
        break missingId;
      }

      id = R.id.controlDetailsItemUpgradeIv;
      ImageView controlDetailsItemUpgradeIv = ViewBindings.findChildViewById(rootView, id);
      if (controlDetailsItemUpgradeIv == null) {
        break missingId;
      }

      id = R.id.myCardView;
      SkinCompatCardView myCardView = ViewBindings.findChildViewById(rootView, id);
      if (myCardView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new GroupDevicesItem4RemoteControlBinding((RelativeLayout) rootView,
          controlDetailsBottomBgView, controlDetailsBottomLayout, controlDetailsDeviceBatteryIv,
          controlDetailsDeviceElectTv, controlDetailsDeviceLayout, controlDetailsDeviceTypeTv,
          controlDetailsGroupClassTv, controlDetailsGroupLayout, controlDetailsGroupNumTv,
          controlDetailsItemBgIv, controlDetailsItemLogoIv, controlDetailsItemNameTv,
          controlDetailsItemSwitchCb, controlDetailsItemSwitchCbLayout,
          controlDetailsItemUpgradeIv, myCardView);
    }
    // Reached only through a break. getResourceName turns the int ID into its package:type/entry
    // name for the message. This String is separate from the block label of the same name, because
    // labels and variables live in different namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is built on this path, so a caller never receives a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
