/*
 * Wraps the dialog_diagram_single_selected_layout view tree in typed references: a LinearLayout
 * root holding a cancel TextView and a RecyclerView. Both inflate overloads build the tree and
 * hand it to bind, which looks up each child by id. bind either returns a holder whose public
 * final fields point at those views, or throws naming the first id it could not find.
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

public final class DialogDiagramSingleSelectedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogDiagramSingleCancelTv;

  @NonNull
  public final RecyclerView dialogDiagramSingleRecycler;

  private DialogDiagramSingleSelectedLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogDiagramSingleCancelTv,
      @NonNull RecyclerView dialogDiagramSingleRecycler) {
    this.rootView = rootView;
    this.dialogDiagramSingleCancelTv = dialogDiagramSingleCancelTv;
    this.dialogDiagramSingleRecycler = dialogDiagramSingleRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiagramSingleSelectedLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached for the caller to place, for example
    // as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiagramSingleSelectedLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout parameters while the returned view stays
    // the inflated root, not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_diagram_single_selected_layout, parent, false);
    // Attaching is done by hand afterwards; with attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiagramSingleSelectedLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialogDiagramSingleCancelTv;
      TextView dialogDiagramSingleCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramSingleCancelTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramSingleRecycler;
      RecyclerView dialogDiagramSingleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramSingleRecycler == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new DialogDiagramSingleSelectedLayoutBinding((LinearLayout) rootView,
          dialogDiagramSingleCancelTv, dialogDiagramSingleRecycler);
    }
    // Reached only through a break, so id holds the first lookup that returned null: if the cancel
    // view is absent, the recycler is never searched and the message names the cancel id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
