/*
 * Wraps the item_shortcut_panel_device layout in a typed handle. inflate builds the view tree, and
 * bind looks up each required child by id in a fixed order, then passes them to the private
 * constructor. The first view that is not found stops binding with a NullPointerException that
 * names its id. The root must be a RelativeLayout, and it also fills the linearCct field.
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
import com.fenlerix.bluetoothled.util.view.seekbar.ShortcutPanelHorizontalProgressBar;

public final class ItemShortcutPanelDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deviceTagIv;

  @NonNull
  public final ImageView ivPower;

  /**
   * Holds the same object as rootView, not a child: bind fills it by casting the root, not by an
   * id lookup.
   */
  @NonNull
  public final RelativeLayout linearCct;

  @NonNull
  public final ShortcutPanelHorizontalProgressBar shortcutPanelItemSeekbar;

  @NonNull
  public final TextView tvColorTemValue;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvToolType;

  private ItemShortcutPanelDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deviceTagIv, @NonNull ImageView ivPower,
      @NonNull RelativeLayout linearCct,
      @NonNull ShortcutPanelHorizontalProgressBar shortcutPanelItemSeekbar,
      @NonNull TextView tvColorTemValue, @NonNull TextView tvDeviceName,
      @NonNull TextView tvPercent, @NonNull TextView tvToolType) {
    this.rootView = rootView;
    this.deviceTagIv = deviceTagIv;
    this.ivPower = ivPower;
    this.linearCct = linearCct;
    this.shortcutPanelItemSeekbar = shortcutPanelItemSeekbar;
    this.tvColorTemValue = tvColorTemValue;
    this.tvDeviceName = tvDeviceName;
    this.tvPercent = tvPercent;
    this.tvToolType = tvToolType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to bind, the same instance exposed as linearCct.
    return rootView;
  }

  @NonNull
  public static ItemShortcutPanelDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a parent
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortcutPanelDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the root's layout params are built for it, but attach is always
    // false here. When attachToParent is true the root is added by hand below, and a null parent
    // then throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_shortcut_panel_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in the same lookup and failure path, whether the root was attached or
    // not.
    return bind(root);
  }

  @NonNull
  public static ItemShortcutPanelDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.deviceTagIv;
      ImageView deviceTagIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceTagIv == null) {
        break missingId;
      }

      id = R.id.iv_power;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      // No id is checked for linearCct, so it has no failure path. A root that is not a
      // RelativeLayout throws ClassCastException here, before the lookups after it run.
      RelativeLayout linearCct = (RelativeLayout) rootView;

      id = R.id.shortcutPanelItemSeekbar;
      ShortcutPanelHorizontalProgressBar shortcutPanelItemSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (shortcutPanelItemSeekbar == null) {
        break missingId;
      }

      id = R.id.tv_color_tem_value;
      TextView tvColorTemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvColorTemValue == null) {
        break missingId;
      }

      id = R.id.tv_deviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_tool_type;
      TextView tvToolType = ViewBindings.findChildViewById(rootView, id);
      if (tvToolType == null) {
        break missingId;
      }

      return new ItemShortcutPanelDeviceBinding((RelativeLayout) rootView, deviceTagIv, ivPower,
          linearCct, shortcutPanelItemSeekbar, tvColorTemValue, tvDeviceName, tvPercent, tvToolType);
    }
    // Reached only through a break, with id holding the lookup that failed. For example, if
    // tv_percent is absent, the four views before it were found and id is R.id.tv_percent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
