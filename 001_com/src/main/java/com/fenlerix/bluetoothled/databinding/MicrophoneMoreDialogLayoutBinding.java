/*
 * Binds the microphone more-options dialog layout, a LinearLayout root holding a cancel TextView
 * and four RelativeLayout rows. inflate ends in bind. bind checks the five views in the order
 * cancel, delete, manual, rename, update, and builds the binding only when all are present. The
 * first absent view breaks out and is named in a NullPointerException, so no binding with a null
 * field is ever returned.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class MicrophoneMoreDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView microphoneMoreDialogCancelTv;

  @NonNull
  public final RelativeLayout microphoneMoreDialogDeleteLayout;

  @NonNull
  public final RelativeLayout microphoneMoreDialogManualLayout;

  @NonNull
  public final RelativeLayout microphoneMoreDialogRenameLayout;

  @NonNull
  public final RelativeLayout microphoneMoreDialogUpdateLayout;

  /**
   * The four RelativeLayout parameters share a type, so bind must pass them in this exact order; a
   * swap would compile and wire the wrong rows.
   */
  private MicrophoneMoreDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView microphoneMoreDialogCancelTv,
      @NonNull RelativeLayout microphoneMoreDialogDeleteLayout,
      @NonNull RelativeLayout microphoneMoreDialogManualLayout,
      @NonNull RelativeLayout microphoneMoreDialogRenameLayout,
      @NonNull RelativeLayout microphoneMoreDialogUpdateLayout) {
    this.rootView = rootView;
    this.microphoneMoreDialogCancelTv = microphoneMoreDialogCancelTv;
    this.microphoneMoreDialogDeleteLayout = microphoneMoreDialogDeleteLayout;
    this.microphoneMoreDialogManualLayout = microphoneMoreDialogManualLayout;
    this.microphoneMoreDialogRenameLayout = microphoneMoreDialogRenameLayout;
    this.microphoneMoreDialogUpdateLayout = microphoneMoreDialogUpdateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicrophoneMoreDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MicrophoneMoreDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds the root's LayoutParams for that parent
    // without adding it; the manual addView below does that only on request.
    View root = inflater.inflate(R.layout.microphone_more_dialog_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MicrophoneMoreDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each null result breaks out with id left on the view that was not found.
    missingId: {
      id = R.id.microphoneMoreDialogCancelTv;
      TextView microphoneMoreDialogCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (microphoneMoreDialogCancelTv == null) {
        break missingId;
      }

      // Four lookups of the same type follow. If both the delete and the manual rows are missing,
      // only the delete id is reported, because the lookup stops at the first gap.
      id = R.id.microphoneMoreDialogDeleteLayout;
      RelativeLayout microphoneMoreDialogDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (microphoneMoreDialogDeleteLayout == null) {
        break missingId;
      }

      id = R.id.microphoneMoreDialogManualLayout;
      RelativeLayout microphoneMoreDialogManualLayout = ViewBindings.findChildViewById(rootView, id);
      if (microphoneMoreDialogManualLayout == null) {
        break missingId;
      }

      id = R.id.microphoneMoreDialogRenameLayout;
      RelativeLayout microphoneMoreDialogRenameLayout = ViewBindings.findChildViewById(rootView, id);
      if (microphoneMoreDialogRenameLayout == null) {
        break missingId;
      }

      id = R.id.microphoneMoreDialogUpdateLayout;
      RelativeLayout microphoneMoreDialogUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (microphoneMoreDialogUpdateLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups, so a root of another type
      // throws ClassCastException here rather than a missing-view error.
      return new MicrophoneMoreDialogLayoutBinding((LinearLayout) rootView,
          microphoneMoreDialogCancelTv, microphoneMoreDialogDeleteLayout,
          microphoneMoreDialogManualLayout, microphoneMoreDialogRenameLayout,
          microphoneMoreDialogUpdateLayout);
    }
    // For example, with no update row, id is still R.id.microphoneMoreDialogUpdateLayout and
    // getResourceName yields its package:id/microphoneMoreDialogUpdateLayout style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
