/*
 * Binds the item_diagram_bind_device layout, a RelativeLayout root with a check box, an icon, a
 * name label and a line view. inflate builds the tree, attaches it only on request, and hands it
 * to bind. bind resolves the four ids in field order and passes them to the private constructor.
 * Once bound, the fields are final, so a binding always refers to the views of the tree it was
 * created from.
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

public final class ItemDiagramBindDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The check box keeps its own checked state inside the view; this binding only holds the
   * reference and does not track the state.
   */
  @NonNull
  public final CheckBox itemDiagramBindDeviceCb;

  @NonNull
  public final ImageView itemDiagramBindDeviceIconIv;

  @NonNull
  public final TextView itemDiagramBindDeviceNameTv;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  private ItemDiagramBindDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox itemDiagramBindDeviceCb, @NonNull ImageView itemDiagramBindDeviceIconIv,
      @NonNull TextView itemDiagramBindDeviceNameTv, @NonNull View line) {
    this.rootView = rootView;
    this.itemDiagramBindDeviceCb = itemDiagramBindDeviceCb;
    this.itemDiagramBindDeviceIconIv = itemDiagramBindDeviceIconIv;
    this.itemDiagramBindDeviceNameTv = itemDiagramBindDeviceNameTv;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagramBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not resolved against a container, and
    // the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagramBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diagram_bind_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagramBindDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is reassigned before every lookup, so after a break it holds the id that
    // failed. For example, if the icon is missing, the name and line lookups are skipped and the
    // message names itemDiagramBindDeviceIconIv.
    missingId: {
      id = R.id.itemDiagramBindDeviceCb;
      CheckBox itemDiagramBindDeviceCb = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramBindDeviceCb == null) {
        break missingId;
      }

      id = R.id.itemDiagramBindDeviceIconIv;
      ImageView itemDiagramBindDeviceIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramBindDeviceIconIv == null) {
        break missingId;
      }

      id = R.id.itemDiagramBindDeviceNameTv;
      TextView itemDiagramBindDeviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramBindDeviceNameTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The cast to RelativeLayout assumes the inflated root is that type and throws
      // ClassCastException otherwise.
      return new ItemDiagramBindDeviceBinding((RelativeLayout) rootView, itemDiagramBindDeviceCb,
          itemDiagramBindDeviceIconIv, itemDiagramBindDeviceNameTv, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
