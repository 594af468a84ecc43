/*
 * Binds the item_message_board_details layout to typed fields: the message board item's views
 * without the delete icon and the title text. inflate builds the tree and passes it to bind. bind
 * finds the five children by id, in order, and constructs the object only when none is missing.
 * Otherwise it throws with the resource name of the first absent id.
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
import com.fenlerix.bluetoothled.util.view.NoTouchRecyclerViewX;

public final class ItemMessageBoardDetailsBinding implements ViewBinding {
  /**
   * Kept so getRoot can return it. bind obtains it by casting the view passed in, which must
   * therefore be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMessageType;

  @NonNull
  public final NoTouchRecyclerViewX rcImage;

  @NonNull
  public final TextView tvMessageDetail;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvMessageType;

  private ItemMessageBoardDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMessageType, @NonNull NoTouchRecyclerViewX rcImage,
      @NonNull TextView tvMessageDetail, @NonNull TextView tvMessageTime,
      @NonNull TextView tvMessageType) {
    this.rootView = rootView;
    this.ivMessageType = ivMessageType;
    this.rcImage = rcImage;
    this.tvMessageDetail = tvMessageDetail;
    this.tvMessageTime = tvMessageTime;
    this.tvMessageType = tvMessageType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBoardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBoardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attaching is done separately below. That
    // way bind always receives the inflated root itself rather than the parent, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_message_board_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBoardDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so after a break it names exactly the child that
    // findChildViewById could not find inside rootView.
    missingId: {
      id = R.id.ivMessageType;
      ImageView ivMessageType = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageType == null) {
        break missingId;
      }

      id = R.id.rcImage;
      NoTouchRecyclerViewX rcImage = ViewBindings.findChildViewById(rootView, id);
      if (rcImage == null) {
        break missingId;
      }

      id = R.id.tvMessageDetail;
      TextView tvMessageDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageDetail == null) {
        break missingId;
      }

      id = R.id.tv_message_time;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      id = R.id.tvMessageType;
      TextView tvMessageType = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageType == null) {
        break missingId;
      }

      return new ItemMessageBoardDetailsBinding((LinearLayout) rootView, ivMessageType, rcImage,
          tvMessageDetail, tvMessageTime, tvMessageType);
    }
    // Example: in a layout lacking rcImage, the ivMessageType check passes and id is set to
    // R.id.rcImage. The lookup returns null, the block breaks, and the thrown message names
    // rcImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
