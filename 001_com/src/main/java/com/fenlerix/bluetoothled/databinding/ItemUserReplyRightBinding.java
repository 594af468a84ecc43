/*
 * Wraps the item_user_reply_right layout, which has a RelativeLayout root. bind looks up six
 * children by id: a nested RelativeLayout, two MQImageView widgets and three TextViews. Lookups
 * run in a fixed order, and the first absent one ends binding with a NullPointerException. inflate
 * builds the view tree and passes the root to bind, so both entry points share the same checks.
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

public final class ItemUserReplyRightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A child RelativeLayout found by R.id.chat_box, separate from the root that getRoot returns.
   */
  @NonNull
  public final RelativeLayout chatBox;

  /**
   * Typed as MQImageView, so the layout must declare that class under content_pic or the
   * assignment fails with ClassCastException.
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

  private ItemUserReplyRightBinding(@NonNull RelativeLayout rootView,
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
  public static ItemUserReplyRightBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached row built with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserReplyRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. addView below does the attaching, so attachToParent true with a
    // null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_user_reply_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserReplyRightBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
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

      // Reached only when all six lookups succeed. The root cast to RelativeLayout can still throw
      // if the layout's root has another type.
      return new ItemUserReplyRightBinding((RelativeLayout) rootView, chatBox, contentPic,
          contentText, tvNickName, tvTime, usAvatarIv);
    }
    // Builds the message from the full resource name, e.g. "com.fenlerix.bluetoothled:id/tv_time",
    // not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
