/*
 * Binds the item_diagram_presets_content_hsi layout to typed fields, which hold ImageView,
 * TextView and MyDoubleColorTextView children found by id. inflate creates the tree without
 * attaching it, adds it to the parent only if asked, then calls bind. bind checks the six child
 * ids one after another and returns a binding only when all of them resolve. Otherwise it throws
 * with the name of the first id it could not find. The LinearLayout root fills both rootView and
 * linearCct.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.MyDoubleColorTextView;

public final class ItemDiagramPresetsContentHsiBinding implements ViewBinding {
  /**
   * Stores the root that getRoot returns; it is the same instance as linearCct because bind passes
   * the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCctColor;

  @NonNull
  public final LinearLayout linearCct;

  @NonNull
  public final MyDoubleColorTextView tvCctGm;

  @NonNull
  public final MyDoubleColorTextView tvCctInt;

  @NonNull
  public final MyDoubleColorTextView tvCctNum;

  /**
   * Declared as an ImageView despite its tv prefix; bind looks it up as an ImageView, matching
   * this type.
   */
  @NonNull
  public final ImageView tvCctRight;

  @NonNull
  public final TextView tvCctTitle;

  private ItemDiagramPresetsContentHsiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCctColor, @NonNull LinearLayout linearCct,
      @NonNull MyDoubleColorTextView tvCctGm, @NonNull MyDoubleColorTextView tvCctInt,
      @NonNull MyDoubleColorTextView tvCctNum, @NonNull ImageView tvCctRight,
      @NonNull TextView tvCctTitle) {
    this.rootView = rootView;
    this.ivCctColor = ivCctColor;
    this.linearCct = linearCct;
    this.tvCctGm = tvCctGm;
    this.tvCctInt = tvCctInt;
    this.tvCctNum = tvCctNum;
    this.tvCctRight = tvCctRight;
    this.tvCctTitle = tvCctTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagramPresetsContentHsiBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent, so nothing is attached and the caller decides
    // where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagramPresetsContentHsiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater itself; the explicit addView below is the only place
    // the root joins parent.
    View root = inflater.inflate(R.layout.item_diagram_presets_content_hsi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagramPresetsContentHsiBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and reports its id below.
    int id;
    // The labeled block lets any failed lookup skip the constructor call; id keeps the id of the
    // child that failed.
    missingId: {
      id = R.id.iv_cct_color;
      ImageView ivCctColor = ViewBindings.findChildViewById(rootView, id);
      if (ivCctColor == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException on any other root type,
      // after the color-image lookup has already succeeded.
      LinearLayout linearCct = (LinearLayout) rootView;

      id = R.id.tv_cct_gm;
      MyDoubleColorTextView tvCctGm = ViewBindings.findChildViewById(rootView, id);
      if (tvCctGm == null) {
        break missingId;
      }

      id = R.id.tv_cct_int;
      MyDoubleColorTextView tvCctInt = ViewBindings.findChildViewById(rootView, id);
      if (tvCctInt == null) {
        break missingId;
      }

      id = R.id.tv_cct_num;
      MyDoubleColorTextView tvCctNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCctNum == null) {
        break missingId;
      }

      id = R.id.tv_cct_right;
      ImageView tvCctRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCctRight == null) {
        break missingId;
      }

      id = R.id.tv_cct_title;
      TextView tvCctTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCctTitle == null) {
        break missingId;
      }

      return new ItemDiagramPresetsContentHsiBinding((LinearLayout) rootView, ivCctColor, linearCct,
          tvCctGm, tvCctInt, tvCctNum, tvCctRight, tvCctTitle);
    }
    // Only reached through a break, so id is the child that was absent; its resource name is put
    // into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
