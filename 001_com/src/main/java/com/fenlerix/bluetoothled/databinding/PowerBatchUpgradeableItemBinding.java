/*
 * Binds the power_batch_upgradeable_item layout, a LinearLayout row with a CheckBox and two
 * TextViews, to typed final fields. Both inflate methods end in bind, which resolves each child by
 * id before the private constructor runs, so no field is null. The root is stored twice, as the
 * private rootView returned by getRoot and as the public powerBatchUpgradeableItemLayout field.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class PowerBatchUpgradeableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox powerBatchUpgradeableItemCb;

  /**
   * The same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout powerBatchUpgradeableItemLayout;

  @NonNull
  public final TextView powerBatchUpgradeableItemTypeTv;

  @NonNull
  public final TextView powerBatchUpgradeableItemVersionTv;

  private PowerBatchUpgradeableItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox powerBatchUpgradeableItemCb,
      @NonNull LinearLayout powerBatchUpgradeableItemLayout,
      @NonNull TextView powerBatchUpgradeableItemTypeTv,
      @NonNull TextView powerBatchUpgradeableItemVersionTv) {
    this.rootView = rootView;
    this.powerBatchUpgradeableItemCb = powerBatchUpgradeableItemCb;
    this.powerBatchUpgradeableItemLayout = powerBatchUpgradeableItemLayout;
    this.powerBatchUpgradeableItemTypeTv = powerBatchUpgradeableItemTypeTv;
    this.powerBatchUpgradeableItemVersionTv = powerBatchUpgradeableItemVersionTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerBatchUpgradeableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerBatchUpgradeableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but never attached here; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.power_batch_upgradeable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerBatchUpgradeableItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.powerBatchUpgradeableItemCb;
      CheckBox powerBatchUpgradeableItemCb = ViewBindings.findChildViewById(rootView, id);
      if (powerBatchUpgradeableItemCb == null) {
        break missingId;
      }

      // No lookup or null check is needed, because the root is the layout itself; a root that is
      // not a LinearLayout throws ClassCastException here, before the TextView lookups.
      LinearLayout powerBatchUpgradeableItemLayout = (LinearLayout) rootView;

      id = R.id.powerBatchUpgradeableItemTypeTv;
      TextView powerBatchUpgradeableItemTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (powerBatchUpgradeableItemTypeTv == null) {
        break missingId;
      }

      id = R.id.powerBatchUpgradeableItemVersionTv;
      TextView powerBatchUpgradeableItemVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (powerBatchUpgradeableItemVersionTv == null) {
        break missingId;
      }

      // rootView and powerBatchUpgradeableItemLayout receive the same instance.
      return new PowerBatchUpgradeableItemBinding((LinearLayout) rootView,
          powerBatchUpgradeableItemCb, powerBatchUpgradeableItemLayout,
          powerBatchUpgradeableItemTypeTv, powerBatchUpgradeableItemVersionTv);
    }
    // id still holds the last id assigned, so if only the version text is absent, the message
    // names the resource of R.id.powerBatchUpgradeableItemVersionTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
