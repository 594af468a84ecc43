/*
 * Wraps the item_message_img layout, a RelativeLayout root with one QMUIRadiusImageView child, in
 * a binding object. inflate creates the tree and calls bind, which either returns the binding or
 * throws when the image view is absent.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.fenlerix.bluetoothled.R;

public final class ItemMessageImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRadiusImageView imgNiceHead;

  private ItemMessageImgBinding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRadiusImageView imgNiceHead) {
    this.rootView = rootView;
    this.imgNiceHead = imgNiceHead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets the layout root. A true attachToParent requires
    // a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_message_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageImgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single required child, the only name the error can report is img_nice_head. The
    // return below also casts the root, so it must be a RelativeLayout or a ClassCastException
    // results.
    missingId: {
      id = R.id.img_nice_head;
      QMUIRadiusImageView imgNiceHead = ViewBindings.findChildViewById(rootView, id);
      if (imgNiceHead == null) {
        break missingId;
      }

      return new ItemMessageImgBinding((RelativeLayout) rootView, imgNiceHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
