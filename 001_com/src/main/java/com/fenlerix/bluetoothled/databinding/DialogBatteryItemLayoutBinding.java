/*
 * Binds the battery item layout: a LinearLayout root holding three TextViews for a device's
 * battery, model and name. bind looks up the three text views in a fixed order and then reuses the
 * root as layout_2. Construction therefore either yields a binding with all four views set or
 * throws an exception that names the first absent id.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class DialogBatteryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBatteryItemDeviceBatteryTv;

  @NonNull
  public final TextView dialogBatteryItemDeviceModelTv;

  @NonNull
  public final TextView dialogBatteryItemDeviceNameTv;

  /**
   * Same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final LinearLayout layout_2;

  private DialogBatteryItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogBatteryItemDeviceBatteryTv,
      @NonNull TextView dialogBatteryItemDeviceModelTv,
      @NonNull TextView dialogBatteryItemDeviceNameTv, @NonNull LinearLayout layout_2) {
    this.rootView = rootView;
    this.dialogBatteryItemDeviceBatteryTv = dialogBatteryItemDeviceBatteryTv;
    this.dialogBatteryItemDeviceModelTv = dialogBatteryItemDeviceModelTv;
    this.dialogBatteryItemDeviceNameTv = dialogBatteryItemDeviceNameTv;
    this.layout_2 = layout_2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatteryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root is created detached, and its layout_ attributes are not
    // turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatteryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the new layout root that bind needs, not the parent; the
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_battery_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatteryItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.dialogBatteryItemDeviceBatteryTv;
      TextView dialogBatteryItemDeviceBatteryTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogBatteryItemDeviceBatteryTv == null) {
        break missingId;
      }

      id = R.id.dialogBatteryItemDeviceModelTv;
      TextView dialogBatteryItemDeviceModelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogBatteryItemDeviceModelTv == null) {
        break missingId;
      }

      id = R.id.dialogBatteryItemDeviceNameTv;
      TextView dialogBatteryItemDeviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogBatteryItemDeviceNameTv == null) {
        break missingId;
      }

      // The cast comes after the three lookups, so a layout missing a text view reports that id
      // before any ClassCastException from a root that is not a LinearLayout.
      LinearLayout layout = (LinearLayout) rootView;

      return new DialogBatteryItemLayoutBinding((LinearLayout) rootView,
          dialogBatteryItemDeviceBatteryTv, dialogBatteryItemDeviceModelTv,
          dialogBatteryItemDeviceNameTv, layout);
    }
    // Reached only through a break, while id still holds the failed lookup; for example, a missing
    // model view gives a message ending in the resource name of dialogBatteryItemDeviceModelTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
