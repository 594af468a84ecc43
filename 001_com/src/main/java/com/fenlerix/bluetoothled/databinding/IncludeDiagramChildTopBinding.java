/*
 * Binds the include_diagram_child_top layout, turning eighteen ImageView children into public
 * final fields and exposing the LinearLayout root both through getRoot and as layout_2. The
 * inflate overloads build the view tree from the resource and delegate to bind. bind resolves the
 * image views by id in a fixed sequence and calls the private constructor only after all succeed.
 * Any missing child ends bind with a NullPointerException that carries the resource name of the
 * first id not found, so a returned binding never holds a null field.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class IncludeDiagramChildTopBinding implements ViewBinding {
  /**
   * Backs getRoot and holds the same object as layout_2, because bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView diagramCanvasTopAlbumIv;

  @NonNull
  public final ImageView diagramCanvasTopAlignIv;

  @NonNull
  public final ImageView diagramCanvasTopBeamIv;

  @NonNull
  public final ImageView diagramCanvasTopBindIv;

  @NonNull
  public final ImageView diagramCanvasTopBrushIv;

  @NonNull
  public final ImageView diagramCanvasTopCopyIv;

  @NonNull
  public final ImageView diagramCanvasTopDeleteIv;

  @NonNull
  public final ImageView diagramCanvasTopEditIv;

  @NonNull
  public final ImageView diagramCanvasTopFullIv;

  @NonNull
  public final ImageView diagramCanvasTopInformationIv;

  @NonNull
  public final ImageView diagramCanvasTopLastIv;

  @NonNull
  public final ImageView diagramCanvasTopLayerIv;

  @NonNull
  public final ImageView diagramCanvasTopNextIv;

  @NonNull
  public final ImageView diagramCanvasTopSaveIv;

  @NonNull
  public final ImageView diagramCanvasTopSelectionBoxIv;

  @NonNull
  public final ImageView diagramCanvasTopServerIv;

  @NonNull
  public final ImageView diagramCanvasTopStatisticsIv;

  /**
   * Looked up like the diagramCanvasTop views, and checked last, after all seventeen of them.
   */
  @NonNull
  public final ImageView ivLeftView;

  /**
   * Unlike the other public fields, this one is never searched for; it is the root view itself, so
   * it can never be the cause of a missing-view error.
   */
  @NonNull
  public final LinearLayout layout_2;

  /**
   * Parameter order must match the call in bind; since most parameters share the ImageView type,
   * swapping two would compile and silently bind the wrong views to fields.
   */
  private IncludeDiagramChildTopBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView diagramCanvasTopAlbumIv, @NonNull ImageView diagramCanvasTopAlignIv,
      @NonNull ImageView diagramCanvasTopBeamIv, @NonNull ImageView diagramCanvasTopBindIv,
      @NonNull ImageView diagramCanvasTopBrushIv, @NonNull ImageView diagramCanvasTopCopyIv,
      @NonNull ImageView diagramCanvasTopDeleteIv, @NonNull ImageView diagramCanvasTopEditIv,
      @NonNull ImageView diagramCanvasTopFullIv,
      @NonNull ImageView diagramCanvasTopInformationIv, @NonNull ImageView diagramCanvasTopLastIv,
      @NonNull ImageView diagramCanvasTopLayerIv, @NonNull ImageView diagramCanvasTopNextIv,
      @NonNull ImageView diagramCanvasTopSaveIv,
      @NonNull ImageView diagramCanvasTopSelectionBoxIv,
      @NonNull ImageView diagramCanvasTopServerIv, @NonNull ImageView diagramCanvasTopStatisticsIv,
      @NonNull ImageView ivLeftView, @NonNull LinearLayout layout_2) {
    this.rootView = rootView;
    this.diagramCanvasTopAlbumIv = diagramCanvasTopAlbumIv;
    this.diagramCanvasTopAlignIv = diagramCanvasTopAlignIv;
    this.diagramCanvasTopBeamIv = diagramCanvasTopBeamIv;
    this.diagramCanvasTopBindIv = diagramCanvasTopBindIv;
    this.diagramCanvasTopBrushIv = diagramCanvasTopBrushIv;
    this.diagramCanvasTopCopyIv = diagramCanvasTopCopyIv;
    this.diagramCanvasTopDeleteIv = diagramCanvasTopDeleteIv;
    this.diagramCanvasTopEditIv = diagramCanvasTopEditIv;
    this.diagramCanvasTopFullIv = diagramCanvasTopFullIv;
    this.diagramCanvasTopInformationIv = diagramCanvasTopInformationIv;
    this.diagramCanvasTopLastIv = diagramCanvasTopLastIv;
    this.diagramCanvasTopLayerIv = diagramCanvasTopLayerIv;
    this.diagramCanvasTopNextIv = diagramCanvasTopNextIv;
    this.diagramCanvasTopSaveIv = diagramCanvasTopSaveIv;
    this.diagramCanvasTopSelectionBoxIv = diagramCanvasTopSelectionBoxIv;
    this.diagramCanvasTopServerIv = diagramCanvasTopServerIv;
    this.diagramCanvasTopStatisticsIv = diagramCanvasTopStatisticsIv;
    this.ivLeftView = ivLeftView;
    this.layout_2 = layout_2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDiagramChildTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent to supply layout params; the caller
    // attaches getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDiagramChildTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without attaching it. Attachment happens just below, only when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.include_diagram_child_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the same root whether or not it was attached, so both paths yield identical
    // bindings.
    return bind(root);
  }

  /**
   * Works on any already inflated root, not only ones from inflate, provided it is a LinearLayout
   * containing all eighteen ids.
   */
  @NonNull
  public static IncludeDiagramChildTopBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, then searches; a null result breaks out of the labeled
    // block with id still naming that view, skipping the construction at the end. The order here
    // decides which id is reported when several views are absent: e.g. if both
    // diagramCanvasTopSaveIv and ivLeftView are missing, the search stops at the Save icon and the
    // message names it.
    missingId: {
      id = R.id.diagramCanvasTopAlbumIv;
      ImageView diagramCanvasTopAlbumIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopAlbumIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopAlignIv;
      ImageView diagramCanvasTopAlignIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopAlignIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopBeamIv;
      ImageView diagramCanvasTopBeamIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopBeamIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopBindIv;
      ImageView diagramCanvasTopBindIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopBindIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopBrushIv;
      ImageView diagramCanvasTopBrushIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopBrushIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopCopyIv;
      ImageView diagramCanvasTopCopyIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopCopyIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopDeleteIv;
      ImageView diagramCanvasTopDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopDeleteIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopEditIv;
      ImageView diagramCanvasTopEditIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopEditIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopFullIv;
      ImageView diagramCanvasTopFullIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopFullIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopInformationIv;
      ImageView diagramCanvasTopInformationIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopInformationIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopLastIv;
      ImageView diagramCanvasTopLastIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopLastIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopLayerIv;
      ImageView diagramCanvasTopLayerIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopLayerIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopNextIv;
      ImageView diagramCanvasTopNextIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopNextIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopSaveIv;
      ImageView diagramCanvasTopSaveIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopSaveIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopSelectionBoxIv;
      ImageView diagramCanvasTopSelectionBoxIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopSelectionBoxIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopServerIv;
      ImageView diagramCanvasTopServerIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopServerIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasTopStatisticsIv;
      ImageView diagramCanvasTopStatisticsIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasTopStatisticsIv == null) {
        break missingId;
      }

      id = R.id.ivLeftView;
      ImageView ivLeftView = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftView == null) {
        break missingId;
      }

      // No lookup is needed for layout_2: the root is reused and cast, which throws
      // ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout layout2 = (LinearLayout) rootView;

      // All eighteen found views, plus the root and its alias, are passed positionally to the
      // private constructor.
      return new IncludeDiagramChildTopBinding((LinearLayout) rootView, diagramCanvasTopAlbumIv,
          diagramCanvasTopAlignIv, diagramCanvasTopBeamIv, diagramCanvasTopBindIv,
          diagramCanvasTopBrushIv, diagramCanvasTopCopyIv, diagramCanvasTopDeleteIv,
          diagramCanvasTopEditIv, diagramCanvasTopFullIv, diagramCanvasTopInformationIv,
          diagramCanvasTopLastIv, diagramCanvasTopLayerIv, diagramCanvasTopNextIv,
          diagramCanvasTopSaveIv, diagramCanvasTopSelectionBoxIv, diagramCanvasTopServerIv,
          diagramCanvasTopStatisticsIv, ivLeftView, layout2);
    }
    // Converts the failed numeric id into its package:type/entry resource name so the exception
    // message identifies the view, e.g. ending in id/diagramCanvasTopBeamIv when only the beam
    // icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
