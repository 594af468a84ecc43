/*
 * Binds the swatch item layout to typed fields, so callers reach its color view, its two
 * SelectableTextView labels and its RelativeLayout root without repeated lookups. Both inflate
 * overloads end in bind. bind checks every required child and either builds the binding or throws,
 * so a returned instance never holds a null view.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.SelectableTextView;

public final class DiagramControlSwatchesItemZBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View ivColor;

  /**
   * Holds the root layout itself, not a separate child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout relativeFun;

  @NonNull
  public final SelectableTextView tvName;

  @NonNull
  public final SelectableTextView tvNum;

  private DiagramControlSwatchesItemZBinding(@NonNull RelativeLayout rootView, @NonNull View ivColor,
      @NonNull RelativeLayout relativeFun, @NonNull SelectableTextView tvName,
      @NonNull SelectableTextView tvNum) {
    this.rootView = rootView;
    this.ivColor = ivColor;
    this.relativeFun = relativeFun;
    this.tvName = tvName;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagramControlSwatchesItemZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagramControlSwatchesItemZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the call returns the new layout root rather than parent; the parent
    // still supplies its layout parameters.
    View root = inflater.inflate(R.layout.diagram_control_swatches_item_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagramControlSwatchesItemZBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.iv_color;
      View ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      // The root doubles as relativeFun, so no lookup happens and this step cannot take the
      // missing-view path; the cast throws ClassCastException if the layout root is not a
      // RelativeLayout.
      RelativeLayout relativeFun = (RelativeLayout) rootView;

      id = R.id.tv_name;
      SelectableTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_num;
      SelectableTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new DiagramControlSwatchesItemZBinding((RelativeLayout) rootView, ivColor,
          relativeFun, tvName, tvNum);
    }
    // Only the first missing view in lookup order is named; for example, a layout lacking both
    // tv_name and tv_num reports tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
