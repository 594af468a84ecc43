/*
 * Wraps the views of the permission screen layout in one object so callers can reach its toolbar,
 * cards and buttons without repeated lookups. Either inflate overload builds the view tree, then
 * hands its root to bind. bind looks up each required child by ID in a fixed order and passes the
 * results to the constructor. If any child is absent, bind stops at the first one and throws with
 * that ID's resource name, so a binding is never returned with a field left unset.
 */
package com.realsil.sdk.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.realsil.sdk.support.R;

public final class RtkSupportActivityPermissionBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it receives to LinearLayout, so a
   * root of any other type fails with ClassCastException before any field is set.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * This field and every card and button field after it is a descendant of rootView found by ID in
   * bind. Through bind none of them can be null, because an absent view aborts binding.
   */
  @NonNull
  public final MaterialCardView backgroundRunningCardView;

  @NonNull
  public final MaterialCardView batteryOptimizationCardView;

  @NonNull
  public final MaterialButton btnEnableStorage;

  @NonNull
  public final MaterialButton btnSetBackgroundRunning;

  @NonNull
  public final MaterialButton btnSetBatteryOptimize;

  @NonNull
  public final MaterialButton btnSetDeviceNotification;

  @NonNull
  public final MaterialButton btnSetLocation;

  @NonNull
  public final MaterialButton btnSetNotification;

  @NonNull
  public final MaterialCardView deviceAndAppNotificationCardView;

  @NonNull
  public final MaterialCardView locationCardView;

  @NonNull
  public final MaterialCardView notificationCardView;

  @NonNull
  public final MaterialCardView storageCardView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only stores the references and does no checks of its own, so code that calls it directly
   * rather than through bind must supply every view itself.
   */
  public RtkSupportActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView backgroundRunningCardView,
      @NonNull MaterialCardView batteryOptimizationCardView,
      @NonNull MaterialButton btnEnableStorage,
      @NonNull MaterialButton btnSetBackgroundRunning,
      @NonNull MaterialButton btnSetBatteryOptimize,
      @NonNull MaterialButton btnSetDeviceNotification,
      @NonNull MaterialButton btnSetLocation,
      @NonNull MaterialButton btnSetNotification,
      @NonNull MaterialCardView deviceAndAppNotificationCardView,
      @NonNull MaterialCardView locationCardView,
      @NonNull MaterialCardView notificationCardView,
      @NonNull MaterialCardView storageCardView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.backgroundRunningCardView = backgroundRunningCardView;
    this.batteryOptimizationCardView = batteryOptimizationCardView;
    this.btnEnableStorage = btnEnableStorage;
    this.btnSetBackgroundRunning = btnSetBackgroundRunning;
    this.btnSetBatteryOptimize = btnSetBatteryOptimize;
    this.btnSetDeviceNotification = btnSetDeviceNotification;
    this.btnSetLocation = btnSetLocation;
    this.btnSetNotification = btnSetNotification;
    this.deviceAndAppNotificationCardView = deviceAndAppNotificationCardView;
    this.locationCardView = locationCardView;
    this.notificationCardView = notificationCardView;
    this.storageCardView = storageCardView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtkSupportActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated standalone and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtkSupportActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only helps the inflater build the root's layout
    // params. Attaching happens once, in the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.rtk_support_activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind resolves the children the same way whether or not the root was just added to parent.
    return bind(root);
  }

  @NonNull
  public static RtkSupportActivityPermissionBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the ID that failed.
    // When several views are absent, the first in this order is the one reported.
    int id;
    // Each break leaves this labelled block, skips the return and falls through to the throw.
    missingId: {
      id = R.id.backgroundRunningCardView;
      // findChildViewById is generic, so the declared type sets the cast. A view with this ID but
      // another type throws ClassCastException rather than being reported as missing.
      MaterialCardView backgroundRunningCardView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRunningCardView == null) {
        break missingId;
      }

      id = R.id.batteryOptimizationCardView;
      MaterialCardView batteryOptimizationCardView = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimizationCardView == null) {
        break missingId;
      }

      id = R.id.btnEnableStorage;
      MaterialButton btnEnableStorage = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableStorage == null) {
        break missingId;
      }

      id = R.id.btnSetBackgroundRunning;
      MaterialButton btnSetBackgroundRunning = ViewBindings.findChildViewById(rootView, id);
      if (btnSetBackgroundRunning == null) {
        break missingId;
      }

      id = R.id.btnSetBatteryOptimize;
      MaterialButton btnSetBatteryOptimize = ViewBindings.findChildViewById(rootView, id);
      if (btnSetBatteryOptimize == null) {
        break missingId;
      }

      id = R.id.btnSetDeviceNotification;
      MaterialButton btnSetDeviceNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnSetDeviceNotification == null) {
        break missingId;
      }

      id = R.id.btnSetLocation;
      MaterialButton btnSetLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnSetLocation == null) {
        break missingId;
      }

      id = R.id.btnSetNotification;
      MaterialButton btnSetNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnSetNotification == null) {
        break missingId;
      }

      id = R.id.deviceAndAppNotificationCardView;
      MaterialCardView deviceAndAppNotificationCardView = ViewBindings.findChildViewById(rootView, id);
      if (deviceAndAppNotificationCardView == null) {
        break missingId;
      }

      id = R.id.locationCardView;
      MaterialCardView locationCardView = ViewBindings.findChildViewById(rootView, id);
      if (locationCardView == null) {
        break missingId;
      }

      id = R.id.notificationCardView;
      MaterialCardView notificationCardView = ViewBindings.findChildViewById(rootView, id);
      if (notificationCardView == null) {
        break missingId;
      }

      id = R.id.storageCardView;
      MaterialCardView storageCardView = ViewBindings.findChildViewById(rootView, id);
      if (storageCardView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all 13 lookups found their view.
      return new RtkSupportActivityPermissionBinding((LinearLayout) rootView,
          backgroundRunningCardView, batteryOptimizationCardView, btnEnableStorage,
          btnSetBackgroundRunning, btnSetBatteryOptimize, btnSetDeviceNotification, btnSetLocation,
          btnSetNotification, deviceAndAppNotificationCardView, locationCardView,
          notificationCardView, storageCardView, toolbar);
    }
    // Example: if the first six views are present but btnSetLocation is absent, id is
    // R.id.btnSetLocation and the message ends with its resource name, in the
    // package:id/btnSetLocation form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning a partly filled binding, keeps every @NonNull field
    // non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
