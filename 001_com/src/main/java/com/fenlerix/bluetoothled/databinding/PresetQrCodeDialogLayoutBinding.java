/*
 * Binds preset_qr_code_dialog_layout, a RelativeLayout root with a Button, an ImageView, three
 * TextViews and two LinearLayouts, into one object of final, typed fields. Both inflate methods
 * feed the new tree to bind, and bind also accepts a view tree built elsewhere. All seven children
 * must be present. Bind resolves them by id in turn and throws at the first gap, so the private
 * constructor only sees non-null views.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class PresetQrCodeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view under R.id.closeTv must be a Button or a subclass, because bind assigns the generic
   * lookup result to a Button and that implicit cast throws otherwise.
   */
  @NonNull
  public final Button closeTv;

  @NonNull
  public final LinearLayout presetQrCodeDeviceCountLayout;

  @NonNull
  public final TextView presetQrCodeDeviceCountTv;

  @NonNull
  public final LinearLayout presetQrCodeDownloadLayout;

  @NonNull
  public final ImageView presetQrCodeIv;

  @NonNull
  public final TextView presetQrCodeModelTv;

  @NonNull
  public final TextView presetQrCodeParameterTv;

  /**
   * Private so that instances come only from bind, once all seven lookups have returned views.
   */
  private PresetQrCodeDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button closeTv, @NonNull LinearLayout presetQrCodeDeviceCountLayout,
      @NonNull TextView presetQrCodeDeviceCountTv,
      @NonNull LinearLayout presetQrCodeDownloadLayout, @NonNull ImageView presetQrCodeIv,
      @NonNull TextView presetQrCodeModelTv, @NonNull TextView presetQrCodeParameterTv) {
    this.rootView = rootView;
    this.closeTv = closeTv;
    this.presetQrCodeDeviceCountLayout = presetQrCodeDeviceCountLayout;
    this.presetQrCodeDeviceCountTv = presetQrCodeDeviceCountTv;
    this.presetQrCodeDownloadLayout = presetQrCodeDownloadLayout;
    this.presetQrCodeIv = presetQrCodeIv;
    this.presetQrCodeModelTv = presetQrCodeModelTv;
    this.presetQrCodeParameterTv = presetQrCodeParameterTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresetQrCodeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresetQrCodeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but detached; addView below attaches only on request
    // and needs a non-null parent then.
    View root = inflater.inflate(R.layout.preset_qr_code_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresetQrCodeDialogLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is overwritten before each one so that it always
      // names the view currently being searched for.
      id = R.id.closeTv;
      Button closeTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.presetQrCodeDeviceCountLayout;
      LinearLayout presetQrCodeDeviceCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (presetQrCodeDeviceCountLayout == null) {
        break missingId;
      }

      id = R.id.presetQrCodeDeviceCountTv;
      TextView presetQrCodeDeviceCountTv = ViewBindings.findChildViewById(rootView, id);
      if (presetQrCodeDeviceCountTv == null) {
        break missingId;
      }

      id = R.id.presetQrCodeDownloadLayout;
      LinearLayout presetQrCodeDownloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (presetQrCodeDownloadLayout == null) {
        break missingId;
      }

      id = R.id.presetQrCodeIv;
      ImageView presetQrCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (presetQrCodeIv == null) {
        break missingId;
      }

      id = R.id.presetQrCodeModelTv;
      TextView presetQrCodeModelTv = ViewBindings.findChildViewById(rootView, id);
      if (presetQrCodeModelTv == null) {
        break missingId;
      }

      id = R.id.presetQrCodeParameterTv;
      TextView presetQrCodeParameterTv = ViewBindings.findChildViewById(rootView, id);
      if (presetQrCodeParameterTv == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups pass, and it throws ClassCastException
      // if the root is not a RelativeLayout, which is separate from the missing-view error below.
      return new PresetQrCodeDialogLayoutBinding((RelativeLayout) rootView, closeTv,
          presetQrCodeDeviceCountLayout, presetQrCodeDeviceCountTv, presetQrCodeDownloadLayout,
          presetQrCodeIv, presetQrCodeModelTv, presetQrCodeParameterTv);
    }
    // A layout lacking the download row fails at the fourth lookup, which leaves id as
    // R.id.presetQrCodeDownloadLayout; its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
