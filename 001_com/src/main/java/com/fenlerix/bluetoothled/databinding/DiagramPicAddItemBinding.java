/*
 * Wraps the picture-add item layout: a QMUIRadiusImageView, a close ImageView and a LinearLayout,
 * all found under a RelativeLayout root. inflate builds the view tree and hands it to bind. bind
 * checks all three children before it builds the binding, so every public field is non-null once
 * an instance exists.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.fenlerix.bluetoothled.R;

public final class DiagramPicAddItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRadiusImageView imgNiceHead;

  @NonNull
  public final ImageView ivItemClose;

  @NonNull
  public final LinearLayout linearAdd;

  private DiagramPicAddItemBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRadiusImageView imgNiceHead, @NonNull ImageView ivItemClose,
      @NonNull LinearLayout linearAdd) {
    this.rootView = rootView;
    this.imgNiceHead = imgNiceHead;
    this.ivItemClose = ivItemClose;
    this.linearAdd = linearAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagramPicAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root detached and without parent-derived layout
    // parameters, for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagramPicAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true here would make inflate return the parent instead of the new layout root, so
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.diagram_pic_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagramPicAddItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.img_nice_head;
      QMUIRadiusImageView imgNiceHead = ViewBindings.findChildViewById(rootView, id);
      if (imgNiceHead == null) {
        break missingId;
      }

      id = R.id.iv_item_close;
      ImageView ivItemClose = ViewBindings.findChildViewById(rootView, id);
      if (ivItemClose == null) {
        break missingId;
      }

      id = R.id.linear_add;
      LinearLayout linearAdd = ViewBindings.findChildViewById(rootView, id);
      if (linearAdd == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a RelativeLayout fails here
      // with ClassCastException rather than the missing-view exception.
      return new DiagramPicAddItemBinding((RelativeLayout) rootView, imgNiceHead, ivItemClose,
          linearAdd);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
