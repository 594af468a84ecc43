/*
 * Wraps the item_text_face_item layout, whose LinearLayout root holds a plain divider view and a
 * TextView. bind resolves the two children by id in order and throws a NullPointerException naming
 * the first one it does not find. inflate builds the tree first and then relies on bind.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class ItemTextFaceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.divder_line and typed as a plain View.
   */
  @NonNull
  public final View divderLine;

  @NonNull
  public final TextView tvTextFace;

  private ItemTextFaceItemBinding(@NonNull LinearLayout rootView, @NonNull View divderLine,
      @NonNull TextView tvTextFace) {
    this.rootView = rootView;
    this.divderLine = divderLine;
    this.tvTextFace = tvTextFace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextFaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextFaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides the layout params only. Attaching happens through addView when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_text_face_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextFaceItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divder_line;
      View divderLine = ViewBindings.findChildViewById(rootView, id);
      if (divderLine == null) {
        break missingId;
      }

      id = R.id.tv_text_face;
      TextView tvTextFace = ViewBindings.findChildViewById(rootView, id);
      if (tvTextFace == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found.
      return new ItemTextFaceItemBinding((LinearLayout) rootView, divderLine, tvTextFace);
    }
    // If divder_line is present but tv_text_face is not, id is R.id.tv_text_face here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
