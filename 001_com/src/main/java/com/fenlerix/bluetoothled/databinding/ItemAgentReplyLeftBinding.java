/*
 * Gives typed access to the six child views of the item_agent_reply_left layout, whose top element
 * is a RelativeLayout. Inflation goes through bind, which resolves every child id before the
 * private constructor stores the references. A missing child aborts binding with an exception that
 * names the id.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meiqia.meiqiasdk.widget.MQImageView;
import com.fenlerix.bluetoothled.R;

public final class ItemAgentReplyLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout chatBox;

  /**
   * contentPic and usAvatarIv are assigned as MQImageView, so each assignment throws
   * ClassCastException if the layout puts a different view class under that id.
   */
  @NonNull
  public final MQImageView contentPic;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final MQImageView usAvatarIv;

  /**
   * Stores the references unchanged; bind has already checked that none of them is null.
   */
  private ItemAgentReplyLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chatBox, @NonNull MQImageView contentPic,
      @NonNull TextView contentText, @NonNull TextView tvNickName, @NonNull TextView tvTime,
      @NonNull MQImageView usAvatarIv) {
    this.rootView = rootView;
    this.chatBox = chatBox;
    this.contentPic = contentPic;
    this.contentText = contentText;
    this.tvNickName = tvNickName;
    this.tvTime = tvTime;
    this.usAvatarIv = usAvatarIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgentReplyLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgentReplyLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching happens below and requires parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_agent_reply_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgentReplyLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // chat_box is checked first, so a layout that lacks both chat_box and tv_time is reported as
    // missing chat_box.
    missingId: {
      id = R.id.chat_box;
      RelativeLayout chatBox = ViewBindings.findChildViewById(rootView, id);
      if (chatBox == null) {
        break missingId;
      }

      id = R.id.content_pic;
      MQImageView contentPic = ViewBindings.findChildViewById(rootView, id);
      if (contentPic == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.us_avatar_iv;
      MQImageView usAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (usAvatarIv == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout, which matches the type getRoot
      // declares.
      return new ItemAgentReplyLeftBinding((RelativeLayout) rootView, chatBox, contentPic,
          contentText, tvNickName, tvTime, usAvatarIv);
    }
    // Converts the failed id into its resource name so the message is readable, such as one ending
    // in id/us_avatar_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
