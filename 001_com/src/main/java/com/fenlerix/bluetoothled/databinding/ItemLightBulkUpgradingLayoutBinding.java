/*
 * Binds the item_light_bulk_upgrading_layout row to typed fields: a CheckBox, two TextViews, a
 * RangeSeekBar and the RelativeLayout root itself. Both inflate overloads end in bind. bind looks
 * up the four children in a fixed order, reuses the root as the layout field, and calls the
 * private constructor only when every lookup succeeds. The first missing child raises a
 * NullPointerException naming its resource.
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

import com.jaygoo.widget.RangeSeekBar;
import com.fenlerix.bluetoothled.R;

public final class ItemLightBulkUpgradingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox lightBulkUpgradingItemCb;

  /**
   * This field is the root itself, the same object getRoot returns, not a separate child view.
   */
  @NonNull
  public final RelativeLayout lightBulkUpgradingItemLayout;

  @NonNull
  public final TextView lightBulkUpgradingItemNameTv;

  /**
   * A RangeSeekBar from the com.jaygoo.widget library. Its type must match the layout's view, or
   * the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final RangeSeekBar lightBulkUpgradingItemProgress;

  @NonNull
  public final TextView lightBulkUpgradingItemProgressTv;

  private ItemLightBulkUpgradingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox lightBulkUpgradingItemCb,
      @NonNull RelativeLayout lightBulkUpgradingItemLayout,
      @NonNull TextView lightBulkUpgradingItemNameTv,
      @NonNull RangeSeekBar lightBulkUpgradingItemProgress,
      @NonNull TextView lightBulkUpgradingItemProgressTv) {
    this.rootView = rootView;
    this.lightBulkUpgradingItemCb = lightBulkUpgradingItemCb;
    this.lightBulkUpgradingItemLayout = lightBulkUpgradingItemLayout;
    this.lightBulkUpgradingItemNameTv = lightBulkUpgradingItemNameTv;
    this.lightBulkUpgradingItemProgress = lightBulkUpgradingItemProgress;
    this.lightBulkUpgradingItemProgressTv = lightBulkUpgradingItemProgressTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLightBulkUpgradingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLightBulkUpgradingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout params, so the returned view is this row's
    // root. If attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_light_bulk_upgrading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLightBulkUpgradingLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Each missing view breaks to the throw, so the constructor is reached only with all four
    // children found.
    missingId: {
      id = R.id.lightBulkUpgradingItemCb;
      CheckBox lightBulkUpgradingItemCb = ViewBindings.findChildViewById(rootView, id);
      if (lightBulkUpgradingItemCb == null) {
        break missingId;
      }

      // Assigned from the root rather than looked up, because child lookup does not match the root
      // view itself. The cast fails with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout lightBulkUpgradingItemLayout = (RelativeLayout) rootView;

      id = R.id.lightBulkUpgradingItemNameTv;
      TextView lightBulkUpgradingItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lightBulkUpgradingItemNameTv == null) {
        break missingId;
      }

      id = R.id.lightBulkUpgradingItemProgress;
      RangeSeekBar lightBulkUpgradingItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (lightBulkUpgradingItemProgress == null) {
        break missingId;
      }

      id = R.id.lightBulkUpgradingItemProgressTv;
      TextView lightBulkUpgradingItemProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (lightBulkUpgradingItemProgressTv == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as the layout field, so both refer to
      // one view.
      return new ItemLightBulkUpgradingLayoutBinding((RelativeLayout) rootView,
          lightBulkUpgradingItemCb, lightBulkUpgradingItemLayout, lightBulkUpgradingItemNameTv,
          lightBulkUpgradingItemProgress, lightBulkUpgradingItemProgressTv);
    }
    // The message reports the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
