/*
 * Binds the firmware_dialog_layout tree: a RelativeLayout root with a title ImageView, a
 * RangeSeekBar from the jaygoo widget library, and a progress TextView. The inflate overloads
 * build the views and delegate to bind. bind finds the three children by id and returns a holder
 * of public final fields, or throws naming the first missing id.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;

public final class FirmwareDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Typed as RangeSeekBar, so the view with the rectProgressBar id must be that class or a
   * subclass.
   */
  @NonNull
  public final RangeSeekBar rectProgressBar;

  @NonNull
  public final TextView tvProgress;

  private FirmwareDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTitle,
      @NonNull RangeSeekBar rectProgressBar, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.ivTitle = ivTitle;
    this.rectProgressBar = rectProgressBar;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirmwareDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirmwareDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the inflated root comes back instead of the parent.
    View root = inflater.inflate(R.layout.firmware_dialog_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirmwareDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Order is title, seek bar, progress text; a null at any step skips the remaining lookups.
      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.rectProgressBar;
      RangeSeekBar rectProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rectProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FirmwareDialogLayoutBinding((RelativeLayout) rootView, ivTitle, rectProgressBar,
          tvProgress);
    }
    // id still holds the last id tried, so a missing tv_progress is reported by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
