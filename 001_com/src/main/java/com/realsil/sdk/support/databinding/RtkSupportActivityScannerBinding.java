/*
 * Holds typed references to the views of the scanner screen layout: its toolbar, device list,
 * Bluetooth address text and location tip. inflate builds the tree and delegates to bind. bind
 * looks up four children by ID in order, takes the root itself as the content view, and throws on
 * the first ID that is absent.
 */
package com.realsil.sdk.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.realsil.sdk.support.R;

public final class RtkSupportActivityScannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Holds the same object as rootView, because bind assigns the root here instead of searching for
   * it.
   */
  @NonNull
  public final LinearLayout rootContentView;

  @NonNull
  public final MaterialToolbar toolbarActionbar;

  @NonNull
  public final TextView tvDeviceBluetoothAddress;

  @NonNull
  public final TextView tvLocationTip;

  public RtkSupportActivityScannerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mRecyclerView, @NonNull LinearLayout rootContentView,
      @NonNull MaterialToolbar toolbarActionbar, @NonNull TextView tvDeviceBluetoothAddress,
      @NonNull TextView tvLocationTip) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
    this.rootContentView = rootContentView;
    this.toolbarActionbar = toolbarActionbar;
    this.tvDeviceBluetoothAddress = tvDeviceBluetoothAddress;
    this.tvLocationTip = tvLocationTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtkSupportActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtkSupportActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and attaching is left to addView below. That step needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rtk_support_activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtkSupportActivityScannerBinding bind(@NonNull View rootView) {
    int id;
    // id holds the most recent ID looked up, so on a break it names the view that was absent.
    missingId: {
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // The root is taken directly, not found by ID, so this step has no missing-view case. It
      // does require the root to be a LinearLayout, or the cast throws.
      LinearLayout rootContentView = (LinearLayout) rootView;

      id = R.id.toolbar_actionbar;
      MaterialToolbar toolbarActionbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionbar == null) {
        break missingId;
      }

      id = R.id.tv_device_bluetooth_address;
      TextView tvDeviceBluetoothAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceBluetoothAddress == null) {
        break missingId;
      }

      id = R.id.tvLocationTip;
      TextView tvLocationTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationTip == null) {
        break missingId;
      }

      return new RtkSupportActivityScannerBinding((LinearLayout) rootView, mRecyclerView,
          rootContentView, toolbarActionbar, tvDeviceBluetoothAddress, tvLocationTip);
    }
    // Example: if the first three lookups succeed and tvLocationTip is absent, id is
    // R.id.tvLocationTip and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
