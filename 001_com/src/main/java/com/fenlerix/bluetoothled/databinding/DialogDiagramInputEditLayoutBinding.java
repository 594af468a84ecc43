/*
 * Gives typed access to the five views of dialog_diagram_input_edit_layout: a title, an input
 * field, a tips image, and cancel and confirm text views. inflate builds the tree from the layout
 * and passes its root to bind. bind then finds each view by id in turn and throws, naming the id,
 * at the first one missing. The object only stores references; reading the input or reacting to
 * taps is done by the code holding it.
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

public final class DialogDiagramInputEditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogDiagramInputCancelTv;

  @NonNull
  public final TextView dialogDiagramInputConfirmTv;

  @NonNull
  public final EditText dialogDiagramInputEdit;

  @NonNull
  public final ImageView dialogDiagramInputTipsIv;

  @NonNull
  public final TextView dialogDiagramInputTitleTv;

  /**
   * Only reachable from bind, so every stored view has already been checked against null.
   */
  private DialogDiagramInputEditLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogDiagramInputCancelTv,
      @NonNull TextView dialogDiagramInputConfirmTv,
      @NonNull EditText dialogDiagramInputEdit,
      @NonNull ImageView dialogDiagramInputTipsIv,
      @NonNull TextView dialogDiagramInputTitleTv) {
    this.rootView = rootView;
    this.dialogDiagramInputCancelTv = dialogDiagramInputCancelTv;
    this.dialogDiagramInputConfirmTv = dialogDiagramInputConfirmTv;
    this.dialogDiagramInputEdit = dialogDiagramInputEdit;
    this.dialogDiagramInputTipsIv = dialogDiagramInputTipsIv;
    this.dialogDiagramInputTitleTv = dialogDiagramInputTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiagramInputEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiagramInputEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the layout's own root, which bind needs; the addView that
    // follows attaches it when asked.
    View root = inflater.inflate(R.layout.dialog_diagram_input_edit_layout, parent, false);
    // Requires a non-null parent whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiagramInputEditLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On a failed lookup, control leaves this block with id still set to the failing id, and the
    // code after it builds the error message from that.
    missingId: {
      id = R.id.dialogDiagramInputCancelTv;
      TextView dialogDiagramInputCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramInputCancelTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramInputConfirmTv;
      TextView dialogDiagramInputConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramInputConfirmTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramInputEdit;
      EditText dialogDiagramInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramInputEdit == null) {
        break missingId;
      }

      id = R.id.dialogDiagramInputTipsIv;
      ImageView dialogDiagramInputTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramInputTipsIv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramInputTitleTv;
      TextView dialogDiagramInputTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramInputTitleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's outer element is a LinearLayout and throws
      // ClassCastException otherwise.
      return new DialogDiagramInputEditLayoutBinding((LinearLayout) rootView, dialogDiagramInputCancelTv, dialogDiagramInputConfirmTv, dialogDiagramInputEdit, dialogDiagramInputTipsIv, dialogDiagramInputTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
