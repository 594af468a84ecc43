/*
 * Wraps the views of the dialog_diagram_element_layout resource so callers reach them as typed
 * fields instead of looking each one up by id. A caller gets an instance either through inflate,
 * which builds the view tree from the layout and hands its root to bind, or by calling bind on a
 * tree it already has. bind resolves fourteen child views in a fixed order and stops at the first
 * id with no match, throwing an exception that names it. As a result, a finished object never
 * holds a null view. Every field is final and set once in the private constructor, so an instance
 * stays tied to that one tree.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.FrameLayout;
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

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing which
 * layout this is.
 */
public final class DialogDiagramElementLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the given root to LinearLayout, so the layout's outer
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogDiagramElementCancelTv;

  /**
   * First of eight FrameLayout fields under the Color...Layout ids; bind searches for them in this
   * same order, and each must be present for bind to return.
   */
  @NonNull
  public final FrameLayout dialogDiagramElementColor000000Layout;

  @NonNull
  public final FrameLayout dialogDiagramElementColor0000ffLayout;

  @NonNull
  public final FrameLayout dialogDiagramElementColor00ff00Layout;

  @NonNull
  public final FrameLayout dialogDiagramElementColor00ffffLayout;

  @NonNull
  public final FrameLayout dialogDiagramElementColorCCCCCCLayout;

  @NonNull
  public final FrameLayout dialogDiagramElementColorSePanLayout;

  @NonNull
  public final FrameLayout dialogDiagramElementColorff0000Layout;

  @NonNull
  public final FrameLayout dialogDiagramElementColorff00ffLayout;

  @NonNull
  public final TextView dialogDiagramElementConfirmTv;

  /**
   * Holds the content EditText; this class never reads or checks its text, that is up to whoever
   * uses the binding.
   */
  @NonNull
  public final EditText dialogDiagramElementContentEdit;

  @NonNull
  public final TextView dialogDiagramElementNameTv;

  /**
   * The size EditText; any parsing of what is typed here happens outside this class.
   */
  @NonNull
  public final EditText dialogDiagramElementSizeEdit;

  /**
   * ImageView found under the type icon id; nothing in this class sets an image on it.
   */
  @NonNull
  public final ImageView dialogDiagramElementTypeIconIv;

  /**
   * Private so that only bind can create an instance, which means every argument was found in the
   * tree before it is stored.
   */
  private DialogDiagramElementLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogDiagramElementCancelTv,
      @NonNull FrameLayout dialogDiagramElementColor000000Layout,
      @NonNull FrameLayout dialogDiagramElementColor0000ffLayout,
      @NonNull FrameLayout dialogDiagramElementColor00ff00Layout,
      @NonNull FrameLayout dialogDiagramElementColor00ffffLayout,
      @NonNull FrameLayout dialogDiagramElementColorCCCCCCLayout,
      @NonNull FrameLayout dialogDiagramElementColorSePanLayout,
      @NonNull FrameLayout dialogDiagramElementColorff0000Layout,
      @NonNull FrameLayout dialogDiagramElementColorff00ffLayout,
      @NonNull TextView dialogDiagramElementConfirmTv,
      @NonNull EditText dialogDiagramElementContentEdit,
      @NonNull TextView dialogDiagramElementNameTv,
      @NonNull EditText dialogDiagramElementSizeEdit,
      @NonNull ImageView dialogDiagramElementTypeIconIv) {
    this.rootView = rootView;
    this.dialogDiagramElementCancelTv = dialogDiagramElementCancelTv;
    this.dialogDiagramElementColor000000Layout = dialogDiagramElementColor000000Layout;
    this.dialogDiagramElementColor0000ffLayout = dialogDiagramElementColor0000ffLayout;
    this.dialogDiagramElementColor00ff00Layout = dialogDiagramElementColor00ff00Layout;
    this.dialogDiagramElementColor00ffffLayout = dialogDiagramElementColor00ffffLayout;
    this.dialogDiagramElementColorCCCCCCLayout = dialogDiagramElementColorCCCCCCLayout;
    this.dialogDiagramElementColorSePanLayout = dialogDiagramElementColorSePanLayout;
    this.dialogDiagramElementColorff0000Layout = dialogDiagramElementColorff0000Layout;
    this.dialogDiagramElementColorff00ffLayout = dialogDiagramElementColorff00ffLayout;
    this.dialogDiagramElementConfirmTv = dialogDiagramElementConfirmTv;
    this.dialogDiagramElementContentEdit = dialogDiagramElementContentEdit;
    this.dialogDiagramElementNameTv = dialogDiagramElementNameTv;
    this.dialogDiagramElementSizeEdit = dialogDiagramElementSizeEdit;
    this.dialogDiagramElementTypeIconIv = dialogDiagramElementTypeIconIv;
  }

  /**
   * Returns the stored root, the same LinearLayout bind received, so changes made through it show
   * in the live view tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached, so the caller decides where the returned view goes.
   */
  @NonNull
  public static DialogDiagramElementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since it is dereferenced
   * for addView.
   */
  @NonNull
  public static DialogDiagramElementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching makes the inflater use parent only for layout params and
    // return the layout's own root, which bind needs; the addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_diagram_element_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child id surfaces here as the exception from bind, possibly after the root was
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a LinearLayout holding all fourteen ids, whether it came from
   * inflate or was built elsewhere.
   */
  @NonNull
  public static DialogDiagramElementLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed lookup jump to the single error path after it; id always
    // holds the failing id because it is reassigned just before each search.
    missingId: {
      id = R.id.dialogDiagramElementCancelTv;
      // findChildViewById searches the views under rootView and returns null when none has the id,
      // which is what each check tests.
      TextView dialogDiagramElementCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramElementCancelTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramElementColor000000Layout;
      FrameLayout dialogDiagramElementColor000000Layout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramElementColor000000Layout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramElementColor0000ffLayout;
      FrameLayout dialogDiagramElementColor0000ffLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramElementColor0000ffLayout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramElementColor00ff00Layout;
      FrameLayout dialogDiagramElementColor00ff00Layout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramElementColor00ff00Layout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramElementColor00ffffLayout;
      FrameLayout dialogDiagramElementColor00ffffLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramElementColor00ffffLayout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramElementColorCCCCCCLayout;
      FrameLayout dialogDiagramElementColorCCCCCCLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramElementColorCCCCCCLayout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramElementColorSePanLayout;
      FrameLayout dialogDiagramElementColorSePanLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramElementColorSePanLayout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramElementColorff0000Layout;
      FrameLayout dialogDiagramElementColorff0000Layout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramElementColorff0000Layout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramElementColorff00ffLayout;
      FrameLayout dialogDiagramElementColorff00ffLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramElementColorff00ffLayout == null) {
        break missingId;
      }

      id = R.id.dialogDiagramElementConfirmTv;
      TextView dialogDiagramElementConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramElementConfirmTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramElementContentEdit;
      EditText dialogDiagramElementContentEdit = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramElementContentEdit == null) {
        break missingId;
      }

      id = R.id.dialogDiagramElementNameTv;
      TextView dialogDiagramElementNameTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramElementNameTv == null) {
        break missingId;
      }

      id = R.id.dialogDiagramElementSizeEdit;
      EditText dialogDiagramElementSizeEdit = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramElementSizeEdit == null) {
        break missingId;
      }

      id = R.id.dialogDiagramElementTypeIconIv;
      ImageView dialogDiagramElementTypeIconIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogDiagramElementTypeIconIv == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new DialogDiagramElementLayoutBinding((LinearLayout) rootView, dialogDiagramElementCancelTv, dialogDiagramElementColor000000Layout, dialogDiagramElementColor0000ffLayout, dialogDiagramElementColor00ff00Layout, dialogDiagramElementColor00ffffLayout, dialogDiagramElementColorCCCCCCLayout, dialogDiagramElementColorSePanLayout, dialogDiagramElementColorff0000Layout, dialogDiagramElementColorff00ffLayout, dialogDiagramElementConfirmTv, dialogDiagramElementContentEdit, dialogDiagramElementNameTv, dialogDiagramElementSizeEdit, dialogDiagramElementTypeIconIv);
    }
    // Turns the numeric id into its resource name, so a missing cancel view gives a message ending
    // in dialogDiagramElementCancelTv.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned, so bind never yields a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
