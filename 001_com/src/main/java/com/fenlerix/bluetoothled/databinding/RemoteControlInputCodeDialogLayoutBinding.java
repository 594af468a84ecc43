/*
 * Gives typed access to the views of the code-entry dialog layout: three TextViews, an ImageView
 * and an InputCodeView, held in final fields beside the root LinearLayout. The inflate overloads
 * turn the layout resource into views and hand the root to bind. bind resolves the five IDs one by
 * one and constructs the binding only once all are present. The first absent view ends the search
 * with a NullPointerException that names its resource.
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
import com.fenlerix.bluetoothled.util.view.pwdedittext.InputCodeView;

public final class RemoteControlInputCodeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView remoteControlInputCodeDialogCancelTv;

  /**
   * Declared as the project's own InputCodeView type, so bind accepts only a view of that class
   * under this ID.
   */
  @NonNull
  public final InputCodeView remoteControlInputCodeDialogCodeView;

  @NonNull
  public final TextView remoteControlInputCodeDialogConfirmTv;

  @NonNull
  public final ImageView remoteControlInputCodeDialogTipsIv;

  @NonNull
  public final TextView remoteControlInputCodeDialogTitleTv;

  private RemoteControlInputCodeDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView remoteControlInputCodeDialogCancelTv,
      @NonNull InputCodeView remoteControlInputCodeDialogCodeView,
      @NonNull TextView remoteControlInputCodeDialogConfirmTv,
      @NonNull ImageView remoteControlInputCodeDialogTipsIv,
      @NonNull TextView remoteControlInputCodeDialogTitleTv) {
    this.rootView = rootView;
    this.remoteControlInputCodeDialogCancelTv = remoteControlInputCodeDialogCancelTv;
    this.remoteControlInputCodeDialogCodeView = remoteControlInputCodeDialogCodeView;
    this.remoteControlInputCodeDialogConfirmTv = remoteControlInputCodeDialogConfirmTv;
    this.remoteControlInputCodeDialogTipsIv = remoteControlInputCodeDialogTipsIv;
    this.remoteControlInputCodeDialogTitleTv = remoteControlInputCodeDialogTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteControlInputCodeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteControlInputCodeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets the parent shape the layout params without
    // adding the view; the following addView does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.remote_control_input_code_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteControlInputCodeDialogLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups follow a fixed order and id is updated before each, so when one comes back null
    // the break carries that ID to the throw. For example, if the cancel view and code view exist
    // but the confirm view does not, the error names the confirm view's ID and the tips and title
    // lookups never run.
    missingId: {
      id = R.id.remoteControlInputCodeDialogCancelTv;
      TextView remoteControlInputCodeDialogCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlInputCodeDialogCancelTv == null) {
        break missingId;
      }

      id = R.id.remoteControlInputCodeDialogCodeView;
      // findChildViewById is generic, so the target type comes from this declaration; a view of
      // some other class under this ID fails the implicit cast with ClassCastException instead of
      // reaching the null check.
      InputCodeView remoteControlInputCodeDialogCodeView = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlInputCodeDialogCodeView == null) {
        break missingId;
      }

      id = R.id.remoteControlInputCodeDialogConfirmTv;
      TextView remoteControlInputCodeDialogConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlInputCodeDialogConfirmTv == null) {
        break missingId;
      }

      id = R.id.remoteControlInputCodeDialogTipsIv;
      ImageView remoteControlInputCodeDialogTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlInputCodeDialogTipsIv == null) {
        break missingId;
      }

      id = R.id.remoteControlInputCodeDialogTitleTv;
      TextView remoteControlInputCodeDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteControlInputCodeDialogTitleTv == null) {
        break missingId;
      }

      return new RemoteControlInputCodeDialogLayoutBinding((LinearLayout) rootView,
          remoteControlInputCodeDialogCancelTv, remoteControlInputCodeDialogCodeView,
          remoteControlInputCodeDialogConfirmTv, remoteControlInputCodeDialogTipsIv,
          remoteControlInputCodeDialogTitleTv);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name so the message is
    // readable; this runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
