/*
 * Binds dialog_diagram_light_beam_layout: an angle EditText, a switch ImageView, eight
 * FrameLayouts under Color...Layout ids, and cancel and confirm text views, twelve views besides
 * the root. Callers obtain it via inflate, which inflates the layout and then calls bind, or via
 * bind on an existing tree. bind checks the ids one after another in the order the fields are
 * declared. It throws a NullPointerException naming the first id not found, so a returned object
 * has every field set. Reading the angle or handling taps is left to the code that uses these
 * fields.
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
 * The root is private and reached through getRoot, while the child views are public fields.
 */
public final class DialogDiagramLightBeamLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the angle input; its text is never read or checked in this class, so any range rules on
   * the angle belong to the caller.
   */
  @NonNull
  public final EditText dialogLightBeamAngleEdit;

  @NonNull
  public final TextView dialogLightBeamCancelTv;

  /**
   * One of eight FrameLayouts looked up by Color...Layout ids; their order here matches both
   * bind's search order and the constructor's argument order.
   */
  @NonNull
  public final FrameLayout dialogLightBeamColor000000Layout;

  @NonNull
  public final FrameLayout dialogLightBeamColor0000ffLayout;

  @NonNull
  public final FrameLayout dialogLightBeamColor00ff00Layout;

  @NonNull
  public final FrameLayout dialogLightBeamColor00ffffLayout;

  @NonNull
  public final FrameLayout dialogLightBeamColorCCCCCCLayout;

  @NonNull
  public final FrameLayout dialogLightBeamColorSePanLayout;

  @NonNull
  public final FrameLayout dialogLightBeamColorff0000Layout;

  @NonNull
  public final FrameLayout dialogLightBeamColorff00ffLayout;

  @NonNull
  public final TextView dialogLightBeamConfirmTv;

  /**
   * ImageView under the switch id; this class gives it no image or listener.
   */
  @NonNull
  public final ImageView dialogLightBeamSwitchIv;

  /**
   * Argument order must match the call at the end of bind: eight parameters share the FrameLayout
   * type, so a swap would still compile but store the wrong view in a field.
   */
  private DialogDiagramLightBeamLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogLightBeamAngleEdit,
      @NonNull TextView dialogLightBeamCancelTv,
      @NonNull FrameLayout dialogLightBeamColor000000Layout,
      @NonNull FrameLayout dialogLightBeamColor0000ffLayout,
      @NonNull FrameLayout dialogLightBeamColor00ff00Layout,
      @NonNull FrameLayout dialogLightBeamColor00ffffLayout,
      @NonNull FrameLayout dialogLightBeamColorCCCCCCLayout,
      @NonNull FrameLayout dialogLightBeamColorSePanLayout,
      @NonNull FrameLayout dialogLightBeamColorff0000Layout,
      @NonNull FrameLayout dialogLightBeamColorff00ffLayout,
      @NonNull TextView dialogLightBeamConfirmTv,
      @NonNull ImageView dialogLightBeamSwitchIv) {
    this.rootView = rootView;
    this.dialogLightBeamAngleEdit = dialogLightBeamAngleEdit;
    this.dialogLightBeamCancelTv = dialogLightBeamCancelTv;
    this.dialogLightBeamColor000000Layout = dialogLightBeamColor000000Layout;
    this.dialogLightBeamColor0000ffLayout = dialogLightBeamColor0000ffLayout;
    this.dialogLightBeamColor00ff00Layout = dialogLightBeamColor00ff00Layout;
    this.dialogLightBeamColor00ffffLayout = dialogLightBeamColor00ffffLayout;
    this.dialogLightBeamColorCCCCCCLayout = dialogLightBeamColorCCCCCCLayout;
    this.dialogLightBeamColorSePanLayout = dialogLightBeamColorSePanLayout;
    this.dialogLightBeamColorff0000Layout = dialogLightBeamColorff0000Layout;
    this.dialogLightBeamColorff00ffLayout = dialogLightBeamColorff00ffLayout;
    this.dialogLightBeamConfirmTv = dialogLightBeamConfirmTv;
    this.dialogLightBeamSwitchIv = dialogLightBeamSwitchIv;
  }

  /**
   * Returns the stored root, the LinearLayout that bind cast from its argument.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root unattached and without layout params derived from a parent.
   */
  @NonNull
  public static DialogDiagramLightBeamLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiagramLightBeamLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the call returns the layout's root rather than parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.dialog_diagram_light_beam_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Exceptions for a missing id come from here, possibly after the root was already added to
    // parent.
    return bind(root);
  }

  /**
   * Only views under rootView are searched, so rootView must itself be the layout's outer
   * LinearLayout; passing an ancestor either fails the cast or stores the wrong root.
   */
  @NonNull
  public static DialogDiagramLightBeamLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first, so after a break id names the missing view; if the angle field is
    // absent, the very first check breaks and the message names dialogLightBeamAngleEdit.
    missingId: {
      id = R.id.dialogLightBeamAngleEdit;
      EditText dialogLightBeamAngleEdit = ViewBindings.findChildViewById(rootView, id);
      if (dialogLightBeamAngleEdit == null) {
        break missingId;
      }

      id = R.id.dialogLightBeamCancelTv;
      TextView dialogLightBeamCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogLightBeamCancelTv == null) {
        break missingId;
      }

      id = R.id.dialogLightBeamColor000000Layout;
      FrameLayout dialogLightBeamColor000000Layout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLightBeamColor000000Layout == null) {
        break missingId;
      }

      id = R.id.dialogLightBeamColor0000ffLayout;
      FrameLayout dialogLightBeamColor0000ffLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLightBeamColor0000ffLayout == null) {
        break missingId;
      }

      id = R.id.dialogLightBeamColor00ff00Layout;
      FrameLayout dialogLightBeamColor00ff00Layout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLightBeamColor00ff00Layout == null) {
        break missingId;
      }

      id = R.id.dialogLightBeamColor00ffffLayout;
      FrameLayout dialogLightBeamColor00ffffLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLightBeamColor00ffffLayout == null) {
        break missingId;
      }

      id = R.id.dialogLightBeamColorCCCCCCLayout;
      FrameLayout dialogLightBeamColorCCCCCCLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLightBeamColorCCCCCCLayout == null) {
        break missingId;
      }

      id = R.id.dialogLightBeamColorSePanLayout;
      FrameLayout dialogLightBeamColorSePanLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLightBeamColorSePanLayout == null) {
        break missingId;
      }

      id = R.id.dialogLightBeamColorff0000Layout;
      FrameLayout dialogLightBeamColorff0000Layout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLightBeamColorff0000Layout == null) {
        break missingId;
      }

      id = R.id.dialogLightBeamColorff00ffLayout;
      FrameLayout dialogLightBeamColorff00ffLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogLightBeamColorff00ffLayout == null) {
        break missingId;
      }

      id = R.id.dialogLightBeamConfirmTv;
      TextView dialogLightBeamConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogLightBeamConfirmTv == null) {
        break missingId;
      }

      id = R.id.dialogLightBeamSwitchIv;
      ImageView dialogLightBeamSwitchIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogLightBeamSwitchIv == null) {
        break missingId;
      }

      // Reached only when all twelve views were found.
      return new DialogDiagramLightBeamLayoutBinding((LinearLayout) rootView, dialogLightBeamAngleEdit, dialogLightBeamCancelTv, dialogLightBeamColor000000Layout, dialogLightBeamColor0000ffLayout, dialogLightBeamColor00ff00Layout, dialogLightBeamColor00ffffLayout, dialogLightBeamColorCCCCCCLayout, dialogLightBeamColorSePanLayout, dialogLightBeamColorff0000Layout, dialogLightBeamColorff00ffLayout, dialogLightBeamConfirmTv, dialogLightBeamSwitchIv);
    }
    // Only reached after a break, so id always holds a looked-up id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
