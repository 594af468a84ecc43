/*
 * Keeps references to the views of the perin_item_rgb layout: a ShadowLayout, an ImageView, four
 * MyDoubleColorTextView fields and a title TextView, with the LinearLayout root shared by getRoot
 * and linearRgb. inflate builds the views and passes the root to bind, which looks up each child
 * by id in field order and throws a NullPointerException naming the first one absent.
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

import com.lihang.ShadowLayout;
import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.MyDoubleColorTextView;

public final class PerinItemRgbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowLayout ivRgbColor;

  @NonNull
  public final ImageView ivRgbRight;

  @NonNull
  public final LinearLayout linearRgb;

  @NonNull
  public final MyDoubleColorTextView tvRgbB;

  @NonNull
  public final MyDoubleColorTextView tvRgbG;

  @NonNull
  public final MyDoubleColorTextView tvRgbR;

  @NonNull
  public final TextView tvRgbTitle;

  @NonNull
  public final MyDoubleColorTextView tvRgbW;

  private PerinItemRgbBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout ivRgbColor,
      @NonNull ImageView ivRgbRight, @NonNull LinearLayout linearRgb,
      @NonNull MyDoubleColorTextView tvRgbB, @NonNull MyDoubleColorTextView tvRgbG,
      @NonNull MyDoubleColorTextView tvRgbR, @NonNull TextView tvRgbTitle,
      @NonNull MyDoubleColorTextView tvRgbW) {
    this.rootView = rootView;
    this.ivRgbColor = ivRgbColor;
    this.ivRgbRight = ivRgbRight;
    this.linearRgb = linearRgb;
    this.tvRgbB = tvRgbB;
    this.tvRgbG = tvRgbG;
    this.tvRgbR = tvRgbR;
    this.tvRgbTitle = tvRgbTitle;
    this.tvRgbW = tvRgbW;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerinItemRgbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerinItemRgbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root and not the parent; parent
    // only supplies LayoutParams, and attaching is done separately below.
    View root = inflater.inflate(R.layout.perin_item_rgb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerinItemRgbBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // findChildViewById is generic, so the cast to ShadowLayout happens at this assignment; if
      // the layout declares iv_rgb_color as another view type, this throws ClassCastException
      // instead of breaking out.
      id = R.id.iv_rgb_color;
      ShadowLayout ivRgbColor = ViewBindings.findChildViewById(rootView, id);
      if (ivRgbColor == null) {
        break missingId;
      }

      id = R.id.iv_rgb_right;
      ImageView ivRgbRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRgbRight == null) {
        break missingId;
      }

      // The root itself serves as linearRgb, so no lookup or null check is done, and a root that
      // is not a LinearLayout fails here with ClassCastException.
      LinearLayout linearRgb = (LinearLayout) rootView;

      id = R.id.tv_rgb_b;
      MyDoubleColorTextView tvRgbB = ViewBindings.findChildViewById(rootView, id);
      if (tvRgbB == null) {
        break missingId;
      }

      id = R.id.tv_rgb_g;
      MyDoubleColorTextView tvRgbG = ViewBindings.findChildViewById(rootView, id);
      if (tvRgbG == null) {
        break missingId;
      }

      id = R.id.tv_rgb_r;
      MyDoubleColorTextView tvRgbR = ViewBindings.findChildViewById(rootView, id);
      if (tvRgbR == null) {
        break missingId;
      }

      id = R.id.tv_rgb_title;
      TextView tvRgbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRgbTitle == null) {
        break missingId;
      }

      id = R.id.tv_rgb_w;
      MyDoubleColorTextView tvRgbW = ViewBindings.findChildViewById(rootView, id);
      if (tvRgbW == null) {
        break missingId;
      }

      // Four arguments share the MyDoubleColorTextView type, so this order must follow the
      // constructor's parameter list exactly: B, G, R, then title, then W.
      return new PerinItemRgbBinding((LinearLayout) rootView, ivRgbColor, ivRgbRight, linearRgb,
          tvRgbB, tvRgbG, tvRgbR, tvRgbTitle, tvRgbW);
    }
    // Reached only through a break. For example, if tv_rgb_b is found but tv_rgb_g is not, id is
    // R.id.tv_rgb_g, and the R, title and W views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
