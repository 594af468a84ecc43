/*
 * Binds the float_text layout to the same eight typed view fields that FloatHonTextBinding
 * exposes: four image buttons, a LinearLayout, a nested RelativeLayout, a count TextView and a
 * ScrollTextView under a RelativeLayout root. Both inflate overloads create the tree and pass its
 * root to bind. bind resolves each child by id and builds the object only when every lookup
 * succeeds; otherwise it throws. After construction nothing changes, because every field is final
 * and only stores a view reference.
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

public final class FloatTextBinding implements ViewBinding {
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
   * Private, so bind is the only path to an instance, and it never passes a null view.
   */
  private FloatTextBinding(@NonNull RelativeLayout rootView,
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
  public static FloatTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root itself. The parent,
    // when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.float_text, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which requires a non-null parent because addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatTextBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // On any failed lookup the break leaves id set to that view's id. Control then skips the
    // return and reaches the exception.
    missingId: {
      id = R.id.ib_pause_to_start;
      // findChildViewById yields null instead of throwing when no child has the id, so the checks
      // below decide success.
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

      // The cast throws ClassCastException if the supplied root is not a RelativeLayout.
      return new FloatTextBinding((RelativeLayout) rootView, ibPauseToStart, ibToBack, ibToNext,
          ivClose, llTeleControl, rlTextFloat, tvShowCount, tvText);
    }
    // For example, if tvShowCount is absent, the six earlier lookups succeed and the message ends
    // with the full resource name of R.id.tvShowCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
