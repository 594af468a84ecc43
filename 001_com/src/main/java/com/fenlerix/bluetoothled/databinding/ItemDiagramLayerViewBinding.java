/*
 * Binds a layer row layout that requires three images, a title label and a divider view under a
 * RelativeLayout root, and exposes them as final fields. Inflating goes through inflate, which
 * defers attaching to the parent and then calls bind; bind can also wrap a view inflated
 * elsewhere. Lookups run in a fixed order, and the first one that returns null ends the block. So
 * only the first missing id is reported, even when several are absent.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class ItemDiagramLayerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemDiagramLayerViewIconIv;

  @NonNull
  public final ImageView itemDiagramLayerViewShowHideIv;

  @NonNull
  public final ImageView itemDiagramLayerViewSortIv;

  @NonNull
  public final TextView itemDiagramLayerViewTitleTv;

  @NonNull
  public final View line;

  private ItemDiagramLayerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemDiagramLayerViewIconIv,
      @NonNull ImageView itemDiagramLayerViewShowHideIv,
      @NonNull ImageView itemDiagramLayerViewSortIv,
      @NonNull TextView itemDiagramLayerViewTitleTv, @NonNull View line) {
    this.rootView = rootView;
    this.itemDiagramLayerViewIconIv = itemDiagramLayerViewIconIv;
    this.itemDiagramLayerViewShowHideIv = itemDiagramLayerViewShowHideIv;
    this.itemDiagramLayerViewSortIv = itemDiagramLayerViewSortIv;
    this.itemDiagramLayerViewTitleTv = itemDiagramLayerViewTitleTv;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagramLayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagramLayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the parent only shapes the layout
    // params. The view is added below when the flag is set, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_diagram_layer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagramLayerViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in the shared local before the lookup. That is why the code after
    // the block can always name the id that failed.
    missingId: {
      id = R.id.itemDiagramLayerViewIconIv;
      ImageView itemDiagramLayerViewIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramLayerViewIconIv == null) {
        break missingId;
      }

      id = R.id.itemDiagramLayerViewShowHideIv;
      ImageView itemDiagramLayerViewShowHideIv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramLayerViewShowHideIv == null) {
        break missingId;
      }

      id = R.id.itemDiagramLayerViewSortIv;
      ImageView itemDiagramLayerViewSortIv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramLayerViewSortIv == null) {
        break missingId;
      }

      id = R.id.itemDiagramLayerViewTitleTv;
      TextView itemDiagramLayerViewTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramLayerViewTitleTv == null) {
        break missingId;
      }

      // A plain View is enough for the divider; its subtype is not checked.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The unchecked cast makes a root that is not
      // a RelativeLayout fail here.
      return new ItemDiagramLayerViewBinding((RelativeLayout) rootView,
          itemDiagramLayerViewIconIv, itemDiagramLayerViewShowHideIv, itemDiagramLayerViewSortIv,
          itemDiagramLayerViewTitleTv, line);
    }
    // Produces a message such as "Missing required view with ID: com.fenlerix.bluetoothled:id/line".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
