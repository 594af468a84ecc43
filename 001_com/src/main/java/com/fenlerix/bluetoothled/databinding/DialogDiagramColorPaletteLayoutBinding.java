/*
 * Holds typed references to a dialog layout made of a root LinearLayout, two text views and a
 * ColorPickerView from the skydoves color picker library. inflate inflates the layout unattached,
 * adds it to the parent when asked, then calls bind. bind looks up the three IDs in order. It
 * either builds the holder through the private constructor or throws a NullPointerException naming
 * the first ID that is missing.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;
import com.skydoves.colorpickerview.ColorPickerView;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class DialogDiagramColorPaletteLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogColorPaletteCancelTv;

  @NonNull
  public final TextView dialogColorPaletteConfirmTv;

  /**
   * If the view with this ID is not a ColorPickerView, bind fails with a ClassCastException
   * instead of the missing-view exception.
   */
  @NonNull
  public final ColorPickerView dialogColorPaletteView;

  private DialogDiagramColorPaletteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogColorPaletteCancelTv,
      @NonNull TextView dialogColorPaletteConfirmTv,
      @NonNull ColorPickerView dialogColorPaletteView) {
    this.rootView = rootView;
    this.dialogColorPaletteCancelTv = dialogColorPaletteCancelTv;
    this.dialogColorPaletteConfirmTv = dialogColorPaletteConfirmTv;
    this.dialogColorPaletteView = dialogColorPaletteView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiagramColorPaletteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root's layout parameters are not resolved against a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiagramColorPaletteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument stays false because attaching is left to addView below.
    View root = inflater.inflate(R.layout.dialog_diagram_color_palette_layout, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiagramColorPaletteLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so on a break it holds the missing view's ID. For example,
    // with only the confirm text view absent, the cancel lookup succeeds and id is
    // R.id.dialogColorPaletteConfirmTv.
    missingId: {
      id = R.id.dialogColorPaletteCancelTv;
      TextView dialogColorPaletteCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogColorPaletteCancelTv == null) {
        break missingId;
      }

      id = R.id.dialogColorPaletteConfirmTv;
      TextView dialogColorPaletteConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogColorPaletteConfirmTv == null) {
        break missingId;
      }

      id = R.id.dialogColorPaletteView;
      ColorPickerView dialogColorPaletteView = ViewBindings.findChildViewById(rootView, id);
      if (dialogColorPaletteView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, otherwise this cast throws a ClassCastException.
      return new DialogDiagramColorPaletteLayoutBinding((LinearLayout) rootView, dialogColorPaletteCancelTv, dialogColorPaletteConfirmTv, dialogColorPaletteView);
    }
    // Builds the message from the resource name of the ID that failed. An ID with no resource name
    // throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
