/*
 * Binds the views of a card-shaped list item showing one USB device: name, address, type, device
 * class, manufacturer and a signal image. inflate creates the item and delegates to bind. bind
 * uses the root card itself as notificationCard, then finds the image and five text views by ID in
 * a fixed order. It throws naming the first ID that is absent, so a returned binding always has
 * every field filled.
 */
package com.realsil.sdk.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.realsil.sdk.support.R;

public final class RtkSupportItemviewUsbDeviceBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  /**
   * The same object as rootView. bind passes the root card for both, so a change through one shows
   * through the other.
   */
  @NonNull
  public final MaterialCardView notificationCard;

  @NonNull
  public final ImageView rssi;

  @NonNull
  public final TextView textviewAddress;

  @NonNull
  public final TextView textviewDeviceClass;

  @NonNull
  public final TextView textviewManufacturerName;

  @NonNull
  public final TextView textviewName;

  @NonNull
  public final TextView textviewType;

  public RtkSupportItemviewUsbDeviceBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView notificationCard, @NonNull ImageView rssi,
      @NonNull TextView textviewAddress, @NonNull TextView textviewDeviceClass,
      @NonNull TextView textviewManufacturerName, @NonNull TextView textviewName,
      @NonNull TextView textviewType) {
    this.rootView = rootView;
    this.notificationCard = notificationCard;
    this.rssi = rssi;
    this.textviewAddress = textviewAddress;
    this.textviewDeviceClass = textviewDeviceClass;
    this.textviewManufacturerName = textviewManufacturerName;
    this.textviewName = textviewName;
    this.textviewType = textviewType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RtkSupportItemviewUsbDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtkSupportItemviewUsbDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, which is the usual choice for a list item, the item keeps
    // parent-derived layout params but is left for the list to attach. When true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.rtk_support_itemview_usb_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtkSupportItemviewUsbDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup happens here, so there is nothing to report. No break comes before the first id
      // assignment, so id is always set by the time the throw runs.
      MaterialCardView notificationCard = (MaterialCardView) rootView;

      id = R.id.rssi;
      // findChildViewById searches rootView's descendants. A view here with the wrong type throws
      // ClassCastException instead of being treated as missing.
      ImageView rssi = ViewBindings.findChildViewById(rootView, id);
      if (rssi == null) {
        break missingId;
      }

      id = R.id.textview_address;
      TextView textviewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textviewAddress == null) {
        break missingId;
      }

      id = R.id.textview_device_class;
      TextView textviewDeviceClass = ViewBindings.findChildViewById(rootView, id);
      if (textviewDeviceClass == null) {
        break missingId;
      }

      id = R.id.textview_manufacturer_name;
      TextView textviewManufacturerName = ViewBindings.findChildViewById(rootView, id);
      if (textviewManufacturerName == null) {
        break missingId;
      }

      id = R.id.textview_name;
      TextView textviewName = ViewBindings.findChildViewById(rootView, id);
      if (textviewName == null) {
        break missingId;
      }

      id = R.id.textview_type;
      TextView textviewType = ViewBindings.findChildViewById(rootView, id);
      if (textviewType == null) {
        break missingId;
      }

      // The root is cast twice to MaterialCardView and passed as both rootView and
      // notificationCard.
      return new RtkSupportItemviewUsbDeviceBinding((MaterialCardView) rootView, notificationCard,
          rssi, textviewAddress, textviewDeviceClass, textviewManufacturerName, textviewName,
          textviewType);
    }
    // Example: if only textview_type is absent, the five earlier lookups succeed and the message
    // names R.id.textview_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
