/*
 * Holds typed references to a dialog layout made of a root LinearLayout, four text views and one
 * image view. The inflate overloads inflate the layout without attaching it, add it to the parent
 * when attachToParent is true, and hand the root to bind. bind resolves the five IDs in a fixed
 * order and passes them to the private constructor. If any one is absent, bind throws a
 * NullPointerException carrying that ID's resource name, and no holder is built.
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

public final class DialogDiagramCommonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogDiagramCommonCancelTv;

  @NonNull
  public final TextView dialogDiagramCommonConfirmTv;

  @NonNull
  public final TextView dialogDiagramCommonContentTv;

  /**
   * The only ImageView among the children. If the view with this ID has another class, the lookup
   * in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView dialogDiagramCommonTipsIv;

  @NonNull
  public final TextView dialogDiagramCommonTitleTv;

  /**
   * Private, so a holder exists only after bind has found all five views.
   */
  private DialogDiagramCommonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogDiagramCommonCancelTv,
      @NonNull TextView dialogDiagramCommonConfirmTv,
      @NonNull TextView dialogDiagramCommonContentTv,
      @NonNull ImageView dialogDiagramCommonTipsIv,
      @NonNull TextView dialogDiagramCommonTitleTv) {
    this.rootView = rootView;
    this.dialogDiagramCommonCancelTv = dialogDiagramCommonCancelTv;
    this.dialogDiagramCommonConfirmTv = dialogDiagramCommonConfirmTv;
    this.dialogDiagramCommonContentTv = dialogDiagramCommonContentTv;
    this.dialogDiagramCommonTipsIv = dialogDiagramCommonTipsIv;
    this.dialogDiagramCommonTitleTv = dialogDiagramCommonTitleTv;
  }

  /**
   * Returns the LinearLayout that bind received and cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiagramCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiagramCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching happens only through addView below, after the root
    // is inflated.
    View root = inflater.inflate(R.layout.dialog_diagram_common_layout, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiagramCommonLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in the order cancel, confirm, content, tips, title, each setting id first.
    // If only the tips image is missing, three lookups succeed and the break leaves id equal to
    // R.id.dialogDiagramCommonTipsIv.
    missingId: {
      id = R.id.dialogDiagramCommonCancelTv;
      // findChildViewById looks below rootView, not at rootView itself, and its result takes the
      // declared type at assignment.
      TextView dialogDiagramCommonCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCommonCancelTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCommonConfirmTv;
      TextView dialogDiagramCommonConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCommonConfirmTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCommonContentTv;
      TextView dialogDiagramCommonContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCommonContentTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCommonTipsIv;
      ImageView dialogDiagramCommonTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCommonTipsIv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramCommonTitleTv;
      TextView dialogDiagramCommonTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramCommonTitleTv == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root must be a LinearLayout for
      // this cast.
      return new DialogDiagramCommonLayoutBinding((LinearLayout) rootView, dialogDiagramCommonCancelTv, dialogDiagramCommonConfirmTv, dialogDiagramCommonContentTv, dialogDiagramCommonTipsIv, dialogDiagramCommonTitleTv);
    }
    // getResourceName gives the full resource name of the failed ID for the message. It throws
    // Resources.NotFoundException if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
