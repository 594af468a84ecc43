/*
 * Gives typed fields for the item_diagram_presets_content_int layout: its LinearLayout root and
 * three children. inflate creates the layout, attaches it only when attachToParent is true, and
 * calls bind. bind checks the child ids in a fixed order and throws, naming the missing id, as
 * soon as one is not found. getRoot and linearInt return the same object.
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

public final class ItemDiagramPresetsContentIntBinding implements ViewBinding {
  /**
   * Same view as linearInt; kept separately because getRoot returns this field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearInt;

  @NonNull
  public final MyDoubleColorTextView tvIntInt;

  @NonNull
  public final ImageView tvIntRight;

  @NonNull
  public final TextView tvIntTitle;

  private ItemDiagramPresetsContentIntBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearInt, @NonNull MyDoubleColorTextView tvIntInt,
      @NonNull ImageView tvIntRight, @NonNull TextView tvIntTitle) {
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
  public static ItemDiagramPresetsContentIntBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagramPresetsContentIntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that addView below runs only when the caller asks for it.
    View root = inflater.inflate(R.layout.item_diagram_presets_content_int, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagramPresetsContentIntBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and reports its id below.
    int id;
    missingId: {
      // Unlike the sibling bindings, the root cast comes before any lookup, so a root that is not
      // a LinearLayout throws ClassCastException before any child is searched.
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

      return new ItemDiagramPresetsContentIntBinding((LinearLayout) rootView, linearInt, tvIntInt,
          tvIntRight, tvIntTitle);
    }
    // Each break follows an assignment to id, so id is always set here; its resource name
    // identifies the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
