/*
 * Binds the rename dialog layout: three TextViews, two ImageViews and an EditText become final
 * public fields next to the private LinearLayout root. inflate builds the views from the layout
 * resource and calls bind. bind resolves the six IDs in turn and creates the binding only if all
 * are found; otherwise it throws a NullPointerException with the name of the first one missing.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class RenameDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView renameDialogCancelTv;

  @NonNull
  public final ImageView renameDialogCloseIv;

  @NonNull
  public final TextView renameDialogConfirmTv;

  @NonNull
  public final EditText renameDialogEdit;

  @NonNull
  public final ImageView renameDialogTipsIv;

  @NonNull
  public final TextView renameDialogTitleTv;

  private RenameDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView renameDialogCancelTv, @NonNull ImageView renameDialogCloseIv,
      @NonNull TextView renameDialogConfirmTv, @NonNull EditText renameDialogEdit,
      @NonNull ImageView renameDialogTipsIv, @NonNull TextView renameDialogTitleTv) {
    this.rootView = rootView;
    this.renameDialogCancelTv = renameDialogCancelTv;
    this.renameDialogCloseIv = renameDialogCloseIv;
    this.renameDialogConfirmTv = renameDialogConfirmTv;
    this.renameDialogEdit = renameDialogEdit;
    this.renameDialogTipsIv = renameDialogTipsIv;
    this.renameDialogTitleTv = renameDialogTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenameDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenameDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; the view is attached manually below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rename_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenameDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of lookups decides which ID is reported: id is overwritten before each search, so
    // if both the close icon and the edit field were missing, only the close icon's ID, which is
    // checked first, appears in the message.
    missingId: {
      id = R.id.renameDialogCancelTv;
      TextView renameDialogCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (renameDialogCancelTv == null) {
        break missingId;
      }

      id = R.id.renameDialogCloseIv;
      ImageView renameDialogCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (renameDialogCloseIv == null) {
        break missingId;
      }

      id = R.id.renameDialogConfirmTv;
      TextView renameDialogConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (renameDialogConfirmTv == null) {
        break missingId;
      }

      id = R.id.renameDialogEdit;
      // The EditText type is enforced by the generic lookup's cast; another view class at this ID
      // throws ClassCastException.
      EditText renameDialogEdit = ViewBindings.findChildViewById(rootView, id);
      if (renameDialogEdit == null) {
        break missingId;
      }

      id = R.id.renameDialogTipsIv;
      ImageView renameDialogTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (renameDialogTipsIv == null) {
        break missingId;
      }

      id = R.id.renameDialogTitleTv;
      TextView renameDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (renameDialogTitleTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new RenameDialogLayoutBinding((LinearLayout) rootView, renameDialogCancelTv,
          renameDialogCloseIv, renameDialogConfirmTv, renameDialogEdit, renameDialogTipsIv,
          renameDialogTitleTv);
    }
    // Runs only after a break; getResourceName turns the stored ID into its readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
