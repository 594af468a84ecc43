/*
 * Gives typed access to the views of the item_diagram_presets_content_fx layout so callers can
 * reach them without repeated lookups. Each inflate overload builds the view tree and passes it to
 * bind. bind looks up each required child by id in a fixed order and builds the binding only if
 * every one is found. The root must be a LinearLayout and is stored twice, as rootView and as
 * linearFx, so both fields point to the same object. A missing child stops binding with an
 * exception that names that child's resource id.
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
import com.fenlerix.bluetoothled.util.view.MyDoubleColorTextView;

public final class ItemDiagramPresetsContentFxBinding implements ViewBinding {
  /**
   * Top of the inflated tree that getRoot returns; bind also stores this same object in linearFx.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFxRight;

  @NonNull
  public final LinearLayout linearFx;

  @NonNull
  public final MyDoubleColorTextView tvFxF;

  @NonNull
  public final MyDoubleColorTextView tvFxI;

  @NonNull
  public final MyDoubleColorTextView tvFxP;

  @NonNull
  public final MyDoubleColorTextView tvFxT;

  @NonNull
  public final TextView tvFxTitle;

  private ItemDiagramPresetsContentFxBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFxRight, @NonNull LinearLayout linearFx,
      @NonNull MyDoubleColorTextView tvFxF, @NonNull MyDoubleColorTextView tvFxI,
      @NonNull MyDoubleColorTextView tvFxP, @NonNull MyDoubleColorTextView tvFxT,
      @NonNull TextView tvFxTitle) {
    this.rootView = rootView;
    this.ivFxRight = ivFxRight;
    this.linearFx = linearFx;
    this.tvFxF = tvFxF;
    this.tvFxI = tvFxI;
    this.tvFxP = tvFxP;
    this.tvFxT = tvFxT;
    this.tvFxTitle = tvFxTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagramPresetsContentFxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root belongs to no view group
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagramPresetsContentFxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still use it when building
    // layout params, while the actual add happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_diagram_presets_content_fx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagramPresetsContentFxBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and reports its id below.
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the first child that
    // was not found, and no later child is searched.
    missingId: {
      id = R.id.iv_fx_right;
      ImageView ivFxRight = ViewBindings.findChildViewById(rootView, id);
      if (ivFxRight == null) {
        break missingId;
      }

      // The root itself becomes linearFx, so this cast throws ClassCastException if the layout's
      // root is not a LinearLayout.
      LinearLayout linearFx = (LinearLayout) rootView;

      id = R.id.tv_fx_f;
      MyDoubleColorTextView tvFxF = ViewBindings.findChildViewById(rootView, id);
      if (tvFxF == null) {
        break missingId;
      }

      id = R.id.tv_fx_i;
      MyDoubleColorTextView tvFxI = ViewBindings.findChildViewById(rootView, id);
      if (tvFxI == null) {
        break missingId;
      }

      id = R.id.tv_fx_p;
      MyDoubleColorTextView tvFxP = ViewBindings.findChildViewById(rootView, id);
      if (tvFxP == null) {
        break missingId;
      }

      id = R.id.tv_fx_t;
      MyDoubleColorTextView tvFxT = ViewBindings.findChildViewById(rootView, id);
      if (tvFxT == null) {
        break missingId;
      }

      id = R.id.tv_fx_title;
      TextView tvFxTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFxTitle == null) {
        break missingId;
      }

      return new ItemDiagramPresetsContentFxBinding((LinearLayout) rootView, ivFxRight, linearFx,
          tvFxF, tvFxI, tvFxP, tvFxT, tvFxTitle);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
