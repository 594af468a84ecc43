/*
 * Gives typed access to the views of the item_notice layout: an ImageView and three TextViews
 * under a LinearLayout root. Callers get an instance through inflate, which builds the tree and
 * delegates to bind, or by calling bind on a view already inflated from that layout. bind checks
 * the four children in a set order and throws on the first one missing.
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

public final class ItemNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNoticeImg;

  @NonNull
  public final TextView tvNoticeMessage;

  @NonNull
  public final TextView tvNoticeTime;

  @NonNull
  public final TextView tvNoticeTitle;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private ItemNoticeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNoticeImg,
      @NonNull TextView tvNoticeMessage, @NonNull TextView tvNoticeTime,
      @NonNull TextView tvNoticeTitle) {
    this.rootView = rootView;
    this.ivNoticeImg = ivNoticeImg;
    this.tvNoticeMessage = tvNoticeMessage;
    this.tvNoticeTime = tvNoticeTime;
    this.tvNoticeTitle = tvNoticeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned View is the layout root. The optional
    // addView then attaches it to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.item_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Only this id uses underscores, iv_notice_img, while the three text ids are camel case.
      // Each must match the layout id exactly.
      id = R.id.iv_notice_img;
      ImageView ivNoticeImg = ViewBindings.findChildViewById(rootView, id);
      if (ivNoticeImg == null) {
        break missingId;
      }

      id = R.id.tvNoticeMessage;
      TextView tvNoticeMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeMessage == null) {
        break missingId;
      }

      id = R.id.tvNoticeTime;
      TextView tvNoticeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTime == null) {
        break missingId;
      }

      id = R.id.tvNoticeTitle;
      TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      return new ItemNoticeBinding((LinearLayout) rootView, ivNoticeImg, tvNoticeMessage,
          tvNoticeTime, tvNoticeTitle);
    }
    // Reached only through a break. For example, with tvNoticeTime absent, the two earlier lookups
    // succeed and the message names tvNoticeTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
