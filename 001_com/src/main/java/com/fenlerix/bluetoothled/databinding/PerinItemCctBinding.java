/*
 * Gives typed access to the views of the perin_item_cct layout, so callers read its children
 * through fields rather than repeated id lookups. Both inflate overloads build the tree from the
 * layout resource and pass its root to bind. bind finds each required child under the root and
 * builds the binding only when all of them are present. The root itself also fills the linearCct
 * field.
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

public final class PerinItemCctBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShadowLayout ivCctColor;

  @NonNull
  public final LinearLayout linearCct;

  @NonNull
  public final MyDoubleColorTextView tvCctGm;

  @NonNull
  public final MyDoubleColorTextView tvCctInt;

  @NonNull
  public final MyDoubleColorTextView tvCctNum;

  @NonNull
  public final ImageView tvCctRight;

  @NonNull
  public final TextView tvCctTitle;

  private PerinItemCctBinding(@NonNull LinearLayout rootView, @NonNull ShadowLayout ivCctColor,
      @NonNull LinearLayout linearCct, @NonNull MyDoubleColorTextView tvCctGm,
      @NonNull MyDoubleColorTextView tvCctInt, @NonNull MyDoubleColorTextView tvCctNum,
      @NonNull ImageView tvCctRight, @NonNull TextView tvCctTitle) {
    this.rootView = rootView;
    this.ivCctColor = ivCctColor;
    this.linearCct = linearCct;
    this.tvCctGm = tvCctGm;
    this.tvCctInt = tvCctInt;
    this.tvCctNum = tvCctNum;
    this.tvCctRight = tvCctRight;
    this.tvCctTitle = tvCctTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerinItemCctBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerinItemCctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes get parameters that fit it, but
    // attaching is done below instead; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.perin_item_cct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerinItemCctBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any break leaves this block with id still holding the id that failed, and the code after the
    // block turns that id into the error.
    missingId: {
      id = R.id.iv_cct_color;
      ShadowLayout ivCctColor = ViewBindings.findChildViewById(rootView, id);
      if (ivCctColor == null) {
        break missingId;
      }

      // No lookup here: the root itself is used, so the layout's top element must be a
      // LinearLayout or this cast throws.
      LinearLayout linearCct = (LinearLayout) rootView;

      id = R.id.tv_cct_gm;
      MyDoubleColorTextView tvCctGm = ViewBindings.findChildViewById(rootView, id);
      if (tvCctGm == null) {
        break missingId;
      }

      id = R.id.tv_cct_int;
      MyDoubleColorTextView tvCctInt = ViewBindings.findChildViewById(rootView, id);
      if (tvCctInt == null) {
        break missingId;
      }

      id = R.id.tv_cct_num;
      MyDoubleColorTextView tvCctNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCctNum == null) {
        break missingId;
      }

      id = R.id.tv_cct_right;
      ImageView tvCctRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCctRight == null) {
        break missingId;
      }

      id = R.id.tv_cct_title;
      TextView tvCctTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCctTitle == null) {
        break missingId;
      }

      return new PerinItemCctBinding((LinearLayout) rootView, ivCctColor, linearCct, tvCctGm,
          tvCctInt, tvCctNum, tvCctRight, tvCctTitle);
    }
    // For example, if tv_cct_gm is absent, id equals R.id.tv_cct_gm and getResourceName gives a
    // package:id/tv_cct_gm style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
