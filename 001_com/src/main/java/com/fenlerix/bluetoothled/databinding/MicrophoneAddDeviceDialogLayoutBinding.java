/*
 * Binds the microphone add-device dialog layout, a LinearLayout root with one required cancel
 * TextView. inflate ends in bind, which looks up that TextView and throws a NullPointerException
 * naming its id when it is absent.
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

public final class MicrophoneAddDeviceDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView microphoneAddDialogCancelTv;

  private MicrophoneAddDeviceDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView microphoneAddDialogCancelTv) {
    this.rootView = rootView;
    this.microphoneAddDialogCancelTv = microphoneAddDialogCancelTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MicrophoneAddDeviceDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static MicrophoneAddDeviceDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.microphone_add_device_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MicrophoneAddDeviceDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The only lookup, so this id is the one any missing-view error can name.
      id = R.id.microphoneAddDialogCancelTv;
      TextView microphoneAddDialogCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (microphoneAddDialogCancelTv == null) {
        break missingId;
      }

      // The root is cast only here, after the lookup, so a root that is not a LinearLayout throws
      // ClassCastException even though the cancel view was found.
      return new MicrophoneAddDeviceDialogLayoutBinding((LinearLayout) rootView,
          microphoneAddDialogCancelTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
