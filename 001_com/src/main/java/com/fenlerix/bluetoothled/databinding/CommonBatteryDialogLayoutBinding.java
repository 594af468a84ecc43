/*
 * Wraps the battery dialog layout, which has a relative layout at the top, in an object holding a
 * device-name text, a close text, a recycler view list and a top linear layout. The inflate
 * overloads inflate the layout resource and hand the tree to bind. bind checks the four ids in
 * alphabetical order and either builds the wrapper or throws with the first absent id's name.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class CommonBatteryDialogLayoutBinding implements ViewBinding {
  /**
   * Top of the tree, returned by getRoot. A RelativeLayout, unlike the linear layouts at the top
   * of the dialog bindings above.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogBatteryItemDeviceNameTv;

  @NonNull
  public final TextView showBatteryDialogCloseTv;

  /**
   * The dialog's list. This class only holds the reference; nothing here sets an adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView showBatteryDialogList;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Private, so bind is the only caller, and it passes only views it has found.
   */
  private CommonBatteryDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogBatteryItemDeviceNameTv, @NonNull TextView showBatteryDialogCloseTv,
      @NonNull RecyclerView showBatteryDialogList, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.dialogBatteryItemDeviceNameTv = dialogBatteryItemDeviceNameTv;
    this.showBatteryDialogCloseTv = showBatteryDialogCloseTv;
    this.showBatteryDialogList = showBatteryDialogList;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBatteryDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBatteryDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for its layout params without attaching. A true attachToParent
    // with a null parent makes the next addView throw NullPointerException.
    View root = inflater.inflate(R.layout.common_battery_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBatteryDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If the name text is absent, id already holds its value when the block is left, so that id is
    // the one reported even when later views are also absent.
    missingId: {
      id = R.id.dialogBatteryItemDeviceNameTv;
      TextView dialogBatteryItemDeviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogBatteryItemDeviceNameTv == null) {
        break missingId;
      }

      id = R.id.showBatteryDialogCloseTv;
      TextView showBatteryDialogCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (showBatteryDialogCloseTv == null) {
        break missingId;
      }

      id = R.id.showBatteryDialogList;
      RecyclerView showBatteryDialogList = ViewBindings.findChildViewById(rootView, id);
      if (showBatteryDialogList == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all four lookups succeed, so a root of the
      // wrong class throws ClassCastException here.
      return new CommonBatteryDialogLayoutBinding((RelativeLayout) rootView,
          dialogBatteryItemDeviceNameTv, showBatteryDialogCloseTv, showBatteryDialogList,
          topLayout);
    }
    // getResourceName turns the id into a readable resource name, for example one ending in
    // id/topLayout when only the top layout lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
