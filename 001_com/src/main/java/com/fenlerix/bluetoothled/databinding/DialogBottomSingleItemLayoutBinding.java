/*
 * Binds a single bottom-dialog item: a RelativeLayout root with an ImageView and a TextView. bind
 * finds the two children and reuses the root as dialogBottomSingleItemLayout. It then returns a
 * binding with every view set, or throws an exception that names the missing id.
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

import com.fenlerix.bluetoothled.R;

public final class DialogBottomSingleItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogBottomSingleItemIv;

  /**
   * Refers to the root itself, so it is identical to what getRoot returns.
   */
  @NonNull
  public final RelativeLayout dialogBottomSingleItemLayout;

  @NonNull
  public final TextView dialogBottomSingleItemTv;

  private DialogBottomSingleItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogBottomSingleItemIv,
      @NonNull RelativeLayout dialogBottomSingleItemLayout,
      @NonNull TextView dialogBottomSingleItemTv) {
    this.rootView = rootView;
    this.dialogBottomSingleItemIv = dialogBottomSingleItemIv;
    this.dialogBottomSingleItemLayout = dialogBottomSingleItemLayout;
    this.dialogBottomSingleItemTv = dialogBottomSingleItemTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSingleItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSingleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the return value stays the new item root, not parent, while the parent
    // still shapes its layout parameters.
    View root = inflater.inflate(R.layout.dialog_bottom_single_item_layout, parent, false);
    // With attachToParent true, the root is appended as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSingleItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.dialogBottomSingleItemIv;
      ImageView dialogBottomSingleItemIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomSingleItemIv == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a RelativeLayout throws
      // ClassCastException once the image view is found, before the text view is checked.
      RelativeLayout dialogBottomSingleItemLayout = (RelativeLayout) rootView;

      id = R.id.dialogBottomSingleItemTv;
      TextView dialogBottomSingleItemTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomSingleItemTv == null) {
        break missingId;
      }

      return new DialogBottomSingleItemLayoutBinding((RelativeLayout) rootView,
          dialogBottomSingleItemIv, dialogBottomSingleItemLayout, dialogBottomSingleItemTv);
    }
    // For example, a layout without the text view breaks out with id set to
    // dialogBottomSingleItemTv, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
