/*
 * Binds dialog_diagram_preset_qr_code_layout and exposes seven views. These are an ImageView under
 * the QR code id, text views for model, parameter, device count and close, and LinearLayouts under
 * device count and download ids. inflate inflates the layout without attaching, optionally adds
 * the root to parent, then calls bind. bind resolves the seven ids in order and throws at the
 * first one not found. Nothing here fills in the image or text; the fields are typed handles for
 * the code that shows the dialog.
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

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogDiagramPresetQrCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogDiagramPresetQrCodeCloseTv;

  /**
   * The device count has two handles, this LinearLayout and the TextView below; bind requires each
   * id on its own.
   */
  @NonNull
  public final LinearLayout dialogDiagramPresetQrCodeDeviceCountLayout;

  @NonNull
  public final TextView dialogDiagramPresetQrCodeDeviceCountTv;

  @NonNull
  public final LinearLayout dialogDiagramPresetQrCodeDownloadLayout;

  /**
   * ImageView under the QR code id; no bitmap is set on it in this class.
   */
  @NonNull
  public final ImageView dialogDiagramPresetQrCodeIv;

  @NonNull
  public final TextView dialogDiagramPresetQrCodeModelTv;

  @NonNull
  public final TextView dialogDiagramPresetQrCodeParameterTv;

  /**
   * Takes the root plus seven child views; kept private so only a successful bind can construct an
   * instance.
   */
  private DialogDiagramPresetQrCodeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogDiagramPresetQrCodeCloseTv,
      @NonNull LinearLayout dialogDiagramPresetQrCodeDeviceCountLayout,
      @NonNull TextView dialogDiagramPresetQrCodeDeviceCountTv,
      @NonNull LinearLayout dialogDiagramPresetQrCodeDownloadLayout,
      @NonNull ImageView dialogDiagramPresetQrCodeIv,
      @NonNull TextView dialogDiagramPresetQrCodeModelTv,
      @NonNull TextView dialogDiagramPresetQrCodeParameterTv) {
    this.rootView = rootView;
    this.dialogDiagramPresetQrCodeCloseTv = dialogDiagramPresetQrCodeCloseTv;
    this.dialogDiagramPresetQrCodeDeviceCountLayout = dialogDiagramPresetQrCodeDeviceCountLayout;
    this.dialogDiagramPresetQrCodeDeviceCountTv = dialogDiagramPresetQrCodeDeviceCountTv;
    this.dialogDiagramPresetQrCodeDownloadLayout = dialogDiagramPresetQrCodeDownloadLayout;
    this.dialogDiagramPresetQrCodeIv = dialogDiagramPresetQrCodeIv;
    this.dialogDiagramPresetQrCodeModelTv = dialogDiagramPresetQrCodeModelTv;
    this.dialogDiagramPresetQrCodeParameterTv = dialogDiagramPresetQrCodeParameterTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Because attachToParent is false here, the null parent is never dereferenced.
   */
  @NonNull
  public static DialogDiagramPresetQrCodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiagramPresetQrCodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the root itself, so bind gets the layout's own
    // root and the addView below is the only attach.
    View root = inflater.inflate(R.layout.dialog_diagram_preset_qr_code_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiagramPresetQrCodeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is close, device count layout, device count text, download layout, image,
    // model, parameter; a tree missing several of these reports only the first in this order.
    missingId: {
      id = R.id.dialogDiagramPresetQrCodeCloseTv;
      TextView dialogDiagramPresetQrCodeCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramPresetQrCodeCloseTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramPresetQrCodeDeviceCountLayout;
      LinearLayout dialogDiagramPresetQrCodeDeviceCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramPresetQrCodeDeviceCountLayout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramPresetQrCodeDeviceCountTv;
      TextView dialogDiagramPresetQrCodeDeviceCountTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramPresetQrCodeDeviceCountTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramPresetQrCodeDownloadLayout;
      LinearLayout dialogDiagramPresetQrCodeDownloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramPresetQrCodeDownloadLayout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramPresetQrCodeIv;
      ImageView dialogDiagramPresetQrCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramPresetQrCodeIv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramPresetQrCodeModelTv;
      TextView dialogDiagramPresetQrCodeModelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramPresetQrCodeModelTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramPresetQrCodeParameterTv;
      TextView dialogDiagramPresetQrCodeParameterTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramPresetQrCodeParameterTv == null) {
        break missingId;
      }

      // All seven were found; the root cast throws ClassCastException if the outer element is not
      // a LinearLayout.
      return new DialogDiagramPresetQrCodeLayoutBinding((LinearLayout) rootView, dialogDiagramPresetQrCodeCloseTv, dialogDiagramPresetQrCodeDeviceCountLayout, dialogDiagramPresetQrCodeDeviceCountTv, dialogDiagramPresetQrCodeDownloadLayout, dialogDiagramPresetQrCodeIv, dialogDiagramPresetQrCodeModelTv, dialogDiagramPresetQrCodeParameterTv);
    }
    // Using the resource name gives a message with the id's name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
