/*
 * Wraps an inflated drag-item layout whose RelativeLayout root holds one required ImageView, and
 * gives typed access to both. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * the icon up by id and then either builds the holder or throws. A returned instance therefore
 * always has non-null views.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class ItemDiagramBindDeviceDragBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemDiagramBindDeviceDragIconIv;

  private ItemDiagramBindDeviceDragBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemDiagramBindDeviceDragIconIv) {
    this.rootView = rootView;
    this.itemDiagramBindDeviceDragIconIv = itemDiagramBindDeviceDragIconIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagramBindDeviceDragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagramBindDeviceDragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters. Attaching is
    // done by hand below, and a true flag with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_diagram_bind_device_drag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagramBindDeviceDragBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemDiagramBindDeviceDragIconIv;
      ImageView itemDiagramBindDeviceDragIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramBindDeviceDragIconIv == null) {
        break missingId;
      }

      return new ItemDiagramBindDeviceDragBinding((RelativeLayout) rootView,
          itemDiagramBindDeviceDragIconIv);
    }
    // The resource name looks like "com.fenlerix.bluetoothled:id/itemDiagramBindDeviceDragIconIv", so
    // the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
