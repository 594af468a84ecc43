/*
 * Binds power_batch_upgrading_item, a RelativeLayout row holding a CheckBox, two TextViews and a
 * RangeSeekBar from the com.jaygoo.widget library, into final, typed fields. Inflating and binding
 * an existing view both go through bind, which finds each required child by id and throws as soon
 * as one is missing. The constructor therefore only ever receives non-null views. The root appears
 * both as rootView and as the public powerBatchUpgradingItemLayout, which point to the same
 * RelativeLayout.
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

public final class PowerBatchUpgradingItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox powerBatchUpgradingItemCb;

  /**
   * Not looked up by id; bind sets it to the root view itself.
   */
  @NonNull
  public final RelativeLayout powerBatchUpgradingItemLayout;

  @NonNull
  public final TextView powerBatchUpgradingItemNameTv;

  @NonNull
  public final RangeSeekBar powerBatchUpgradingItemProgress;

  @NonNull
  public final TextView powerBatchUpgradingItemProgressTv;

  private PowerBatchUpgradingItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox powerBatchUpgradingItemCb,
      @NonNull RelativeLayout powerBatchUpgradingItemLayout,
      @NonNull TextView powerBatchUpgradingItemNameTv,
      @NonNull RangeSeekBar powerBatchUpgradingItemProgress,
      @NonNull TextView powerBatchUpgradingItemProgressTv) {
    this.rootView = rootView;
    this.powerBatchUpgradingItemCb = powerBatchUpgradingItemCb;
    this.powerBatchUpgradingItemLayout = powerBatchUpgradingItemLayout;
    this.powerBatchUpgradingItemNameTv = powerBatchUpgradingItemNameTv;
    this.powerBatchUpgradingItemProgress = powerBatchUpgradingItemProgress;
    this.powerBatchUpgradingItemProgressTv = powerBatchUpgradingItemProgressTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerBatchUpgradingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerBatchUpgradingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but left detached; attaching happens only through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.power_batch_upgrading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerBatchUpgradingItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.powerBatchUpgradingItemCb;
      CheckBox powerBatchUpgradingItemCb = ViewBindings.findChildViewById(rootView, id);
      if (powerBatchUpgradingItemCb == null) {
        break missingId;
      }

      // Taken from the root by cast, with no null check, since the root is the layout; a root that
      // is not a RelativeLayout throws ClassCastException at this step.
      RelativeLayout powerBatchUpgradingItemLayout = (RelativeLayout) rootView;

      id = R.id.powerBatchUpgradingItemNameTv;
      TextView powerBatchUpgradingItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (powerBatchUpgradingItemNameTv == null) {
        break missingId;
      }

      id = R.id.powerBatchUpgradingItemProgress;
      // The generic lookup result is typed by this assignment, so a view of another class under
      // this id throws ClassCastException instead of returning null.
      RangeSeekBar powerBatchUpgradingItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (powerBatchUpgradingItemProgress == null) {
        break missingId;
      }

      id = R.id.powerBatchUpgradingItemProgressTv;
      TextView powerBatchUpgradingItemProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (powerBatchUpgradingItemProgressTv == null) {
        break missingId;
      }

      // Only reached after all four child lookups succeed; the root is passed twice, as rootView
      // and as the layout field.
      return new PowerBatchUpgradingItemBinding((RelativeLayout) rootView,
          powerBatchUpgradingItemCb, powerBatchUpgradingItemLayout, powerBatchUpgradingItemNameTv,
          powerBatchUpgradingItemProgress, powerBatchUpgradingItemProgressTv);
    }
    // If, say, the progress text is missing, the three earlier lookups succeed and id is left as
    // R.id.powerBatchUpgradingItemProgressTv, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
