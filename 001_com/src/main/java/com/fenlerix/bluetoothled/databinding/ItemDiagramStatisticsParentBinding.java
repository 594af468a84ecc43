/*
 * Binds the item_diagram_statistics_parent layout, whose root is a LinearLayout, to a RecyclerView
 * and two TextViews held in final fields. Callers inflate the layout, optionally attaching it to a
 * parent, or pass an inflated root to bind. In every case bind does the id lookups in order and
 * constructs the binding only when all three children are present. Otherwise it throws a
 * NullPointerException naming the missing resource.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class ItemDiagramStatisticsParentBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout after the lookups. A root of any other view type therefore
   * throws ClassCastException instead of binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested list view inside each item. Setting up its adapter and layout manager is left
   * to the caller, because the binding only stores the reference.
   */
  @NonNull
  public final RecyclerView itemDiagramStatisticsChildRecycler;

  @NonNull
  public final TextView itemDiagramStatisticsParentCountTv;

  @NonNull
  public final TextView itemDiagramStatisticsParentTitleTv;

  private ItemDiagramStatisticsParentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView itemDiagramStatisticsChildRecycler,
      @NonNull TextView itemDiagramStatisticsParentCountTv,
      @NonNull TextView itemDiagramStatisticsParentTitleTv) {
    this.rootView = rootView;
    this.itemDiagramStatisticsChildRecycler = itemDiagramStatisticsChildRecycler;
    this.itemDiagramStatisticsParentCountTv = itemDiagramStatisticsParentCountTv;
    this.itemDiagramStatisticsParentTitleTv = itemDiagramStatisticsParentTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagramStatisticsParentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagramStatisticsParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached manually, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_diagram_statistics_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagramStatisticsParentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Lookups run in field order, and the first missing child breaks out to the throw, so later
    // children are never searched.
    missingId: {
      id = R.id.itemDiagramStatisticsChildRecycler;
      RecyclerView itemDiagramStatisticsChildRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramStatisticsChildRecycler == null) {
        break missingId;
      }

      id = R.id.itemDiagramStatisticsParentCountTv;
      TextView itemDiagramStatisticsParentCountTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramStatisticsParentCountTv == null) {
        break missingId;
      }

      id = R.id.itemDiagramStatisticsParentTitleTv;
      TextView itemDiagramStatisticsParentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramStatisticsParentTitleTv == null) {
        break missingId;
      }

      // This point is reached only when all three lookups returned views.
      return new ItemDiagramStatisticsParentBinding((LinearLayout) rootView,
          itemDiagramStatisticsChildRecycler, itemDiagramStatisticsParentCountTv,
          itemDiagramStatisticsParentTitleTv);
    }
    // The message carries the full resource name of the id that failed, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
