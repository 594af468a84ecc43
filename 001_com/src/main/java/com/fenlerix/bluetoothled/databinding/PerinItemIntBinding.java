/*
 * Gives typed access to the views of the perin_item_int layout. inflate turns the layout resource
 * into a view tree and passes its root to bind. bind casts the root to a LinearLayout and then
 * finds three children by id. The binding is created only when all three are present.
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

public final class PerinItemIntBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: the layout's top LinearLayout, taken directly instead of through a
   * lookup.
   */
  @NonNull
  public final LinearLayout linearInt;

  @NonNull
  public final MyDoubleColorTextView tvIntInt;

  @NonNull
  public final ImageView tvIntRight;

  @NonNull
  public final TextView tvIntTitle;

  /**
   * Only bind calls this, passing the root twice, once as rootView and once as linearInt.
   */
  private PerinItemIntBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearInt,
      @NonNull MyDoubleColorTextView tvIntInt, @NonNull ImageView tvIntRight,
      @NonNull TextView tvIntTitle) {
    this.rootView = rootView;
    this.linearInt = linearInt;
    this.tvIntInt = tvIntInt;
    this.tvIntRight = tvIntRight;
    this.tvIntTitle = tvIntTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerinItemIntBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerinItemIntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so parent affects only its layout parameters; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.perin_item_int, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerinItemIntBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a top element that is not a LinearLayout throws
      // ClassCastException before any missing-child error can be reported.
      LinearLayout linearInt = (LinearLayout) rootView;

      id = R.id.tv_int_int;
      MyDoubleColorTextView tvIntInt = ViewBindings.findChildViewById(rootView, id);
      if (tvIntInt == null) {
        break missingId;
      }

      id = R.id.tv_int_right;
      ImageView tvIntRight = ViewBindings.findChildViewById(rootView, id);
      if (tvIntRight == null) {
        break missingId;
      }

      id = R.id.tv_int_title;
      TextView tvIntTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views.
      return new PerinItemIntBinding((LinearLayout) rootView, linearInt, tvIntInt, tvIntRight,
          tvIntTitle);
    }
    // The message uses the resource name for id, which at this point is the first of the three ids
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
