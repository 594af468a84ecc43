/*
 * Binds the inflated popup_diagram_align_layout view tree, a LinearLayout root holding eight
 * ImageViews, into one object with a final, typed field per view. Callers either inflate the
 * layout through one of the two inflate methods or hand an existing view to bind. Both routes end
 * in bind, which looks up each child by id and only then calls the private constructor. A binding
 * therefore never exists with a null field, because a missing child aborts with an exception that
 * names the absent id.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class PopupDiagramAlignLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the interface's View
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView popupDiagramAlignDownIv;

  @NonNull
  public final ImageView popupDiagramAlignHorizontalDistributionIv;

  @NonNull
  public final ImageView popupDiagramAlignHorizontalIv;

  @NonNull
  public final ImageView popupDiagramAlignLeftIv;

  @NonNull
  public final ImageView popupDiagramAlignRightIv;

  @NonNull
  public final ImageView popupDiagramAlignTopIv;

  @NonNull
  public final ImageView popupDiagramAlignVerticalDistributionIv;

  @NonNull
  public final ImageView popupDiagramAlignVerticalIv;

  /**
   * Private so that instances come only from bind, after every lookup has returned a view; the
   * constructor stores the references without checking them again.
   */
  private PopupDiagramAlignLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView popupDiagramAlignDownIv,
      @NonNull ImageView popupDiagramAlignHorizontalDistributionIv,
      @NonNull ImageView popupDiagramAlignHorizontalIv, @NonNull ImageView popupDiagramAlignLeftIv,
      @NonNull ImageView popupDiagramAlignRightIv, @NonNull ImageView popupDiagramAlignTopIv,
      @NonNull ImageView popupDiagramAlignVerticalDistributionIv,
      @NonNull ImageView popupDiagramAlignVerticalIv) {
    this.rootView = rootView;
    this.popupDiagramAlignDownIv = popupDiagramAlignDownIv;
    this.popupDiagramAlignHorizontalDistributionIv = popupDiagramAlignHorizontalDistributionIv;
    this.popupDiagramAlignHorizontalIv = popupDiagramAlignHorizontalIv;
    this.popupDiagramAlignLeftIv = popupDiagramAlignLeftIv;
    this.popupDiagramAlignRightIv = popupDiagramAlignRightIv;
    this.popupDiagramAlignTopIv = popupDiagramAlignTopIv;
    this.popupDiagramAlignVerticalDistributionIv = popupDiagramAlignVerticalDistributionIv;
    this.popupDiagramAlignVerticalIv = popupDiagramAlignVerticalIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDiagramAlignLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDiagramAlignLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached; attaching is left to addView below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.popup_diagram_align_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDiagramAlignLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // The labeled block lets each failed lookup break straight past the return to the error path,
    // with id still set to the view that was not found.
    missingId: {
      id = R.id.popupDiagramAlignDownIv;
      // Searches the views under rootView for this id; null means the layout has no child with
      // that id.
      ImageView popupDiagramAlignDownIv = ViewBindings.findChildViewById(rootView, id);
      if (popupDiagramAlignDownIv == null) {
        break missingId;
      }

      id = R.id.popupDiagramAlignHorizontalDistributionIv;
      ImageView popupDiagramAlignHorizontalDistributionIv = ViewBindings.findChildViewById(rootView, id);
      if (popupDiagramAlignHorizontalDistributionIv == null) {
        break missingId;
      }

      id = R.id.popupDiagramAlignHorizontalIv;
      ImageView popupDiagramAlignHorizontalIv = ViewBindings.findChildViewById(rootView, id);
      if (popupDiagramAlignHorizontalIv == null) {
        break missingId;
      }

      id = R.id.popupDiagramAlignLeftIv;
      ImageView popupDiagramAlignLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (popupDiagramAlignLeftIv == null) {
        break missingId;
      }

      id = R.id.popupDiagramAlignRightIv;
      ImageView popupDiagramAlignRightIv = ViewBindings.findChildViewById(rootView, id);
      if (popupDiagramAlignRightIv == null) {
        break missingId;
      }

      id = R.id.popupDiagramAlignTopIv;
      ImageView popupDiagramAlignTopIv = ViewBindings.findChildViewById(rootView, id);
      if (popupDiagramAlignTopIv == null) {
        break missingId;
      }

      id = R.id.popupDiagramAlignVerticalDistributionIv;
      ImageView popupDiagramAlignVerticalDistributionIv = ViewBindings.findChildViewById(rootView, id);
      if (popupDiagramAlignVerticalDistributionIv == null) {
        break missingId;
      }

      id = R.id.popupDiagramAlignVerticalIv;
      ImageView popupDiagramAlignVerticalIv = ViewBindings.findChildViewById(rootView, id);
      if (popupDiagramAlignVerticalIv == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new PopupDiagramAlignLayoutBinding((LinearLayout) rootView, popupDiagramAlignDownIv,
          popupDiagramAlignHorizontalDistributionIv, popupDiagramAlignHorizontalIv,
          popupDiagramAlignLeftIv, popupDiagramAlignRightIv, popupDiagramAlignTopIv,
          popupDiagramAlignVerticalDistributionIv, popupDiagramAlignVerticalIv);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, for the message; a
    // layout without the top icon ends here with id set to R.id.popupDiagramAlignTopIv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
