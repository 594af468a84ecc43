/*
 * Wraps the include_diagram_statistics_child_content_item layout so callers reach seven of its
 * child views through typed final fields instead of repeated id lookups. Either inflate overload
 * builds the view tree and passes it to bind. bind finds the seven children and hands them, with
 * the root, to the private constructor. Callers that already hold an inflated tree can call bind
 * directly. The object holds only these references, which are set once.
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

public final class IncludeDiagramStatisticsChildContentItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed LinearLayout because bind casts the
   * given root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemDiagramStatisticsChildBeamAngleTv;

  @NonNull
  public final View itemDiagramStatisticsChildBeamColorView;

  @NonNull
  public final View itemDiagramStatisticsChildColorView;

  @NonNull
  public final LinearLayout itemDiagramStatisticsChildContentLayout1;

  @NonNull
  public final LinearLayout itemDiagramStatisticsChildContentLayout2;

  @NonNull
  public final TextView itemDiagramStatisticsChildNameTv;

  @NonNull
  public final TextView itemDiagramStatisticsChildSizeTv;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private IncludeDiagramStatisticsChildContentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemDiagramStatisticsChildBeamAngleTv,
      @NonNull View itemDiagramStatisticsChildBeamColorView,
      @NonNull View itemDiagramStatisticsChildColorView,
      @NonNull LinearLayout itemDiagramStatisticsChildContentLayout1,
      @NonNull LinearLayout itemDiagramStatisticsChildContentLayout2,
      @NonNull TextView itemDiagramStatisticsChildNameTv,
      @NonNull TextView itemDiagramStatisticsChildSizeTv) {
    this.rootView = rootView;
    this.itemDiagramStatisticsChildBeamAngleTv = itemDiagramStatisticsChildBeamAngleTv;
    this.itemDiagramStatisticsChildBeamColorView = itemDiagramStatisticsChildBeamColorView;
    this.itemDiagramStatisticsChildColorView = itemDiagramStatisticsChildColorView;
    this.itemDiagramStatisticsChildContentLayout1 = itemDiagramStatisticsChildContentLayout1;
    this.itemDiagramStatisticsChildContentLayout2 = itemDiagramStatisticsChildContentLayout2;
    this.itemDiagramStatisticsChildNameTv = itemDiagramStatisticsChildNameTv;
    this.itemDiagramStatisticsChildSizeTv = itemDiagramStatisticsChildSizeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDiagramStatisticsChildContentItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not resolved against any
    // container and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDiagramStatisticsChildContentItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is requested, so the parent still
    // supplies layout params and the add is done explicitly below. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.include_diagram_statistics_child_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child id is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static IncludeDiagramStatisticsChildContentItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and id holds the id last tried, so a null result breaks out of
    // the block and the throw reports that id. For example, if the colour view is absent, id
    // equals R.id.itemDiagramStatisticsChildColorView and the later views are never searched.
    missingId: {
      id = R.id.itemDiagramStatisticsChildBeamAngleTv;
      TextView itemDiagramStatisticsChildBeamAngleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramStatisticsChildBeamAngleTv == null) {
        break missingId;
      }

      id = R.id.itemDiagramStatisticsChildBeamColorView;
      View itemDiagramStatisticsChildBeamColorView = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramStatisticsChildBeamColorView == null) {
        break missingId;
      }

      id = R.id.itemDiagramStatisticsChildColorView;
      View itemDiagramStatisticsChildColorView = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramStatisticsChildColorView == null) {
        break missingId;
      }

      id = R.id.itemDiagramStatisticsChildContentLayout1;
      LinearLayout itemDiagramStatisticsChildContentLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramStatisticsChildContentLayout1 == null) {
        break missingId;
      }

      id = R.id.itemDiagramStatisticsChildContentLayout2;
      LinearLayout itemDiagramStatisticsChildContentLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramStatisticsChildContentLayout2 == null) {
        break missingId;
      }

      id = R.id.itemDiagramStatisticsChildNameTv;
      TextView itemDiagramStatisticsChildNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramStatisticsChildNameTv == null) {
        break missingId;
      }

      id = R.id.itemDiagramStatisticsChildSizeTv;
      TextView itemDiagramStatisticsChildSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramStatisticsChildSizeTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // layout's top element is not a LinearLayout.
      return new IncludeDiagramStatisticsChildContentItemBinding((LinearLayout) rootView,
          itemDiagramStatisticsChildBeamAngleTv, itemDiagramStatisticsChildBeamColorView,
          itemDiagramStatisticsChildColorView, itemDiagramStatisticsChildContentLayout1,
          itemDiagramStatisticsChildContentLayout2, itemDiagramStatisticsChildNameTv,
          itemDiagramStatisticsChildSizeTv);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a name ending in id/itemDiagramStatisticsChildColorView rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
