/*
 * Binds the diagram_control_cct_model_item_layout layout: a LinearLayout root with an icon, a
 * selectable text, two Space views and an inner LinearLayout. inflate produces the root and passes
 * it to bind, which resolves the five children by id in a fixed order and throws on the first one
 * missing. The inner layout's resource id is layout, but it is stored in the field layout_2.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.SelectableTextView;

public final class DiagramControlCctModelItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cctDeviceModelItemIconIv;

  @NonNull
  public final SelectableTextView cctDeviceModelItemTv;

  @NonNull
  public final Space endSpace;

  /**
   * Holds the view with resource id layout. The field name differs from both the id and the
   * constructor parameter, so a search by one name will not turn up the others.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final Space startSpace;

  private DiagramControlCctModelItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cctDeviceModelItemIconIv,
      @NonNull SelectableTextView cctDeviceModelItemTv, @NonNull Space endSpace,
      @NonNull LinearLayout layout, @NonNull Space startSpace) {
    this.rootView = rootView;
    this.cctDeviceModelItemIconIv = cctDeviceModelItemIconIv;
    this.cctDeviceModelItemTv = cctDeviceModelItemTv;
    this.endSpace = endSpace;
    this.layout_2 = layout;
    this.startSpace = startSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagramControlCctModelItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagramControlCctModelItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and the explicit addView does the attaching, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.diagram_control_cct_model_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagramControlCctModelItemLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.cctDeviceModelItemIconIv;
      ImageView cctDeviceModelItemIconIv = ViewBindings.findChildViewById(rootView, id);
      if (cctDeviceModelItemIconIv == null) {
        break missingId;
      }

      id = R.id.cctDeviceModelItemTv;
      SelectableTextView cctDeviceModelItemTv = ViewBindings.findChildViewById(rootView, id);
      if (cctDeviceModelItemTv == null) {
        break missingId;
      }

      id = R.id.endSpace;
      // The Space views are required too: removing either one from the layout makes bind throw,
      // even though a Space draws nothing.
      Space endSpace = ViewBindings.findChildViewById(rootView, id);
      if (endSpace == null) {
        break missingId;
      }

      id = R.id.layout;
      // The local layout goes into the layout_2 field through the constructor's layout parameter.
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.startSpace;
      Space startSpace = ViewBindings.findChildViewById(rootView, id);
      if (startSpace == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DiagramControlCctModelItemLayoutBinding((LinearLayout) rootView,
          cctDeviceModelItemIconIv, cctDeviceModelItemTv, endSpace, layout, startSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
