/*
 * Gives typed access to the four required child views of a device row: a check box, an icon, a
 * name label and a divider view, all under a RelativeLayout root. The inflate methods create the
 * layout and hand its root to bind, and bind may also be called directly on a view inflated
 * elsewhere. bind looks the children up one at a time and keeps the id of the current lookup in a
 * local. When a lookup comes back null, it leaves the labeled block and reports exactly that id.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class ItemDiagramControlDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox itemDiagramControlDeviceCb;

  @NonNull
  public final ImageView itemDiagramControlDeviceIconIv;

  @NonNull
  public final TextView itemDiagramControlDeviceNameTv;

  @NonNull
  public final View line;

  private ItemDiagramControlDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox itemDiagramControlDeviceCb,
      @NonNull ImageView itemDiagramControlDeviceIconIv,
      @NonNull TextView itemDiagramControlDeviceNameTv, @NonNull View line) {
    this.rootView = rootView;
    this.itemDiagramControlDeviceCb = itemDiagramControlDeviceCb;
    this.itemDiagramControlDeviceIconIv = itemDiagramControlDeviceIconIv;
    this.itemDiagramControlDeviceNameTv = itemDiagramControlDeviceNameTv;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagramControlDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagramControlDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout parameters apply, then adds the view only
    // when asked. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.item_diagram_control_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagramControlDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemDiagramControlDeviceCb;
      CheckBox itemDiagramControlDeviceCb = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramControlDeviceCb == null) {
        break missingId;
      }

      id = R.id.itemDiagramControlDeviceIconIv;
      ImageView itemDiagramControlDeviceIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramControlDeviceIconIv == null) {
        break missingId;
      }

      id = R.id.itemDiagramControlDeviceNameTv;
      TextView itemDiagramControlDeviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramControlDeviceNameTv == null) {
        break missingId;
      }

      // The divider is held as a plain View, so any view type under this id is accepted.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException here even after every child was found.
      return new ItemDiagramControlDeviceBinding((RelativeLayout) rootView,
          itemDiagramControlDeviceCb, itemDiagramControlDeviceIconIv, itemDiagramControlDeviceNameTv,
          line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
