/*
 * Binds the dialog_permission_select_open layout, a RelativeLayout root with a title, cancel and
 * confirm TextViews and five permission rows: Bluetooth, camera, location, record-audio and
 * storage. Each row contributes three views, an ImageView, an enclosing LinearLayout and a
 * TextView, giving eighteen public final references in all. The inflate overloads create the tree
 * and pass it to bind. bind resolves every id in alphabetical field order and either builds the
 * holder in one constructor call or throws a NullPointerException naming the first id that could
 * not be found. Callers reach each widget through its field and the container through getRoot.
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

public final class DialogPermissionSelectOpenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bluetooth row: icon, its enclosing row layout and its label. The camera, location,
   * record-audio and storage rows below repeat the same three-view pattern.
   */
  @NonNull
  public final ImageView permissionBluetoothIv;

  @NonNull
  public final LinearLayout permissionBluetoothLayout;

  @NonNull
  public final TextView permissionBluetoothTv;

  @NonNull
  public final ImageView permissionCameraIv;

  @NonNull
  public final LinearLayout permissionCameraLayout;

  @NonNull
  public final TextView permissionCameraTv;

  /**
   * Cancel and confirm buttons, shown as TextViews, sit between the camera and location rows in
   * field order.
   */
  @NonNull
  public final TextView permissionCancelTv;

  @NonNull
  public final TextView permissionConfirmTv;

  @NonNull
  public final ImageView permissionLocationIv;

  @NonNull
  public final LinearLayout permissionLocationLayout;

  @NonNull
  public final TextView permissionLocationTv;

  @NonNull
  public final ImageView permissionRecordAudioIv;

  @NonNull
  public final LinearLayout permissionRecordAudioLayout;

  @NonNull
  public final TextView permissionRecordAudioTv;

  @NonNull
  public final ImageView permissionStorageIv;

  @NonNull
  public final LinearLayout permissionStorageLayout;

  @NonNull
  public final TextView permissionStorageTv;

  /**
   * Dialog heading, the last view looked up in bind.
   */
  @NonNull
  public final TextView title;

  /**
   * Parameters follow the same order as the lookups and the call in bind. Several share a type, so
   * swapping two ImageViews or two TextViews still compiles but wires the wrong widget; keep the
   * order in step with bind.
   */
  private DialogPermissionSelectOpenBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView permissionBluetoothIv, @NonNull LinearLayout permissionBluetoothLayout,
      @NonNull TextView permissionBluetoothTv, @NonNull ImageView permissionCameraIv,
      @NonNull LinearLayout permissionCameraLayout, @NonNull TextView permissionCameraTv,
      @NonNull TextView permissionCancelTv, @NonNull TextView permissionConfirmTv,
      @NonNull ImageView permissionLocationIv, @NonNull LinearLayout permissionLocationLayout,
      @NonNull TextView permissionLocationTv, @NonNull ImageView permissionRecordAudioIv,
      @NonNull LinearLayout permissionRecordAudioLayout,
      @NonNull TextView permissionRecordAudioTv, @NonNull ImageView permissionStorageIv,
      @NonNull LinearLayout permissionStorageLayout, @NonNull TextView permissionStorageTv,
      @NonNull TextView title) {
    // Every reference is assigned once and stays fixed for the life of the holder.
    this.rootView = rootView;
    this.permissionBluetoothIv = permissionBluetoothIv;
    this.permissionBluetoothLayout = permissionBluetoothLayout;
    this.permissionBluetoothTv = permissionBluetoothTv;
    this.permissionCameraIv = permissionCameraIv;
    this.permissionCameraLayout = permissionCameraLayout;
    this.permissionCameraTv = permissionCameraTv;
    this.permissionCancelTv = permissionCancelTv;
    this.permissionConfirmTv = permissionConfirmTv;
    this.permissionLocationIv = permissionLocationIv;
    this.permissionLocationLayout = permissionLocationLayout;
    this.permissionLocationTv = permissionLocationTv;
    this.permissionRecordAudioIv = permissionRecordAudioIv;
    this.permissionRecordAudioLayout = permissionRecordAudioLayout;
    this.permissionRecordAudioTv = permissionRecordAudioTv;
    this.permissionStorageIv = permissionStorageIv;
    this.permissionStorageLayout = permissionStorageLayout;
    this.permissionStorageTv = permissionStorageTv;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionSelectOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionSelectOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching applies its layout parameters while still
    // returning the inflated root for bind.
    View root = inflater.inflate(R.layout.dialog_permission_select_open, parent, false);
    if (attachToParent) {
      // Attachment happens here by hand; it requires a non-null parent when attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionSelectOpenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Each step first stores the id, then searches for it, so at any break id names the view
      // being sought. With eighteen lookups, a missing storage label is reported only if all
      // fifteen before it were found.
      id = R.id.permissionBluetoothIv;
      ImageView permissionBluetoothIv = ViewBindings.findChildViewById(rootView, id);
      if (permissionBluetoothIv == null) {
        break missingId;
      }

      id = R.id.permissionBluetoothLayout;
      LinearLayout permissionBluetoothLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionBluetoothLayout == null) {
        break missingId;
      }

      id = R.id.permissionBluetoothTv;
      TextView permissionBluetoothTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionBluetoothTv == null) {
        break missingId;
      }

      id = R.id.permissionCameraIv;
      ImageView permissionCameraIv = ViewBindings.findChildViewById(rootView, id);
      if (permissionCameraIv == null) {
        break missingId;
      }

      id = R.id.permissionCameraLayout;
      LinearLayout permissionCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionCameraLayout == null) {
        break missingId;
      }

      id = R.id.permissionCameraTv;
      TextView permissionCameraTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionCameraTv == null) {
        break missingId;
      }

      // Cancel and confirm are looked up between the camera and location rows, matching field
      // order.
      id = R.id.permissionCancelTv;
      TextView permissionCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionCancelTv == null) {
        break missingId;
      }

      id = R.id.permissionConfirmTv;
      TextView permissionConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionConfirmTv == null) {
        break missingId;
      }

      id = R.id.permissionLocationIv;
      ImageView permissionLocationIv = ViewBindings.findChildViewById(rootView, id);
      if (permissionLocationIv == null) {
        break missingId;
      }

      id = R.id.permissionLocationLayout;
      LinearLayout permissionLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLocationLayout == null) {
        break missingId;
      }

      id = R.id.permissionLocationTv;
      TextView permissionLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionLocationTv == null) {
        break missingId;
      }

      // Record-audio row: same icon, layout, label pattern as the others.
      id = R.id.permissionRecordAudioIv;
      ImageView permissionRecordAudioIv = ViewBindings.findChildViewById(rootView, id);
      if (permissionRecordAudioIv == null) {
        break missingId;
      }

      id = R.id.permissionRecordAudioLayout;
      LinearLayout permissionRecordAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionRecordAudioLayout == null) {
        break missingId;
      }

      id = R.id.permissionRecordAudioTv;
      TextView permissionRecordAudioTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionRecordAudioTv == null) {
        break missingId;
      }

      id = R.id.permissionStorageIv;
      ImageView permissionStorageIv = ViewBindings.findChildViewById(rootView, id);
      if (permissionStorageIv == null) {
        break missingId;
      }

      id = R.id.permissionStorageLayout;
      LinearLayout permissionStorageLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionStorageLayout == null) {
        break missingId;
      }

      id = R.id.permissionStorageTv;
      TextView permissionStorageTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionStorageTv == null) {
        break missingId;
      }

      // The title comes last; reaching the return below means every one of the eighteen lookups
      // succeeded.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException; the argument
      // order matches the constructor exactly.
      return new DialogPermissionSelectOpenBinding((RelativeLayout) rootView,
          permissionBluetoothIv, permissionBluetoothLayout, permissionBluetoothTv,
          permissionCameraIv, permissionCameraLayout, permissionCameraTv, permissionCancelTv,
          permissionConfirmTv, permissionLocationIv, permissionLocationLayout, permissionLocationTv,
          permissionRecordAudioIv, permissionRecordAudioLayout, permissionRecordAudioTv,
          permissionStorageIv, permissionStorageLayout, permissionStorageTv, title);
    }
    // Reached only through a break; getResourceName turns the stored id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
