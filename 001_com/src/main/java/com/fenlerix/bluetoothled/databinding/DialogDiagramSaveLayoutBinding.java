/*
 * Wraps the views of the dialog_diagram_save_layout layout so callers reach two text inputs, two
 * image slots with their add and close controls, and the cancel and confirm texts through typed
 * fields instead of repeated lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind resolves each child by ID and only then calls the private constructor, which sets
 * every final field once. If any of the ten views is absent, bind throws instead of returning a
 * partly filled binding.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class DialogDiagramSaveLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogDiagramSaveAddImg1Layout;

  @NonNull
  public final LinearLayout dialogDiagramSaveAddImg2Layout;

  @NonNull
  public final TextView dialogDiagramSaveCancelTv;

  @NonNull
  public final ImageView dialogDiagramSaveCloseImg1Iv;

  @NonNull
  public final ImageView dialogDiagramSaveCloseImg2Iv;

  @NonNull
  public final TextView dialogDiagramSaveConfirmTv;

  @NonNull
  public final EditText dialogDiagramSaveContentEdit;

  @NonNull
  public final ImageView dialogDiagramSaveImg1Iv;

  @NonNull
  public final ImageView dialogDiagramSaveImg2Iv;

  @NonNull
  public final EditText dialogDiagramSaveNameEdit;

  private DialogDiagramSaveLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogDiagramSaveAddImg1Layout,
      @NonNull LinearLayout dialogDiagramSaveAddImg2Layout,
      @NonNull TextView dialogDiagramSaveCancelTv,
      @NonNull ImageView dialogDiagramSaveCloseImg1Iv,
      @NonNull ImageView dialogDiagramSaveCloseImg2Iv,
      @NonNull TextView dialogDiagramSaveConfirmTv,
      @NonNull EditText dialogDiagramSaveContentEdit,
      @NonNull ImageView dialogDiagramSaveImg1Iv,
      @NonNull ImageView dialogDiagramSaveImg2Iv,
      @NonNull EditText dialogDiagramSaveNameEdit) {
    this.rootView = rootView;
    this.dialogDiagramSaveAddImg1Layout = dialogDiagramSaveAddImg1Layout;
    this.dialogDiagramSaveAddImg2Layout = dialogDiagramSaveAddImg2Layout;
    this.dialogDiagramSaveCancelTv = dialogDiagramSaveCancelTv;
    this.dialogDiagramSaveCloseImg1Iv = dialogDiagramSaveCloseImg1Iv;
    this.dialogDiagramSaveCloseImg2Iv = dialogDiagramSaveCloseImg2Iv;
    this.dialogDiagramSaveConfirmTv = dialogDiagramSaveConfirmTv;
    this.dialogDiagramSaveContentEdit = dialogDiagramSaveContentEdit;
    this.dialogDiagramSaveImg1Iv = dialogDiagramSaveImg1Iv;
    this.dialogDiagramSaveImg2Iv = dialogDiagramSaveImg2Iv;
    this.dialogDiagramSaveNameEdit = dialogDiagramSaveNameEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiagramSaveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no parent-derived layout params and is left
    // detached for the caller to place, for example as a dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiagramSaveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // the parent; parent is used only for layout params, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.dialog_diagram_save_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException, so callers
      // asking to attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiagramSaveLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its ID into id before searching, so on the first miss the break leaves id
    // holding exactly the missing view's ID for the error below.
    missingId: {
      id = R.id.dialogDiagramSaveAddImg1Layout;
      // Looks the ID up among the descendants of rootView; a view whose ID is not present in this
      // tree yields null.
      LinearLayout dialogDiagramSaveAddImg1Layout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramSaveAddImg1Layout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramSaveAddImg2Layout;
      LinearLayout dialogDiagramSaveAddImg2Layout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramSaveAddImg2Layout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramSaveCancelTv;
      TextView dialogDiagramSaveCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramSaveCancelTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramSaveCloseImg1Iv;
      ImageView dialogDiagramSaveCloseImg1Iv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramSaveCloseImg1Iv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramSaveCloseImg2Iv;
      ImageView dialogDiagramSaveCloseImg2Iv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramSaveCloseImg2Iv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramSaveConfirmTv;
      TextView dialogDiagramSaveConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramSaveConfirmTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramSaveContentEdit;
      EditText dialogDiagramSaveContentEdit = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramSaveContentEdit == null) {
        break missingId;
      }

      id = R.id.dialogDiagramSaveImg1Iv;
      ImageView dialogDiagramSaveImg1Iv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramSaveImg1Iv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramSaveImg2Iv;
      ImageView dialogDiagramSaveImg2Iv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramSaveImg2Iv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramSaveNameEdit;
      EditText dialogDiagramSaveNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramSaveNameEdit == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast is the one check not covered by
      // the null tests.
      return new DialogDiagramSaveLayoutBinding((LinearLayout) rootView, dialogDiagramSaveAddImg1Layout, dialogDiagramSaveAddImg2Layout, dialogDiagramSaveCancelTv, dialogDiagramSaveCloseImg1Iv, dialogDiagramSaveCloseImg2Iv, dialogDiagramSaveConfirmTv, dialogDiagramSaveContentEdit, dialogDiagramSaveImg1Iv, dialogDiagramSaveImg2Iv, dialogDiagramSaveNameEdit);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, and
    // itself throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
