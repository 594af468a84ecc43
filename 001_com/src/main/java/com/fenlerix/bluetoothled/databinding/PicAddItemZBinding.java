/*
 * Binds the pic_add_item_z layout, whose root is a RelativeLayout, to three child fields: a
 * QMUIRadiusImageView, an ImageView and a LinearLayout. inflate passes the new root to bind, which
 * finds each child by id and throws a NullPointerException naming the first one absent.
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

public final class PicAddItemZBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRadiusImageView imgNiceHead;

  @NonNull
  public final ImageView ivItemClose;

  /**
   * Found by id under the root, so unlike the root-backed linear fields it is a separate view from
   * rootView.
   */
  @NonNull
  public final LinearLayout linearAdd;

  private PicAddItemZBinding(@NonNull RelativeLayout rootView,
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
  public static PicAddItemZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicAddItemZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the RelativeLayout root that bind expects;
    // parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.pic_add_item_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicAddItemZBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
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

      // The root is cast to RelativeLayout only after all three lookups pass; a root of another
      // type fails here with ClassCastException.
      return new PicAddItemZBinding((RelativeLayout) rootView, imgNiceHead, ivItemClose, linearAdd);
    }
    // For example, with img_nice_head present and iv_item_close absent, id is R.id.iv_item_close
    // here and linear_add is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
