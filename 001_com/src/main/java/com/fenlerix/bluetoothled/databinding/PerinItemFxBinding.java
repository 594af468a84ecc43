/*
 * Gives typed access to the views of the perin_item_fx layout. The inflate overloads turn the
 * layout resource into a view tree and hand its root to bind. bind resolves the image, four
 * MyDoubleColorTextView values and the title by id, and throws on the first one it cannot find.
 * The root LinearLayout is exposed both through getRoot and as linearFx.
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

public final class PerinItemFxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFxRight;

  @NonNull
  public final LinearLayout linearFx;

  @NonNull
  public final MyDoubleColorTextView tvFxF;

  @NonNull
  public final MyDoubleColorTextView tvFxI;

  @NonNull
  public final MyDoubleColorTextView tvFxP;

  @NonNull
  public final MyDoubleColorTextView tvFxT;

  @NonNull
  public final TextView tvFxTitle;

  /**
   * Only bind calls this, and only once all six lookups succeeded, so no field is ever null.
   */
  private PerinItemFxBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFxRight,
      @NonNull LinearLayout linearFx, @NonNull MyDoubleColorTextView tvFxF,
      @NonNull MyDoubleColorTextView tvFxI, @NonNull MyDoubleColorTextView tvFxP,
      @NonNull MyDoubleColorTextView tvFxT, @NonNull TextView tvFxTitle) {
    this.rootView = rootView;
    this.ivFxRight = ivFxRight;
    this.linearFx = linearFx;
    this.tvFxF = tvFxF;
    this.tvFxI = tvFxI;
    this.tvFxP = tvFxP;
    this.tvFxT = tvFxT;
    this.tvFxTitle = tvFxTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerinItemFxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from, so the root's
    // layout_ attributes are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerinItemFxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added by hand below, and a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.perin_item_fx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerinItemFxBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_fx_right;
      ImageView ivFxRight = ViewBindings.findChildViewById(rootView, id);
      if (ivFxRight == null) {
        break missingId;
      }

      // The root is taken as linearFx without a lookup, which requires the layout's top element to
      // be a LinearLayout.
      LinearLayout linearFx = (LinearLayout) rootView;

      id = R.id.tv_fx_f;
      MyDoubleColorTextView tvFxF = ViewBindings.findChildViewById(rootView, id);
      if (tvFxF == null) {
        break missingId;
      }

      id = R.id.tv_fx_i;
      MyDoubleColorTextView tvFxI = ViewBindings.findChildViewById(rootView, id);
      if (tvFxI == null) {
        break missingId;
      }

      id = R.id.tv_fx_p;
      MyDoubleColorTextView tvFxP = ViewBindings.findChildViewById(rootView, id);
      if (tvFxP == null) {
        break missingId;
      }

      id = R.id.tv_fx_t;
      MyDoubleColorTextView tvFxT = ViewBindings.findChildViewById(rootView, id);
      if (tvFxT == null) {
        break missingId;
      }

      id = R.id.tv_fx_title;
      TextView tvFxTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFxTitle == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field; it is the same instance already held
      // in linearFx.
      return new PerinItemFxBinding((LinearLayout) rootView, ivFxRight, linearFx, tvFxF, tvFxI,
          tvFxP, tvFxT, tvFxTitle);
    }
    // The failing id is turned into its full resource name, so the exception names the missing
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
