/*
 * Binds the diagram_control_fx_item_z layout: a LinearLayout root that holds an icon and a
 * selectable text. bind looks up the two children by id and takes relativeBa straight from the
 * root. So relativeBa and getRoot() return the same object, and only the two child lookups can
 * fail.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.SelectableTextView;

public final class DiagramControlFxItemZBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFx;

  @NonNull
  public final LinearLayout relativeBa;

  @NonNull
  public final SelectableTextView tvFx;

  private DiagramControlFxItemZBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFx,
      @NonNull LinearLayout relativeBa, @NonNull SelectableTextView tvFx) {
    this.rootView = rootView;
    this.ivFx = ivFx;
    this.relativeBa = relativeBa;
    this.tvFx = tvFx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagramControlFxItemZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagramControlFxItemZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, then added by addView if asked; attachToParent true with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.diagram_control_fx_item_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagramControlFxItemZBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.iv_fx;
      // The lookup order only matters for the error text: with both views absent, the message
      // names iv_fx.
      ImageView ivFx = ViewBindings.findChildViewById(rootView, id);
      if (ivFx == null) {
        break missingId;
      }

      // The root layout itself is the relativeBa view.
      LinearLayout relativeBa = (LinearLayout) rootView;

      id = R.id.tv_fx;
      SelectableTextView tvFx = ViewBindings.findChildViewById(rootView, id);
      if (tvFx == null) {
        break missingId;
      }

      // If iv_fx is found but the root is not a LinearLayout, the earlier relativeBa cast throws
      // ClassCastException before tv_fx is looked up.
      return new DiagramControlFxItemZBinding((LinearLayout) rootView, ivFx, relativeBa, tvFx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
