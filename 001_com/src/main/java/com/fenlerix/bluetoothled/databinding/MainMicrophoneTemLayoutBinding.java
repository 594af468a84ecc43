/*
 * Holds typed references to the views of the main_microphone_tem_layout item: the RelativeLayout
 * root plus eighteen children. Both inflate methods end in bind. bind looks up each child by its
 * R.id in a fixed order and builds the binding only once all of them are found. The first absent
 * child ends the lookup and is named in a NullPointerException. After construction every field is
 * final and non-null, so callers can read them without checks, and getRoot returns the same
 * RelativeLayout that bind received.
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
 * microphone 的 item 布局
 */
public final class MainMicrophoneTemLayoutBinding implements ViewBinding {
  /**
   * The inflated root, returned unchanged by getRoot and also stored in layout_2.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root view itself, cast to RelativeLayout, so it is
   * the same object as rootView.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final ImageView mainMicrophoneItemBgIv;

  @NonNull
  public final FrameLayout mainMicrophoneItemBottomLayout;

  @NonNull
  public final CheckBox mainMicrophoneItemCb;

  @NonNull
  public final FrameLayout mainMicrophoneItemCbLayout;

  @NonNull
  public final TextView mainMicrophoneItemContentTv;

  @NonNull
  public final RelativeLayout mainMicrophoneItemLayout;

  @NonNull
  public final ImageView mainMicrophoneItemLogoIv;

  @NonNull
  public final FrameLayout mainMicrophoneItemMoreLayout;

  @NonNull
  public final TextView mainMicrophoneItemNameTv;

  @NonNull
  public final ImageView mainMicrophoneItemRxBatteryIv;

  @NonNull
  public final TextView mainMicrophoneItemRxBatteryTx;

  @NonNull
  public final ImageView mainMicrophoneItemTx1BatteryIv;

  @NonNull
  public final TextView mainMicrophoneItemTx1BatteryTv;

  @NonNull
  public final ImageView mainMicrophoneItemTx2BatteryIv;

  @NonNull
  public final TextView mainMicrophoneItemTx2BatteryTv;

  @NonNull
  public final ImageView mainMicrophoneItemUpgradeIv;

  @NonNull
  public final TextView testDeviceTv;

  @NonNull
  public final TextView testHttpTv;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * Several parameters share a type, so the argument order in bind must follow this order exactly
   * or fields get the wrong views silently.
   */
  private MainMicrophoneTemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout2, @NonNull ImageView mainMicrophoneItemBgIv,
      @NonNull FrameLayout mainMicrophoneItemBottomLayout, @NonNull CheckBox mainMicrophoneItemCb,
      @NonNull FrameLayout mainMicrophoneItemCbLayout,
      @NonNull TextView mainMicrophoneItemContentTv,
      @NonNull RelativeLayout mainMicrophoneItemLayout, @NonNull ImageView mainMicrophoneItemLogoIv,
      @NonNull FrameLayout mainMicrophoneItemMoreLayout,
      @NonNull TextView mainMicrophoneItemNameTv,
      @NonNull ImageView mainMicrophoneItemRxBatteryIv,
      @NonNull TextView mainMicrophoneItemRxBatteryTx,
      @NonNull ImageView mainMicrophoneItemTx1BatteryIv,
      @NonNull TextView mainMicrophoneItemTx1BatteryTv,
      @NonNull ImageView mainMicrophoneItemTx2BatteryIv,
      @NonNull TextView mainMicrophoneItemTx2BatteryTv,
      @NonNull ImageView mainMicrophoneItemUpgradeIv, @NonNull TextView testDeviceTv,
      @NonNull TextView testHttpTv) {
    this.rootView = rootView;
    this.layout_2 = layout2;
    this.mainMicrophoneItemBgIv = mainMicrophoneItemBgIv;
    this.mainMicrophoneItemBottomLayout = mainMicrophoneItemBottomLayout;
    this.mainMicrophoneItemCb = mainMicrophoneItemCb;
    this.mainMicrophoneItemCbLayout = mainMicrophoneItemCbLayout;
    this.mainMicrophoneItemContentTv = mainMicrophoneItemContentTv;
    this.mainMicrophoneItemLayout = mainMicrophoneItemLayout;
    this.mainMicrophoneItemLogoIv = mainMicrophoneItemLogoIv;
    this.mainMicrophoneItemMoreLayout = mainMicrophoneItemMoreLayout;
    this.mainMicrophoneItemNameTv = mainMicrophoneItemNameTv;
    this.mainMicrophoneItemRxBatteryIv = mainMicrophoneItemRxBatteryIv;
    this.mainMicrophoneItemRxBatteryTx = mainMicrophoneItemRxBatteryTx;
    this.mainMicrophoneItemTx1BatteryIv = mainMicrophoneItemTx1BatteryIv;
    this.mainMicrophoneItemTx1BatteryTv = mainMicrophoneItemTx1BatteryTv;
    this.mainMicrophoneItemTx2BatteryIv = mainMicrophoneItemTx2BatteryIv;
    this.mainMicrophoneItemTx2BatteryTv = mainMicrophoneItemTx2BatteryTv;
    this.mainMicrophoneItemUpgradeIv = mainMicrophoneItemUpgradeIv;
    this.testDeviceTv = testDeviceTv;
    this.testHttpTv = testHttpTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the item's root are not turned into
   * LayoutParams until some container adds it.
   */
  @NonNull
  public static MainMicrophoneTemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Used when the item goes into a list or other container, with attachToParent usually false so
   * the container can add the root itself.
   */
  @NonNull
  public static MainMicrophoneTemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
    // from the parent's type without adding it yet.
    View root = inflater.inflate(R.layout.main_microphone_tem_layout, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already joined
    // parent.
    return bind(root);
  }

  @NonNull
  public static MainMicrophoneTemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each successful lookup falls through to the next. A null result breaks out with id still
    // holding the view that was not found, so the code after the block knows which one to report.
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view error.
      RelativeLayout layout2 = (RelativeLayout) rootView;

      id = R.id.mainMicrophoneItemBgIv;
      // findChildViewById searches beneath rootView; null means the inflated layout has no view
      // with this id, or that view has a different type than expected.
      ImageView mainMicrophoneItemBgIv = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemBgIv == null) {
        break missingId;
      }

      id = R.id.mainMicrophoneItemBottomLayout;
      FrameLayout mainMicrophoneItemBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemBottomLayout == null) {
        break missingId;
      }

      id = R.id.mainMicrophoneItemCb;
      CheckBox mainMicrophoneItemCb = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemCb == null) {
        break missingId;
      }

      id = R.id.mainMicrophoneItemCbLayout;
      FrameLayout mainMicrophoneItemCbLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemCbLayout == null) {
        break missingId;
      }

      id = R.id.mainMicrophoneItemContentTv;
      TextView mainMicrophoneItemContentTv = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemContentTv == null) {
        break missingId;
      }

      id = R.id.mainMicrophoneItemLayout;
      RelativeLayout mainMicrophoneItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemLayout == null) {
        break missingId;
      }

      id = R.id.mainMicrophoneItemLogoIv;
      ImageView mainMicrophoneItemLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemLogoIv == null) {
        break missingId;
      }

      id = R.id.mainMicrophoneItemMoreLayout;
      FrameLayout mainMicrophoneItemMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemMoreLayout == null) {
        break missingId;
      }

      id = R.id.mainMicrophoneItemNameTv;
      TextView mainMicrophoneItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemNameTv == null) {
        break missingId;
      }

      id = R.id.mainMicrophoneItemRxBatteryIv;
      ImageView mainMicrophoneItemRxBatteryIv = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemRxBatteryIv == null) {
        break missingId;
      }

      id = R.id.mainMicrophoneItemRxBatteryTx;
      TextView mainMicrophoneItemRxBatteryTx = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemRxBatteryTx == null) {
        break missingId;
      }

      id = R.id.mainMicrophoneItemTx1BatteryIv;
      ImageView mainMicrophoneItemTx1BatteryIv = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemTx1BatteryIv == null) {
        break missingId;
      }

      id = R.id.mainMicrophoneItemTx1BatteryTv;
      TextView mainMicrophoneItemTx1BatteryTv = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemTx1BatteryTv == null) {
        break missingId;
      }

      id = R.id.mainMicrophoneItemTx2BatteryIv;
      ImageView mainMicrophoneItemTx2BatteryIv = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemTx2BatteryIv == null) {
        break missingId;
      }

      id = R.id.mainMicrophoneItemTx2BatteryTv;
      TextView mainMicrophoneItemTx2BatteryTv = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemTx2BatteryTv == null) {
        break missingId;
      }

      id = R.id.mainMicrophoneItemUpgradeIv;
      ImageView mainMicrophoneItemUpgradeIv = ViewBindings.findChildViewById(rootView, id);
      if (mainMicrophoneItemUpgradeIv == null) {
        break missingId;
      }

      // The two test views are required like the others; removing either from the layout makes
      // every bind of this item throw.
      id = R.id.testDeviceTv;
      TextView testDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (testDeviceTv == null) {
        break missingId;
      }

      id = R.id.testHttpTv;
      TextView testHttpTv = ViewBindings.findChildViewById(rootView, id);
      if (testHttpTv == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. rootView is cast again for the root
      // field, so layout_2 and rootView end up as one object.
      return new MainMicrophoneTemLayoutBinding((RelativeLayout) rootView, layout2,
          mainMicrophoneItemBgIv, mainMicrophoneItemBottomLayout, mainMicrophoneItemCb,
          mainMicrophoneItemCbLayout, mainMicrophoneItemContentTv, mainMicrophoneItemLayout,
          mainMicrophoneItemLogoIv, mainMicrophoneItemMoreLayout, mainMicrophoneItemNameTv,
          mainMicrophoneItemRxBatteryIv, mainMicrophoneItemRxBatteryTx, mainMicrophoneItemTx1BatteryIv,
          mainMicrophoneItemTx1BatteryTv, mainMicrophoneItemTx2BatteryIv, mainMicrophoneItemTx2BatteryTv,
          mainMicrophoneItemUpgradeIv, testDeviceTv, testHttpTv);
    }
    // For example, if mainMicrophoneItemCb is absent, id still equals R.id.mainMicrophoneItemCb,
    // and getResourceName turns it into a package:id/mainMicrophoneItemCb style name.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups stop at the first gap, so when several views are missing only the earliest in lookup
    // order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
