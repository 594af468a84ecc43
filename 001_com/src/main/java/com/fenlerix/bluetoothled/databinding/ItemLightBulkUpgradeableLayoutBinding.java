/*
 * Binds the item_light_bulk_upgradeable_layout row to typed fields: a CheckBox, two TextViews and
 * the RelativeLayout root itself. Callers inflate it or pass an inflated root to bind, and both
 * paths end in bind. bind looks up the three children by id, reuses the root for the layout field,
 * and constructs the binding only when every child is present. Otherwise it throws a
 * NullPointerException naming the missing resource.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class ItemLightBulkUpgradeableLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox lightBulkUpgradeableItemCb;

  /**
   * This field holds the same object as rootView, because bind assigns the root itself rather than
   * a separate child. Listeners set here and on getRoot() therefore act on one view.
   */
  @NonNull
  public final RelativeLayout lightBulkUpgradeableItemLayout;

  @NonNull
  public final TextView lightBulkUpgradeableItemNameTv;

  @NonNull
  public final TextView lightBulkUpgradeableItemVersionTv;

  private ItemLightBulkUpgradeableLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox lightBulkUpgradeableItemCb,
      @NonNull RelativeLayout lightBulkUpgradeableItemLayout,
      @NonNull TextView lightBulkUpgradeableItemNameTv,
      @NonNull TextView lightBulkUpgradeableItemVersionTv) {
    this.rootView = rootView;
    this.lightBulkUpgradeableItemCb = lightBulkUpgradeableItemCb;
    this.lightBulkUpgradeableItemLayout = lightBulkUpgradeableItemLayout;
    this.lightBulkUpgradeableItemNameTv = lightBulkUpgradeableItemNameTv;
    this.lightBulkUpgradeableItemVersionTv = lightBulkUpgradeableItemVersionTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLightBulkUpgradeableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so no parent is used for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLightBulkUpgradeableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_light_bulk_upgradeable_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLightBulkUpgradeableLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Any null lookup breaks out to the throw below. The lookup order fixes which missing id gets
    // reported.
    missingId: {
      id = R.id.lightBulkUpgradeableItemCb;
      CheckBox lightBulkUpgradeableItemCb = ViewBindings.findChildViewById(rootView, id);
      if (lightBulkUpgradeableItemCb == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for, because findChildViewById looks
      // only among the root's descendants. id is left unchanged, and a non-RelativeLayout root
      // throws ClassCastException here, after only the checkbox has been checked.
      RelativeLayout lightBulkUpgradeableItemLayout = (RelativeLayout) rootView;

      id = R.id.lightBulkUpgradeableItemNameTv;
      TextView lightBulkUpgradeableItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lightBulkUpgradeableItemNameTv == null) {
        break missingId;
      }

      id = R.id.lightBulkUpgradeableItemVersionTv;
      TextView lightBulkUpgradeableItemVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (lightBulkUpgradeableItemVersionTv == null) {
        break missingId;
      }

      // rootView and the layout argument are the same object, cast twice to RelativeLayout.
      return new ItemLightBulkUpgradeableLayoutBinding((RelativeLayout) rootView,
          lightBulkUpgradeableItemCb, lightBulkUpgradeableItemLayout,
          lightBulkUpgradeableItemNameTv, lightBulkUpgradeableItemVersionTv);
    }
    // The message uses the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
