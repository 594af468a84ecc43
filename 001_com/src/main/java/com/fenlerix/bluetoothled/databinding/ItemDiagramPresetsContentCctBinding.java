/*
 * Binds a preset content row whose LinearLayout root holds a ShadowLayout, three
 * MyDoubleColorTextView values, an ImageView and a title TextView. The inflate methods create the
 * layout and end in bind, which fetches the six children by id in order and fails on the first one
 * missing. The root is also exposed a second time as linearCct. So the holder has seven view
 * fields but only six lookups.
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

import com.lihang.ShadowLayout;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.MyDoubleColorTextView;

public final class ItemDiagramPresetsContentCctBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowLayout ivCctColor;

  /**
   * Refers to the root view itself, the same object getRoot() returns, not to a nested layout.
   */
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

  private ItemDiagramPresetsContentCctBinding(@NonNull LinearLayout rootView,
      @NonNull ShadowLayout ivCctColor, @NonNull LinearLayout linearCct,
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
  public static ItemDiagramPresetsContentCctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagramPresetsContentCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the parent's layout params apply. attachToParent only
    // controls the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_diagram_presets_content_cct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagramPresetsContentCctBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cct_color;
      ShadowLayout ivCctColor = ViewBindings.findChildViewById(rootView, id);
      if (ivCctColor == null) {
        break missingId;
      }

      // No id is looked up for this field; the root is cast directly. It cannot trigger the
      // missing-view error, only a ClassCastException.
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

      // This id is read as an ImageView, and the assignment casts. Any other view type under it
      // throws ClassCastException rather than the missing-view error.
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

      // Reached only after all six lookups succeed. The root is passed twice, once as rootView and
      // once as linearCct.
      return new ItemDiagramPresetsContentCctBinding((LinearLayout) rootView, ivCctColor,
          linearCct, tvCctGm, tvCctInt, tvCctNum, tvCctRight, tvCctTitle);
    }
    // Gives a name such as "com.fenlerix.bluetoothled:id/tv_cct_title" for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
