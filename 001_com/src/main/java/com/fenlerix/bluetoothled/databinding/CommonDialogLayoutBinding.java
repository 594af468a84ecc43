/*
 * Wraps the shared confirmation dialog layout in an object holding its title, content, tips icon,
 * and cancel and confirm texts. The inflate overloads build the view tree from the layout resource
 * and pass it to bind. bind looks up the five ids in alphabetical order and returns an instance,
 * or throws with the name of the first id it could not find. getRoot exposes the linear layout at
 * the top so the whole tree can be set as a dialog's content.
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

public final class CommonDialogLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. It is never looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commonDialogCancelTv;

  @NonNull
  public final TextView commonDialogConfirmTv;

  @NonNull
  public final TextView commonDialogContentTv;

  @NonNull
  public final ImageView commonDialogTipsIv;

  @NonNull
  public final TextView commonDialogTitleTv;

  /**
   * Private, so instances come only from bind, which hands over views it has already found.
   */
  private CommonDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commonDialogCancelTv, @NonNull TextView commonDialogConfirmTv,
      @NonNull TextView commonDialogContentTv, @NonNull ImageView commonDialogTipsIv,
      @NonNull TextView commonDialogTitleTv) {
    this.rootView = rootView;
    this.commonDialogCancelTv = commonDialogCancelTv;
    this.commonDialogConfirmTv = commonDialogConfirmTv;
    this.commonDialogContentTv = commonDialogContentTv;
    this.commonDialogTipsIv = commonDialogTipsIv;
    this.commonDialogTitleTv = commonDialogTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root keeps no layout params until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout params only, then attaches with addView when asked. With
    // attachToParent true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.common_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The ids are checked from cancel to title. If the tips icon and the title are both absent,
    // the message names commonDialogTipsIv, since it comes first.
    missingId: {
      id = R.id.commonDialogCancelTv;
      TextView commonDialogCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogCancelTv == null) {
        break missingId;
      }

      id = R.id.commonDialogConfirmTv;
      TextView commonDialogConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogConfirmTv == null) {
        break missingId;
      }

      id = R.id.commonDialogContentTv;
      TextView commonDialogContentTv = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogContentTv == null) {
        break missingId;
      }

      id = R.id.commonDialogTipsIv;
      ImageView commonDialogTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTipsIv == null) {
        break missingId;
      }

      id = R.id.commonDialogTitleTv;
      TextView commonDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commonDialogTitleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed, so a root of another
      // class throws ClassCastException here, not the missing-view exception.
      return new CommonDialogLayoutBinding((LinearLayout) rootView, commonDialogCancelTv,
          commonDialogConfirmTv, commonDialogContentTv, commonDialogTipsIv, commonDialogTitleTv);
    }
    // Builds the message from the full resource name of the failing id. getResourceName throws its
    // own exception if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
