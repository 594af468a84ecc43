/*
 * Holds typed references to a dialog layout made of a root LinearLayout and fourteen child views:
 * text views, four check boxes each with a LinearLayout, an EditText and two image views. inflate
 * produces the tree unattached, adds it to the parent when asked, then calls bind. bind looks up
 * every ID in a fixed order and builds the holder only when all are found. The first ID not found
 * stops the search and produces a NullPointerException that names it.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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

public final class DialogDiagramCopyLayoutBinding implements ViewBinding {
  /**
   * The bound root. bind casts the passed view to LinearLayout, so a root of another type fails
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogDiagramCopyCancelTv;

  @NonNull
  public final TextView dialogDiagramCopyConfirmTv;

  /**
   * Each CheckBox field is matched by a LinearLayout field of the same direction, and every one is
   * resolved by its own ID in bind.
   */
  @NonNull
  public final CheckBox dialogDiagramCopyDownCb;

  @NonNull
  public final LinearLayout dialogDiagramCopyDownLayout;

  /**
   * The only editable field in this holder. Its lookup fails with a ClassCastException if the view
   * with this ID is not an EditText.
   */
  @NonNull
  public final EditText dialogDiagramCopyIntervalPxEdit;

  @NonNull
  public final ImageView dialogDiagramCopyJiaIv;

  @NonNull
  public final ImageView dialogDiagramCopyJianIv;

  @NonNull
  public final CheckBox dialogDiagramCopyLeftCb;

  @NonNull
  public final LinearLayout dialogDiagramCopyLeftLayout;

  @NonNull
  public final TextView dialogDiagramCopyNumberTv;

  @NonNull
  public final CheckBox dialogDiagramCopyRightCb;

  @NonNull
  public final LinearLayout dialogDiagramCopyRightLayout;

  @NonNull
  public final CheckBox dialogDiagramCopyUpCb;

  @NonNull
  public final LinearLayout dialogDiagramCopyUpLayout;

  /**
   * Private, so instances come only from bind, once all fourteen lookups have succeeded.
   */
  private DialogDiagramCopyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogDiagramCopyCancelTv,
      @NonNull TextView dialogDiagramCopyConfirmTv,
      @NonNull CheckBox dialogDiagramCopyDownCb,
      @NonNull LinearLayout dialogDiagramCopyDownLayout,
      @NonNull EditText dialogDiagramCopyIntervalPxEdit,
      @NonNull ImageView dialogDiagramCopyJiaIv,
      @NonNull ImageView dialogDiagramCopyJianIv,
      @NonNull CheckBox dialogDiagramCopyLeftCb,
      @NonNull LinearLayout dialogDiagramCopyLeftLayout,
      @NonNull TextView dialogDiagramCopyNumberTv,
      @NonNull CheckBox dialogDiagramCopyRightCb,
      @NonNull LinearLayout dialogDiagramCopyRightLayout,
      @NonNull CheckBox dialogDiagramCopyUpCb,
      @NonNull LinearLayout dialogDiagramCopyUpLayout) {
    this.rootView = rootView;
    this.dialogDiagramCopyCancelTv = dialogDiagramCopyCancelTv;
    this.dialogDiagramCopyConfirmTv = dialogDiagramCopyConfirmTv;
    this.dialogDiagramCopyDownCb = dialogDiagramCopyDownCb;
    this.dialogDiagramCopyDownLayout = dialogDiagramCopyDownLayout;
    this.dialogDiagramCopyIntervalPxEdit = dialogDiagramCopyIntervalPxEdit;
    this.dialogDiagramCopyJiaIv = dialogDiagramCopyJiaIv;
    this.dialogDiagramCopyJianIv = dialogDiagramCopyJianIv;
    this.dialogDiagramCopyLeftCb = dialogDiagramCopyLeftCb;
    this.dialogDiagramCopyLeftLayout = dialogDiagramCopyLeftLayout;
    this.dialogDiagramCopyNumberTv = dialogDiagramCopyNumberTv;
    this.dialogDiagramCopyRightCb = dialogDiagramCopyRightCb;
    this.dialogDiagramCopyRightLayout = dialogDiagramCopyRightLayout;
    this.dialogDiagramCopyUpCb = dialogDiagramCopyUpCb;
    this.dialogDiagramCopyUpLayout = dialogDiagramCopyUpLayout;
  }

  /**
   * Returns the same LinearLayout that bind was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiagramCopyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is neither attached nor measured against a parent's
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiagramCopyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; that is left to addView below.
    View root = inflater.inflate(R.layout.dialog_diagram_copy_layout, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these fourteen IDs, not only one made by inflate.
   */
  @NonNull
  public static DialogDiagramCopyLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each search, so a break leaves it holding the ID that was not found.
    // For example, if only dialogDiagramCopyIntervalPxEdit is absent, the four lookups before it
    // succeed and id is R.id.dialogDiagramCopyIntervalPxEdit.
    missingId: {
      id = R.id.dialogDiagramCopyCancelTv;
      TextView dialogDiagramCopyCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCopyCancelTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCopyConfirmTv;
      TextView dialogDiagramCopyConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCopyConfirmTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCopyDownCb;
      // The search covers the children of rootView and their descendants. The result is assigned
      // as a CheckBox, so a view of another class here fails with a ClassCastException.
      CheckBox dialogDiagramCopyDownCb = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCopyDownCb == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCopyDownLayout;
      LinearLayout dialogDiagramCopyDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCopyDownLayout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCopyIntervalPxEdit;
      EditText dialogDiagramCopyIntervalPxEdit = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCopyIntervalPxEdit == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCopyJiaIv;
      ImageView dialogDiagramCopyJiaIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCopyJiaIv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCopyJianIv;
      ImageView dialogDiagramCopyJianIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCopyJianIv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCopyLeftCb;
      CheckBox dialogDiagramCopyLeftCb = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCopyLeftCb == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCopyLeftLayout;
      LinearLayout dialogDiagramCopyLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCopyLeftLayout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCopyNumberTv;
      TextView dialogDiagramCopyNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCopyNumberTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCopyRightCb;
      CheckBox dialogDiagramCopyRightCb = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCopyRightCb == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCopyRightLayout;
      LinearLayout dialogDiagramCopyRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCopyRightLayout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCopyUpCb;
      CheckBox dialogDiagramCopyUpCb = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCopyUpCb == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCopyUpLayout;
      LinearLayout dialogDiagramCopyUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCopyUpLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so each field of the new holder is
      // non-null.
      return new DialogDiagramCopyLayoutBinding((LinearLayout) rootView, dialogDiagramCopyCancelTv, dialogDiagramCopyConfirmTv, dialogDiagramCopyDownCb, dialogDiagramCopyDownLayout, dialogDiagramCopyIntervalPxEdit, dialogDiagramCopyJiaIv, dialogDiagramCopyJianIv, dialogDiagramCopyLeftCb, dialogDiagramCopyLeftLayout, dialogDiagramCopyNumberTv, dialogDiagramCopyRightCb, dialogDiagramCopyRightLayout, dialogDiagramCopyUpCb, dialogDiagramCopyUpLayout);
    }
    // getResourceName gives the full name of the missing ID for the message. It throws
    // Resources.NotFoundException if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
