/*
 * Holds typed references into the dialog_permission_details_show layout: a LinearLayout root with
 * a content TextView, an icon ImageView and a title TextView. inflate produces the tree and passes
 * it to bind, which finds the three children in the order content, icon, title. bind returns the
 * filled holder or throws with the first id it failed to find.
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

public final class DialogPermissionDetailsShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView ivIc;

  @NonNull
  public final TextView title;

  private DialogPermissionDetailsShowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull ImageView ivIc, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.ivIc = ivIc;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionDetailsShowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionDetailsShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that the inflated root, not the parent, is returned;
    // attaching follows separately.
    View root = inflater.inflate(R.layout.dialog_permission_details_show, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionDetailsShowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Each found view is kept in a local until all three succeed, so no holder is ever built
      // with a null field.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivIc;
      ImageView ivIc = ViewBindings.findChildViewById(rootView, id);
      if (ivIc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new DialogPermissionDetailsShowBinding((LinearLayout) rootView, content, ivIc, title);
    }
    // Runs only after a break; id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
