/*
 * Binds the scanner dialog layout: a LinearLayout root with a scan button and a device list.
 * inflate builds the tree and delegates to bind. bind finds the button, then the list, and throws
 * naming whichever is absent first, so a returned binding has both set.
 */
package com.realsil.sdk.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.realsil.sdk.support.R;

public final class RtksdkDialogScannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionScan;

  @NonNull
  public final RecyclerView devicesList;

  public RtksdkDialogScannerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionScan, @NonNull RecyclerView devicesList) {
    this.rootView = rootView;
    this.actionScan = actionScan;
    this.devicesList = devicesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtksdkDialogScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtksdkDialogScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches through addView only on request. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.rtksdk_dialog_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtksdkDialogScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order sets the reported error: with both views absent, action_scan is named.
      id = R.id.action_scan;
      MaterialButton actionScan = ViewBindings.findChildViewById(rootView, id);
      if (actionScan == null) {
        break missingId;
      }

      id = R.id.devices_list;
      RecyclerView devicesList = ViewBindings.findChildViewById(rootView, id);
      if (devicesList == null) {
        break missingId;
      }

      return new RtksdkDialogScannerBinding((LinearLayout) rootView, actionScan, devicesList);
    }
    // Example: if the button is found but devices_list is not, id still holds R.id.devices_list
    // when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
