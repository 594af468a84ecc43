/*
 * Binds the main_power_tem_layout item, a RelativeLayout root with twelve required children, to
 * typed final fields. inflate always ends in bind. bind checks each child by id in order and only
 * then calls the private constructor, so a binding never holds a null view. A missing child stops
 * the lookup and raises a NullPointerException that names the first absent id.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

/**
 * power 的 item 布局
 */
public final class MainPowerTemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root RelativeLayout itself, the same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final TextView mainPowerItemBatteryTv;

  @NonNull
  public final ImageView mainPowerItemBgIv;

  @NonNull
  public final FrameLayout mainPowerItemBottomLayout;

  @NonNull
  public final CheckBox mainPowerItemCb;

  @NonNull
  public final FrameLayout mainPowerItemCbLayout;

  @NonNull
  public final TextView mainPowerItemContentTv;

  @NonNull
  public final RelativeLayout mainPowerItemLayout;

  @NonNull
  public final ImageView mainPowerItemLogoIv;

  @NonNull
  public final FrameLayout mainPowerItemMoreLayout;

  @NonNull
  public final TextView mainPowerItemNameTv;

  @NonNull
  public final TextView mainPowerItemTimeTv;

  @NonNull
  public final ImageView mainPowerItemUpgradeIv;

  /**
   * Argument order in bind must track this parameter order, since several neighbouring parameters
   * share a type and a swap would still compile.
   */
  private MainPowerTemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout2, @NonNull TextView mainPowerItemBatteryTv,
      @NonNull ImageView mainPowerItemBgIv, @NonNull FrameLayout mainPowerItemBottomLayout,
      @NonNull CheckBox mainPowerItemCb, @NonNull FrameLayout mainPowerItemCbLayout,
      @NonNull TextView mainPowerItemContentTv, @NonNull RelativeLayout mainPowerItemLayout,
      @NonNull ImageView mainPowerItemLogoIv, @NonNull FrameLayout mainPowerItemMoreLayout,
      @NonNull TextView mainPowerItemNameTv, @NonNull TextView mainPowerItemTimeTv,
      @NonNull ImageView mainPowerItemUpgradeIv) {
    this.rootView = rootView;
    this.layout_2 = layout2;
    this.mainPowerItemBatteryTv = mainPowerItemBatteryTv;
    this.mainPowerItemBgIv = mainPowerItemBgIv;
    this.mainPowerItemBottomLayout = mainPowerItemBottomLayout;
    this.mainPowerItemCb = mainPowerItemCb;
    this.mainPowerItemCbLayout = mainPowerItemCbLayout;
    this.mainPowerItemContentTv = mainPowerItemContentTv;
    this.mainPowerItemLayout = mainPowerItemLayout;
    this.mainPowerItemLogoIv = mainPowerItemLogoIv;
    this.mainPowerItemMoreLayout = mainPowerItemMoreLayout;
    this.mainPowerItemNameTv = mainPowerItemNameTv;
    this.mainPowerItemTimeTv = mainPowerItemTimeTv;
    this.mainPowerItemUpgradeIv = mainPowerItemUpgradeIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPowerTemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are dropped until a container supplies
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPowerTemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets LayoutParams be built for the parent's type
    // without attaching, so the view can be handed to a container later.
    View root = inflater.inflate(R.layout.main_power_tem_layout, parent, false);
    // Needs a non-null parent when true, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a layout missing a child fails only once the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static MainPowerTemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // A null lookup breaks out with id left on the failing view; the line after the block turns
    // that id into the error message.
    missingId: {
      // Cast before any lookup: a root that is not a RelativeLayout throws ClassCastException
      // first.
      RelativeLayout layout2 = (RelativeLayout) rootView;

      id = R.id.mainPowerItemBatteryTv;
      // The first view checked, so if several children are missing, this one is reported before
      // the rest.
      TextView mainPowerItemBatteryTv = ViewBindings.findChildViewById(rootView, id);
      if (mainPowerItemBatteryTv == null) {
        break missingId;
      }

      id = R.id.mainPowerItemBgIv;
      ImageView mainPowerItemBgIv = ViewBindings.findChildViewById(rootView, id);
      if (mainPowerItemBgIv == null) {
        break missingId;
      }

      id = R.id.mainPowerItemBottomLayout;
      FrameLayout mainPowerItemBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainPowerItemBottomLayout == null) {
        break missingId;
      }

      id = R.id.mainPowerItemCb;
      CheckBox mainPowerItemCb = ViewBindings.findChildViewById(rootView, id);
      if (mainPowerItemCb == null) {
        break missingId;
      }

      id = R.id.mainPowerItemCbLayout;
      FrameLayout mainPowerItemCbLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainPowerItemCbLayout == null) {
        break missingId;
      }

      id = R.id.mainPowerItemContentTv;
      TextView mainPowerItemContentTv = ViewBindings.findChildViewById(rootView, id);
      if (mainPowerItemContentTv == null) {
        break missingId;
      }

      id = R.id.mainPowerItemLayout;
      RelativeLayout mainPowerItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainPowerItemLayout == null) {
        break missingId;
      }

      id = R.id.mainPowerItemLogoIv;
      ImageView mainPowerItemLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (mainPowerItemLogoIv == null) {
        break missingId;
      }

      id = R.id.mainPowerItemMoreLayout;
      FrameLayout mainPowerItemMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainPowerItemMoreLayout == null) {
        break missingId;
      }

      id = R.id.mainPowerItemNameTv;
      TextView mainPowerItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mainPowerItemNameTv == null) {
        break missingId;
      }

      id = R.id.mainPowerItemTimeTv;
      TextView mainPowerItemTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (mainPowerItemTimeTv == null) {
        break missingId;
      }

      id = R.id.mainPowerItemUpgradeIv;
      ImageView mainPowerItemUpgradeIv = ViewBindings.findChildViewById(rootView, id);
      if (mainPowerItemUpgradeIv == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is passed twice, once as rootView
      // and once as layout_2.
      return new MainPowerTemLayoutBinding((RelativeLayout) rootView, layout2,
          mainPowerItemBatteryTv, mainPowerItemBgIv, mainPowerItemBottomLayout, mainPowerItemCb,
          mainPowerItemCbLayout, mainPowerItemContentTv, mainPowerItemLayout, mainPowerItemLogoIv,
          mainPowerItemMoreLayout, mainPowerItemNameTv, mainPowerItemTimeTv, mainPowerItemUpgradeIv);
    }
    // If mainPowerItemTimeTv were absent, id would still be R.id.mainPowerItemTimeTv and the
    // message would end with its package:id/mainPowerItemTimeTv style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
