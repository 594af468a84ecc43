/*
 * Wraps the item_teleprompter layout in a typed handle with five views that show text or an image
 * and one plain spacer view. inflate builds the tree from the layout and then calls bind, which
 * resolves all six children by id in declaration order. The first missing child ends binding with
 * a NullPointerException that carries its resource name. The root is cast to LinearLayout only
 * after every child has been found.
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

public final class ItemTeleprompterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEdit;

  /**
   * Typed as ImageView, unlike the TextView fields around it, and looked up as one in bind.
   */
  @NonNull
  public final ImageView tvRight;

  @NonNull
  public final TextView tvTeleprompterContent;

  @NonNull
  public final TextView tvTeleprompterTitle;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Kept as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewBottomEmpty;

  private ItemTeleprompterBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEdit,
      @NonNull ImageView tvRight, @NonNull TextView tvTeleprompterContent,
      @NonNull TextView tvTeleprompterTitle, @NonNull TextView tvUpdateTime,
      @NonNull View viewBottomEmpty) {
    this.rootView = rootView;
    this.tvEdit = tvEdit;
    this.tvRight = tvRight;
    this.tvTeleprompterContent = tvTeleprompterContent;
    this.tvTeleprompterTitle = tvTeleprompterTitle;
    this.tvUpdateTime = tvUpdateTime;
    this.viewBottomEmpty = viewBottomEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeleprompterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and attachToParent false, so the row
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeleprompterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call. Attaching is done by addView only when asked, and a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_teleprompter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeleprompterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_right;
      ImageView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_teleprompter_content;
      TextView tvTeleprompterContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTeleprompterContent == null) {
        break missingId;
      }

      id = R.id.tv_teleprompter_title;
      TextView tvTeleprompterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTeleprompterTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.viewBottomEmpty;
      View viewBottomEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomEmpty == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of the wrong type shows up as
      // ClassCastException only when all six ids resolve.
      return new ItemTeleprompterBinding((LinearLayout) rootView, tvEdit, tvRight,
          tvTeleprompterContent, tvTeleprompterTitle, tvUpdateTime, viewBottomEmpty);
    }
    // For example, if tv_update_time is the first lookup to fail, id is R.id.tv_update_time and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
