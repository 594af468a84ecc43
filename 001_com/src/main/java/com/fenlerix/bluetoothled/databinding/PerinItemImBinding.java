/*
 * Gives typed access to the views of the perin_item_im layout. The inflate overloads create the
 * view tree and pass its root to bind. bind resolves an image, two MyDoubleColorTextView values
 * and a title by id. The root LinearLayout serves as both getRoot and linearIm, and any missing
 * child ends binding with an exception naming it.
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
import com.fenlerix.bluetoothled.util.view.MyDoubleColorTextView;

public final class PerinItemImBinding implements ViewBinding {
  /**
   * Same instance as linearIm; bind derives both from one cast of the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImRight;

  @NonNull
  public final LinearLayout linearIm;

  @NonNull
  public final MyDoubleColorTextView tvImDate;

  @NonNull
  public final MyDoubleColorTextView tvImDura;

  @NonNull
  public final TextView tvImTitle;

  /**
   * Private, so only bind creates instances, and only once every view is non-null.
   */
  private PerinItemImBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImRight,
      @NonNull LinearLayout linearIm, @NonNull MyDoubleColorTextView tvImDate,
      @NonNull MyDoubleColorTextView tvImDura, @NonNull TextView tvImTitle) {
    this.rootView = rootView;
    this.ivImRight = ivImRight;
    this.linearIm = linearIm;
    this.tvImDate = tvImDate;
    this.tvImDura = tvImDura;
    this.tvImTitle = tvImTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerinItemImBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerinItemImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, using parent only for layout parameters; the
    // optional attach follows, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.perin_item_im, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerinItemImBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any break from this block lands on the throw below, with id still set to the child that
    // failed.
    missingId: {
      id = R.id.iv_im_right;
      ImageView ivImRight = ViewBindings.findChildViewById(rootView, id);
      if (ivImRight == null) {
        break missingId;
      }

      // The root is used directly as linearIm, so the layout's top element must be a LinearLayout.
      LinearLayout linearIm = (LinearLayout) rootView;

      id = R.id.tv_im_date;
      MyDoubleColorTextView tvImDate = ViewBindings.findChildViewById(rootView, id);
      if (tvImDate == null) {
        break missingId;
      }

      id = R.id.tv_im_dura;
      MyDoubleColorTextView tvImDura = ViewBindings.findChildViewById(rootView, id);
      if (tvImDura == null) {
        break missingId;
      }

      id = R.id.tv_im_title;
      TextView tvImTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImTitle == null) {
        break missingId;
      }

      // All three child lookups succeeded, so the binding can be built with only non-null values.
      return new PerinItemImBinding((LinearLayout) rootView, ivImRight, linearIm, tvImDate,
          tvImDura, tvImTitle);
    }
    // For example, a missing tv_im_dura leaves id at R.id.tv_im_dura, and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
