/*
 * Holds typed references to the views of the float_hon_text layout: a RelativeLayout root, four
 * image buttons, two nested layouts, a count label and a ScrollTextView. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up every child by resource id and
 * calls the private constructor only after all eight are found. The resulting object only stores
 * those references, so callers use the public fields to reach the views after inflation.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.textview.ScrollTextView;

public final class FloatHonTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibPauseToStart;

  @NonNull
  public final ImageButton ibToBack;

  @NonNull
  public final ImageButton ibToNext;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final LinearLayout llTeleControl;

  @NonNull
  public final RelativeLayout rlTextFloat;

  @NonNull
  public final TextView tvShowCount;

  @NonNull
  public final ScrollTextView tvText;

  /**
   * Private, so instances come only from bind, which passes views it has already found under the
   * root.
   */
  private FloatHonTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ibPauseToStart, @NonNull ImageButton ibToBack,
      @NonNull ImageButton ibToNext, @NonNull ImageButton ivClose,
      @NonNull LinearLayout llTeleControl, @NonNull RelativeLayout rlTextFloat,
      @NonNull TextView tvShowCount, @NonNull ScrollTextView tvText) {
    this.rootView = rootView;
    this.ibPauseToStart = ibPauseToStart;
    this.ibToBack = ibToBack;
    this.ibToNext = ibToNext;
    this.ivClose = ivClose;
    this.llTeleControl = llTeleControl;
    this.rlTextFloat = rlTextFloat;
    this.tvShowCount = tvShowCount;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatHonTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatHonTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root rather than the parent. A non-null
    // parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.float_hon_text, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent because addView
      // is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatHonTextBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id it searched
    // for. That skips the constructor and falls through to the exception below.
    missingId: {
      id = R.id.ib_pause_to_start;
      // findChildViewById returns null rather than throwing when no child matches, which is why
      // each result is null-checked.
      ImageButton ibPauseToStart = ViewBindings.findChildViewById(rootView, id);
      if (ibPauseToStart == null) {
        break missingId;
      }

      id = R.id.ib_to_back;
      ImageButton ibToBack = ViewBindings.findChildViewById(rootView, id);
      if (ibToBack == null) {
        break missingId;
      }

      id = R.id.ib_to_next;
      ImageButton ibToNext = ViewBindings.findChildViewById(rootView, id);
      if (ibToNext == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_tele_control;
      LinearLayout llTeleControl = ViewBindings.findChildViewById(rootView, id);
      if (llTeleControl == null) {
        break missingId;
      }

      id = R.id.rl_text_float;
      RelativeLayout rlTextFloat = ViewBindings.findChildViewById(rootView, id);
      if (rlTextFloat == null) {
        break missingId;
      }

      id = R.id.tvShowCount;
      TextView tvShowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShowCount == null) {
        break missingId;
      }

      id = R.id.tv_text;
      ScrollTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child was found.
      return new FloatHonTextBinding((RelativeLayout) rootView, ibPauseToStart, ibToBack, ibToNext,
          ivClose, llTeleControl, rlTextFloat, tvShowCount, tvText);
    }
    // For example, if rl_text_float is absent, the five earlier lookups succeed, id equals
    // R.id.rl_text_float, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
