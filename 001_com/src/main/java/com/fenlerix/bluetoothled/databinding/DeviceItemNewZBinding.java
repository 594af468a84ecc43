/*
 * Binds the fourteen named child views of the device_item_new_z layout, whose root is a
 * RelativeLayout, into public final fields. Both inflate overloads end in bind, which looks up the
 * children one by one in a fixed order. bind either returns a binding with every field filled or
 * throws a NullPointerException naming the first id it could not find. The children include a
 * BlurView, a skin-aware text view and a CardView, so the views under those ids in the layout must
 * be of those classes or their subclasses.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

import eightbitlab.com.blurview.BlurView;

import skin.support.widget.SkinCompatTextView;

/**
 * Callers reach the item's views through these fields instead of searching by id. Each field
 * refers to a view inside rootView, so changes made through it show in the inflated item.
 */
public final class DeviceItemNewZBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout mainItemLightMoreLayout;

  @NonNull
  public final ImageView mainLightItemBgIv;

  @NonNull
  public final BlurView mainLightItemBottomBgView;

  @NonNull
  public final FrameLayout mainLightItemBottomLayout;

  @NonNull
  public final FrameLayout mainLightItemCbLayout;

  @NonNull
  public final TextView mainLightItemContentTv;

  @NonNull
  public final ImageView mainLightItemLogoIv;

  @NonNull
  public final SkinCompatTextView mainLightItemNameTv;

  @NonNull
  public final TextView mainLightItemSceneNameTv;

  @NonNull
  public final CheckBox mainLightItemSwitchCb;

  @NonNull
  public final FrameLayout mainLightItemSwitchCbLayout;

  @NonNull
  public final ImageView mainLightItemUpgradeIv;

  @NonNull
  public final CardView myCardView;

  @NonNull
  public final CheckBox scenesDetailsItemSelectCb;

  /**
   * The constructor is private and called only from bind after every lookup has succeeded, so none
   * of its arguments is null.
   */
  private DeviceItemNewZBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout mainItemLightMoreLayout, @NonNull ImageView mainLightItemBgIv,
      @NonNull BlurView mainLightItemBottomBgView,
      @NonNull FrameLayout mainLightItemBottomLayout,
      @NonNull FrameLayout mainLightItemCbLayout, @NonNull TextView mainLightItemContentTv,
      @NonNull ImageView mainLightItemLogoIv, @NonNull SkinCompatTextView mainLightItemNameTv,
      @NonNull TextView mainLightItemSceneNameTv, @NonNull CheckBox mainLightItemSwitchCb,
      @NonNull FrameLayout mainLightItemSwitchCbLayout,
      @NonNull ImageView mainLightItemUpgradeIv, @NonNull CardView myCardView,
      @NonNull CheckBox scenesDetailsItemSelectCb) {
    this.rootView = rootView;
    this.mainItemLightMoreLayout = mainItemLightMoreLayout;
    this.mainLightItemBgIv = mainLightItemBgIv;
    this.mainLightItemBottomBgView = mainLightItemBottomBgView;
    this.mainLightItemBottomLayout = mainLightItemBottomLayout;
    this.mainLightItemCbLayout = mainLightItemCbLayout;
    this.mainLightItemContentTv = mainLightItemContentTv;
    this.mainLightItemLogoIv = mainLightItemLogoIv;
    this.mainLightItemNameTv = mainLightItemNameTv;
    this.mainLightItemSceneNameTv = mainLightItemSceneNameTv;
    this.mainLightItemSwitchCb = mainLightItemSwitchCb;
    this.mainLightItemSwitchCbLayout = mainLightItemSwitchCbLayout;
    this.mainLightItemUpgradeIv = mainLightItemUpgradeIv;
    this.myCardView = myCardView;
    this.scenesDetailsItemSelectCb = scenesDetailsItemSelectCb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout itself, which is the view to place in a list or container; the
    // narrower return type saves callers a cast.
    return rootView;
  }

  @NonNull
  public static DeviceItemNewZBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout params; use the
    // three-argument form with a parent when those matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemNewZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching is done by addView. A null parent
    // together with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.device_item_new_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemNewZBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.mainItemLightMoreLayout;
      // Each lookup reassigns id before searching, which is what lets the failure path report the
      // right name.
      FrameLayout mainItemLightMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainItemLightMoreLayout == null) {
        break missingId;
      }

      id = R.id.mainLightItemBgIv;
      ImageView mainLightItemBgIv = ViewBindings.findChildViewById(rootView, id);
      if (mainLightItemBgIv == null) {
        break missingId;
      }

      id = R.id.mainLightItemBottomBgView;
      BlurView mainLightItemBottomBgView = ViewBindings.findChildViewById(rootView, id);
      if (mainLightItemBottomBgView == null) {
        break missingId;
      }

      id = R.id.mainLightItemBottomLayout;
      FrameLayout mainLightItemBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLightItemBottomLayout == null) {
        break missingId;
      }

      id = R.id.mainLightItemCbLayout;
      FrameLayout mainLightItemCbLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLightItemCbLayout == null) {
        break missingId;
      }

      id = R.id.mainLightItemContentTv;
      TextView mainLightItemContentTv = ViewBindings.findChildViewById(rootView, id);
      if (mainLightItemContentTv == null) {
        break missingId;
      }

      id = R.id.mainLightItemLogoIv;
      ImageView mainLightItemLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (mainLightItemLogoIv == null) {
        break missingId;
      }

      id = R.id.mainLightItemNameTv;
      // The name view must be a SkinCompatTextView, not just a TextView. A plain TextView under
      // this id fails the assignment with ClassCastException and never reaches the missing-view
      // message.
      SkinCompatTextView mainLightItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mainLightItemNameTv == null) {
        break missingId;
      }

      id = R.id.mainLightItemSceneNameTv;
      TextView mainLightItemSceneNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mainLightItemSceneNameTv == null) {
        break missingId;
      }

      id = R.id.mainLightItemSwitchCb;
      CheckBox mainLightItemSwitchCb = ViewBindings.findChildViewById(rootView, id);
      if (mainLightItemSwitchCb == null) {
        break missingId;
      }

      id = R.id.mainLightItemSwitchCbLayout;
      FrameLayout mainLightItemSwitchCbLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLightItemSwitchCbLayout == null) {
        break missingId;
      }

      id = R.id.mainLightItemUpgradeIv;
      ImageView mainLightItemUpgradeIv = ViewBindings.findChildViewById(rootView, id);
      if (mainLightItemUpgradeIv == null) {
        break missingId;
      }

      id = R.id.myCardView;
      // Here myCardView is an androidx CardView, while the scan item binding expects a skin-aware
      // card view under the same id name, so the two layouts' cards are not interchangeable.
      CardView myCardView = ViewBindings.findChildViewById(rootView, id);
      if (myCardView == null) {
        break missingId;
      }

      id = R.id.scenesDetailsItemSelectCb;
      // This is the last lookup: if only this view is absent, all thirteen earlier views were
      // found and the error names scenesDetailsItemSelectCb.
      CheckBox scenesDetailsItemSelectCb = ViewBindings.findChildViewById(rootView, id);
      if (scenesDetailsItemSelectCb == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new DeviceItemNewZBinding((RelativeLayout) rootView, mainItemLightMoreLayout,
          mainLightItemBgIv, mainLightItemBottomBgView, mainLightItemBottomLayout,
          mainLightItemCbLayout, mainLightItemContentTv, mainLightItemLogoIv, mainLightItemNameTv,
          mainLightItemSceneNameTv, mainLightItemSwitchCb, mainLightItemSwitchCbLayout,
          mainLightItemUpgradeIv, myCardView, scenesDetailsItemSelectCb);
    }
    // For a missing upgrade icon, id equals R.id.mainLightItemUpgradeIv, so the message ends with
    // id/mainLightItemUpgradeIv after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
