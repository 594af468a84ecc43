/*
 * Gives typed access to the views of the perin_item_hsi layout. That layout reuses the cct ids, so
 * the fields carry the same names as the CCT item binding, except that ivCctColor is an ImageView
 * here. inflate builds the tree and passes the root to bind. bind checks six children in a fixed
 * order and builds the binding only if all exist.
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

public final class PerinItemHsiBinding implements ViewBinding {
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

  @NonNull
  public final ImageView tvCctRight;

  @NonNull
  public final TextView tvCctTitle;

  /**
   * Reachable only from bind, which supplies views it has already checked for null.
   */
  private PerinItemHsiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCctColor,
      @NonNull LinearLayout linearCct, @NonNull MyDoubleColorTextView tvCctGm,
      @NonNull MyDoubleColorTextView tvCctInt, @NonNull MyDoubleColorTextView tvCctNum,
      @NonNull ImageView tvCctRight, @NonNull TextView tvCctTitle) {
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
  public static PerinItemHsiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerinItemHsiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens separately, and parent
    // must not be null if attachToParent is true.
    View root = inflater.inflate(R.layout.perin_item_hsi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerinItemHsiBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break from inside this labeled block jumps to the throw below, with id holding the id of
    // the first missing child.
    missingId: {
      id = R.id.iv_cct_color;
      ImageView ivCctColor = ViewBindings.findChildViewById(rootView, id);
      if (ivCctColor == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so a non-LinearLayout top element throws
      // ClassCastException here, before any later lookup.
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

      // Reached only after all six lookups returned views.
      return new PerinItemHsiBinding((LinearLayout) rootView, ivCctColor, linearCct, tvCctGm,
          tvCctInt, tvCctNum, tvCctRight, tvCctTitle);
    }
    // The error names the first child missing in lookup order; children later in that order are
    // not checked once one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
