/*
 * Wraps the layout_empty_list layout, whose ConstraintLayout root contains a single required
 * ImageView. inflate builds the tree, and bind looks up the image by id. If the image is absent,
 * bind throws a NullPointerException carrying its resource name. If it is found, bind casts the
 * root and constructs the binding.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class LayoutEmptyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The one required child, resolved by R.id.iv_empty_image.
   */
  @NonNull
  public final ImageView ivEmptyImage;

  private LayoutEmptyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmptyImage) {
    this.rootView = rootView;
    this.ivEmptyImage = ivEmptyImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root takes layout params from parent, but attaching is left to addView below.
    View root = inflater.inflate(R.layout.layout_empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_empty_image;
      ImageView ivEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyImage == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after the image lookup succeeds, so a wrong root type
      // and a missing image fail with different exceptions.
      return new LayoutEmptyListBinding((ConstraintLayout) rootView, ivEmptyImage);
    }
    // Names the missing view, e.g. "com.fenlerix.bluetoothled:id/iv_empty_image", in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
