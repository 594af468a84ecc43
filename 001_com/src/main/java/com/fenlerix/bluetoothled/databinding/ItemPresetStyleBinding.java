/*
 * Binds the item_preset_style layout to typed fields: two ImageViews, a RelativeLayout, a
 * RecyclerView, two TextViews, and the root LinearLayout, exposed both through getRoot and as
 * linearCct. inflate builds the views and calls bind. bind resolves five children by id in order
 * and takes linearCct from the root with no lookup. The first absent child stops bind with an
 * exception naming that id; otherwise the filled binding is returned.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class ItemPresetStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivOpenClose;

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final LinearLayout linearCct;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rvPresetStyle;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final TextView tvUse;

  private ItemPresetStyleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMore,
      @NonNull ImageView ivOpenClose, @NonNull LinearLayout linearCct,
      @NonNull RelativeLayout rlBottom, @NonNull RecyclerView rvPresetStyle,
      @NonNull TextView tvSceneName, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.ivOpenClose = ivOpenClose;
    this.linearCct = linearCct;
    this.rlBottom = rlBottom;
    this.rvPresetStyle = rvPresetStyle;
    this.tvSceneName = tvSceneName;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresetStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so the root, not the parent, reaches bind. The addView below
    // does the attach when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_preset_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresetStyleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_open_close;
      ImageView ivOpenClose = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenClose == null) {
        break missingId;
      }

      // The root itself is used here, so this step leaves id unchanged and cannot break. Missing
      // views are reported only for the lookups around it.
      LinearLayout linearCct = (LinearLayout) rootView;

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // rv_presetStyle mixes underscore and camel case. The id must match the layout exactly for
      // this lookup to succeed.
      id = R.id.rv_presetStyle;
      RecyclerView rvPresetStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvPresetStyle == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      return new ItemPresetStyleBinding((LinearLayout) rootView, ivMore, ivOpenClose, linearCct,
          rlBottom, rvPresetStyle, tvSceneName, tvUse);
    }
    // Example: if tv_use is absent after the other four lookups succeed, id is R.id.tv_use and the
    // exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
