/*
 * Holds direct references to the four views of the item_diagram_presets_content_im layout, plus
 * its LinearLayout root. Views come from inflate, which builds the tree and may add it to a
 * parent, or from bind applied to an existing tree. bind resolves the ids in order and stops at
 * the first one that is absent, throwing an exception named by its resource name. The root is kept
 * both as rootView and as linearIm.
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

public final class ItemDiagramPresetsContentImBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to linearIm, since both come from the same cast of the bound
   * view.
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

  private ItemDiagramPresetsContentImBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImRight, @NonNull LinearLayout linearIm,
      @NonNull MyDoubleColorTextView tvImDate, @NonNull MyDoubleColorTextView tvImDura,
      @NonNull TextView tvImTitle) {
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
  public static ItemDiagramPresetsContentImBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagramPresetsContentImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView gives the same tree as attaching,
    // but leaves the choice to attachToParent.
    View root = inflater.inflate(R.layout.item_diagram_presets_content_im, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagramPresetsContentImBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and reports its id below.
    int id;
    // A null result at any step breaks here; the constructor runs only when every child is
    // present.
    missingId: {
      id = R.id.iv_im_right;
      ImageView ivImRight = ViewBindings.findChildViewById(rootView, id);
      if (ivImRight == null) {
        break missingId;
      }

      // Reuses the root as linearIm instead of looking it up, so a root that is not a LinearLayout
      // makes the cast throw.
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

      return new ItemDiagramPresetsContentImBinding((LinearLayout) rootView, ivImRight, linearIm,
          tvImDate, tvImDura, tvImTitle);
    }
    // Builds the error from the resource name of the last id tried, which is the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
