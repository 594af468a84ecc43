/*
 * Gives typed access to a small dialog layout: two LinearLayouts under photo and camera ids and a
 * cancel text view. inflate builds dialog_diagram_photo_camera_layout and passes the root to bind.
 * bind finds the three views by id and throws on the first missing one. What tapping each part
 * does is decided by the code that uses this binding.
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

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogDiagramPhotoCameraLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so if this id belonged to another view type, assigning the lookup
   * result in bind would throw ClassCastException rather than yield null.
   */
  @NonNull
  public final LinearLayout dialogDiagramCameraLayout;

  @NonNull
  public final TextView dialogDiagramPhotoCameraCancelTv;

  @NonNull
  public final LinearLayout dialogDiagramPhotoLayout;

  private DialogDiagramPhotoCameraLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogDiagramCameraLayout,
      @NonNull TextView dialogDiagramPhotoCameraCancelTv,
      @NonNull LinearLayout dialogDiagramPhotoLayout) {
    this.rootView = rootView;
    this.dialogDiagramCameraLayout = dialogDiagramCameraLayout;
    this.dialogDiagramPhotoCameraCancelTv = dialogDiagramPhotoCameraCancelTv;
    this.dialogDiagramPhotoLayout = dialogDiagramPhotoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiagramPhotoCameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiagramPhotoCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root; attaching, if requested, happens next and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_diagram_photo_camera_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiagramPhotoCameraLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Three lookups in declared order; the first null exits the block with id naming that view.
    missingId: {
      id = R.id.dialogDiagramCameraLayout;
      LinearLayout dialogDiagramCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCameraLayout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramPhotoCameraCancelTv;
      TextView dialogDiagramPhotoCameraCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramPhotoCameraCancelTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramPhotoLayout;
      LinearLayout dialogDiagramPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramPhotoLayout == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout, otherwise this cast throws.
      return new DialogDiagramPhotoCameraLayoutBinding((LinearLayout) rootView, dialogDiagramCameraLayout, dialogDiagramPhotoCameraCancelTv, dialogDiagramPhotoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
