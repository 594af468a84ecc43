/*
 * Holds typed references to a dialog layout's root LinearLayout and eighteen child views, looked
 * up by ID. Both inflate overloads inflate the layout without attaching it, add it to the parent
 * when asked, and pass it to bind. bind is the only caller of the private constructor. It searches
 * for each ID in a fixed order and builds the holder only when every view is found. The first
 * absent ID ends the search with a NullPointerException that names that resource. All fields are
 * final, so a holder always refers to the views of the tree it was bound from.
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

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogDiagramAddLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the passed view to LinearLayout, so a root of any other
   * type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogDiagramAddCancelTv;

  @NonNull
  public final TextView dialogDiagramAddConfirmTv;

  /**
   * Typed as plain View, so callers get no widget-specific methods through it. The same holds for
   * every Line field and the other bare Layout fields.
   */
  @NonNull
  public final View dialogDiagramAddLayout1;

  @NonNull
  public final View dialogDiagramAddLayout1Line1;

  @NonNull
  public final View dialogDiagramAddLayout1Line2;

  @NonNull
  public final TextView dialogDiagramAddLayout1Tv1;

  @NonNull
  public final View dialogDiagramAddLayout2;

  @NonNull
  public final ImageView dialogDiagramAddLayout2DownIv;

  /**
   * Unlike the bare Layout fields, this one is typed as LinearLayout, so its lookup also fails
   * with a ClassCastException if the view with this ID is another class.
   */
  @NonNull
  public final LinearLayout dialogDiagramAddLayout2DownLayout;

  @NonNull
  public final View dialogDiagramAddLayout2Line1;

  @NonNull
  public final View dialogDiagramAddLayout2Line2;

  @NonNull
  public final TextView dialogDiagramAddLayout2Tv1;

  @NonNull
  public final TextView dialogDiagramAddLayout2Tv2;

  @NonNull
  public final TextView dialogDiagramAddLayout2Tv3;

  @NonNull
  public final View dialogDiagramAddLayout3;

  @NonNull
  public final View dialogDiagramAddLayout3Line1;

  @NonNull
  public final View dialogDiagramAddLayout3Line2;

  @NonNull
  public final TextView dialogDiagramAddLayout3Tv1;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private DialogDiagramAddLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogDiagramAddCancelTv,
      @NonNull TextView dialogDiagramAddConfirmTv,
      @NonNull View dialogDiagramAddLayout1,
      @NonNull View dialogDiagramAddLayout1Line1,
      @NonNull View dialogDiagramAddLayout1Line2,
      @NonNull TextView dialogDiagramAddLayout1Tv1,
      @NonNull View dialogDiagramAddLayout2,
      @NonNull ImageView dialogDiagramAddLayout2DownIv,
      @NonNull LinearLayout dialogDiagramAddLayout2DownLayout,
      @NonNull View dialogDiagramAddLayout2Line1,
      @NonNull View dialogDiagramAddLayout2Line2,
      @NonNull TextView dialogDiagramAddLayout2Tv1,
      @NonNull TextView dialogDiagramAddLayout2Tv2,
      @NonNull TextView dialogDiagramAddLayout2Tv3,
      @NonNull View dialogDiagramAddLayout3,
      @NonNull View dialogDiagramAddLayout3Line1,
      @NonNull View dialogDiagramAddLayout3Line2,
      @NonNull TextView dialogDiagramAddLayout3Tv1) {
    this.rootView = rootView;
    this.dialogDiagramAddCancelTv = dialogDiagramAddCancelTv;
    this.dialogDiagramAddConfirmTv = dialogDiagramAddConfirmTv;
    this.dialogDiagramAddLayout1 = dialogDiagramAddLayout1;
    this.dialogDiagramAddLayout1Line1 = dialogDiagramAddLayout1Line1;
    this.dialogDiagramAddLayout1Line2 = dialogDiagramAddLayout1Line2;
    this.dialogDiagramAddLayout1Tv1 = dialogDiagramAddLayout1Tv1;
    this.dialogDiagramAddLayout2 = dialogDiagramAddLayout2;
    this.dialogDiagramAddLayout2DownIv = dialogDiagramAddLayout2DownIv;
    this.dialogDiagramAddLayout2DownLayout = dialogDiagramAddLayout2DownLayout;
    this.dialogDiagramAddLayout2Line1 = dialogDiagramAddLayout2Line1;
    this.dialogDiagramAddLayout2Line2 = dialogDiagramAddLayout2Line2;
    this.dialogDiagramAddLayout2Tv1 = dialogDiagramAddLayout2Tv1;
    this.dialogDiagramAddLayout2Tv2 = dialogDiagramAddLayout2Tv2;
    this.dialogDiagramAddLayout2Tv3 = dialogDiagramAddLayout2Tv3;
    this.dialogDiagramAddLayout3 = dialogDiagramAddLayout3;
    this.dialogDiagramAddLayout3Line1 = dialogDiagramAddLayout3Line1;
    this.dialogDiagramAddLayout3Line2 = dialogDiagramAddLayout3Line2;
    this.dialogDiagramAddLayout3Tv1 = dialogDiagramAddLayout3Tv1;
  }

  /**
   * Returns the same view that was passed to bind, which is the inflated root when the holder came
   * from inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiagramAddLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root's layout parameters are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiagramAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here; attaching is done separately by addView below,
    // after inflation.
    View root = inflater.inflate(R.layout.dialog_diagram_add_layout, parent, false);
    // parent must be non-null when attachToParent is true. A null parent then throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree that holds these IDs, not only one produced by inflate.
   */
  @NonNull
  public static DialogDiagramAddLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes id before searching, so when a break leaves the block, id names the view
    // that was not found. For example, if only dialogDiagramAddLayout2 is absent, the six earlier
    // lookups succeed and id holds R.id.dialogDiagramAddLayout2 when the exception is built.
    missingId: {
      id = R.id.dialogDiagramAddCancelTv;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. Each result is assigned to its declared type, so a view of another class fails
      // with a ClassCastException.
      TextView dialogDiagramAddCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddCancelTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddConfirmTv;
      TextView dialogDiagramAddConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddConfirmTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout1;
      View dialogDiagramAddLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout1 == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout1Line1;
      View dialogDiagramAddLayout1Line1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout1Line1 == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout1Line2;
      View dialogDiagramAddLayout1Line2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout1Line2 == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout1Tv1;
      TextView dialogDiagramAddLayout1Tv1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout1Tv1 == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout2;
      View dialogDiagramAddLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout2 == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout2DownIv;
      ImageView dialogDiagramAddLayout2DownIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout2DownIv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout2DownLayout;
      LinearLayout dialogDiagramAddLayout2DownLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout2DownLayout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout2Line1;
      View dialogDiagramAddLayout2Line1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout2Line1 == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout2Line2;
      View dialogDiagramAddLayout2Line2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout2Line2 == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout2Tv1;
      TextView dialogDiagramAddLayout2Tv1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout2Tv1 == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout2Tv2;
      TextView dialogDiagramAddLayout2Tv2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout2Tv2 == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout2Tv3;
      TextView dialogDiagramAddLayout2Tv3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout2Tv3 == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout3;
      View dialogDiagramAddLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout3 == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout3Line1;
      View dialogDiagramAddLayout3Line1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout3Line1 == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout3Line2;
      View dialogDiagramAddLayout3Line2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout3Line2 == null) {
        break missingId;
      }

      id = R.id.dialogDiagramAddLayout3Tv1;
      TextView dialogDiagramAddLayout3Tv1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramAddLayout3Tv1 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null.
      return new DialogDiagramAddLayoutBinding((LinearLayout) rootView, dialogDiagramAddCancelTv, dialogDiagramAddConfirmTv, dialogDiagramAddLayout1, dialogDiagramAddLayout1Line1, dialogDiagramAddLayout1Line2, dialogDiagramAddLayout1Tv1, dialogDiagramAddLayout2, dialogDiagramAddLayout2DownIv, dialogDiagramAddLayout2DownLayout, dialogDiagramAddLayout2Line1, dialogDiagramAddLayout2Line2, dialogDiagramAddLayout2Tv1, dialogDiagramAddLayout2Tv2, dialogDiagramAddLayout2Tv3, dialogDiagramAddLayout3, dialogDiagramAddLayout3Line1, dialogDiagramAddLayout3Line2, dialogDiagramAddLayout3Tv1);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
