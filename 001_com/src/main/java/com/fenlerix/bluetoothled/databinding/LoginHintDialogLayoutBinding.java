/*
 * Binds the login hint dialog layout: a LinearLayout root containing a RelativeLayout content
 * area, a close image and title, content and confirm text views. Both inflate overloads end in
 * bind, which resolves all five children before constructing the binding, so no field is ever left
 * null.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class LoginHintDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView notLoginHintDialogCloseIv;

  @NonNull
  public final TextView notLoginHintDialogConfirmTv;

  @NonNull
  public final TextView notLoginHintDialogContentTv;

  @NonNull
  public final TextView notLoginHintDialogTitleTv;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private LoginHintDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView notLoginHintDialogCloseIv,
      @NonNull TextView notLoginHintDialogConfirmTv,
      @NonNull TextView notLoginHintDialogContentTv,
      @NonNull TextView notLoginHintDialogTitleTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.notLoginHintDialogCloseIv = notLoginHintDialogCloseIv;
    this.notLoginHintDialogConfirmTv = notLoginHintDialogConfirmTv;
    this.notLoginHintDialogContentTv = notLoginHintDialogContentTv;
    this.notLoginHintDialogTitleTv = notLoginHintDialogTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginHintDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginHintDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because bind needs the inflated root itself; with
    // attach true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.login_hint_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginHintDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order content layout, close, confirm, content text, title; the first
      // null ends the block, leaving id set to that view for the error message.
      id = R.id.contentLayout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.notLoginHintDialogCloseIv;
      ImageView notLoginHintDialogCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (notLoginHintDialogCloseIv == null) {
        break missingId;
      }

      id = R.id.notLoginHintDialogConfirmTv;
      TextView notLoginHintDialogConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (notLoginHintDialogConfirmTv == null) {
        break missingId;
      }

      id = R.id.notLoginHintDialogContentTv;
      TextView notLoginHintDialogContentTv = ViewBindings.findChildViewById(rootView, id);
      if (notLoginHintDialogContentTv == null) {
        break missingId;
      }

      id = R.id.notLoginHintDialogTitleTv;
      TextView notLoginHintDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (notLoginHintDialogTitleTv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is cast to LinearLayout, so a view of
      // another type throws a ClassCastException.
      return new LoginHintDialogLayoutBinding((LinearLayout) rootView, contentLayout,
          notLoginHintDialogCloseIv, notLoginHintDialogConfirmTv, notLoginHintDialogContentTv,
          notLoginHintDialogTitleTv);
    }
    // The message is built from the resource name, ending for example in
    // id/notLoginHintDialogCloseIv when the close icon is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
