/*
 * Binds the dialog_loading_layout tree: a LinearLayout root containing a loading TextView, an
 * ImageView and a nested LinearLayout. The inflate overloads create the views and delegate to
 * bind, which resolves the three children by id in a fixed order. It returns a holder exposing
 * them as public final fields, or throws a NullPointerException carrying the resource name of the
 * first missing id.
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

public final class DialogLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idTvLoadingDialogText;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout rltLeftHeight;

  private DialogLoadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idTvLoadingDialogText, @NonNull ImageView ivLoading,
      @NonNull LinearLayout rltLeftHeight) {
    this.rootView = rootView;
    this.idTvLoadingDialogText = idTvLoadingDialogText;
    this.ivLoading = ivLoading;
    this.rltLeftHeight = rltLeftHeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so the inflated root rather than the parent
    // comes back and can be passed to bind.
    View root = inflater.inflate(R.layout.dialog_loading_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run text, image, then inner layout; a failure at any step skips the rest.
      id = R.id.id_tv_loading_dialog_text;
      TextView idTvLoadingDialogText = ViewBindings.findChildViewById(rootView, id);
      if (idTvLoadingDialogText == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.rltLeftHeight;
      LinearLayout rltLeftHeight = ViewBindings.findChildViewById(rootView, id);
      if (rltLeftHeight == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogLoadingLayoutBinding((LinearLayout) rootView, idTvLoadingDialogText,
          ivLoading, rltLeftHeight);
    }
    // id still holds the value set just before the failed lookup, so the message names that view;
    // for example, a missing iv_loading is reported even if rltLeftHeight is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
