/*
 * Binds the bottom single dialog layout: a LinearLayout root with a cancel TextView and a
 * RecyclerView. inflate creates the tree, and bind checks both children before building the
 * binding. Callers therefore get both views, or an exception that names the first missing one.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class DialogBottomSingleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBottomSingleCancelTv;

  /**
   * Only the view is bound here; no adapter or layout manager is attached.
   */
  @NonNull
  public final RecyclerView dialogBottomSingleRecycler;

  private DialogBottomSingleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogBottomSingleCancelTv,
      @NonNull RecyclerView dialogBottomSingleRecycler) {
    this.rootView = rootView;
    this.dialogBottomSingleCancelTv = dialogBottomSingleCancelTv;
    this.dialogBottomSingleRecycler = dialogBottomSingleRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSingleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is created detached, and its layout_ attributes are not applied
    // as layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSingleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; the optional attach below uses
    // addView instead.
    View root = inflater.inflate(R.layout.dialog_bottom_single_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSingleLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves its id in "id".
    int id;
    // The cancel view is checked before the recycler, so a layout missing both reports
    // dialogBottomSingleCancelTv.
    missingId: {
      id = R.id.dialogBottomSingleCancelTv;
      TextView dialogBottomSingleCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomSingleCancelTv == null) {
        break missingId;
      }

      id = R.id.dialogBottomSingleRecycler;
      RecyclerView dialogBottomSingleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomSingleRecycler == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogBottomSingleLayoutBinding((LinearLayout) rootView,
          dialogBottomSingleCancelTv, dialogBottomSingleRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
