/*
 * Binds the device_scan_z layout to public fields. Its root is a RelativeLayout whose ten named
 * children include a blurred bottom background, a rounded frame, a check box and a skin-aware
 * card. Both inflate overloads end in bind, which walks the ten ids in declaration order and
 * returns only when all of them are found. Otherwise it throws a NullPointerException naming the
 * first missing one. relativeItem is found among the root's descendants, so it is a separate view
 * from the root that getRoot returns.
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

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;
import com.fenlerix.bluetoothled.R;

import eightbitlab.com.blurview.BlurView;

import skin.support.widget.SkinCompatCardView;

/**
 * Each field refers to a view inside rootView, so holding the binding keeps the whole view tree
 * reachable.
 */
public final class DeviceScanZBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addScanLightItemBgIv;

  @NonNull
  public final BlurView addScanLightItemBottomBgView;

  @NonNull
  public final QMUIRoundFrameLayout addScanLightItemBottomLayout;

  @NonNull
  public final FrameLayout addScanLightItemCbLayout;

  @NonNull
  public final TextView addScanLightItemContentTv;

  @NonNull
  public final ImageView addScanLightItemLogoIv;

  @NonNull
  public final TextView addScanLightItemNameTv;

  @NonNull
  public final CheckBox addScanLightItemSelectCb;

  @NonNull
  public final SkinCompatCardView myCardView;

  @NonNull
  public final RelativeLayout relativeItem;

  private DeviceScanZBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addScanLightItemBgIv,
      @NonNull BlurView addScanLightItemBottomBgView,
      @NonNull QMUIRoundFrameLayout addScanLightItemBottomLayout,
      @NonNull FrameLayout addScanLightItemCbLayout, @NonNull TextView addScanLightItemContentTv,
      @NonNull ImageView addScanLightItemLogoIv, @NonNull TextView addScanLightItemNameTv,
      @NonNull CheckBox addScanLightItemSelectCb, @NonNull SkinCompatCardView myCardView,
      @NonNull RelativeLayout relativeItem) {
    this.rootView = rootView;
    this.addScanLightItemBgIv = addScanLightItemBgIv;
    this.addScanLightItemBottomBgView = addScanLightItemBottomBgView;
    this.addScanLightItemBottomLayout = addScanLightItemBottomLayout;
    this.addScanLightItemCbLayout = addScanLightItemCbLayout;
    this.addScanLightItemContentTv = addScanLightItemContentTv;
    this.addScanLightItemLogoIv = addScanLightItemLogoIv;
    this.addScanLightItemNameTv = addScanLightItemNameTv;
    this.addScanLightItemSelectCb = addScanLightItemSelectCb;
    this.myCardView = myCardView;
    this.relativeItem = relativeItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceScanZBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attach, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceScanZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; parent, when given, only shapes the root's layout
    // params. attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.device_scan_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceScanZBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.addScanLightItemBgIv;
      // Each lookup sets id first, and on a null result the break leaves id naming that view. So
      // with addScanLightItemBgIv absent the message names it, even if later views are missing
      // too.
      ImageView addScanLightItemBgIv = ViewBindings.findChildViewById(rootView, id);
      if (addScanLightItemBgIv == null) {
        break missingId;
      }

      id = R.id.addScanLightItemBottomBgView;
      BlurView addScanLightItemBottomBgView = ViewBindings.findChildViewById(rootView, id);
      if (addScanLightItemBottomBgView == null) {
        break missingId;
      }

      id = R.id.addScanLightItemBottomLayout;
      // This id must hold the QMUI rounded frame class or a subclass; a plain FrameLayout raises
      // ClassCastException at this assignment.
      QMUIRoundFrameLayout addScanLightItemBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (addScanLightItemBottomLayout == null) {
        break missingId;
      }

      id = R.id.addScanLightItemCbLayout;
      FrameLayout addScanLightItemCbLayout = ViewBindings.findChildViewById(rootView, id);
      if (addScanLightItemCbLayout == null) {
        break missingId;
      }

      id = R.id.addScanLightItemContentTv;
      TextView addScanLightItemContentTv = ViewBindings.findChildViewById(rootView, id);
      if (addScanLightItemContentTv == null) {
        break missingId;
      }

      id = R.id.addScanLightItemLogoIv;
      ImageView addScanLightItemLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (addScanLightItemLogoIv == null) {
        break missingId;
      }

      id = R.id.addScanLightItemNameTv;
      TextView addScanLightItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (addScanLightItemNameTv == null) {
        break missingId;
      }

      id = R.id.addScanLightItemSelectCb;
      CheckBox addScanLightItemSelectCb = ViewBindings.findChildViewById(rootView, id);
      if (addScanLightItemSelectCb == null) {
        break missingId;
      }

      id = R.id.myCardView;
      // The card is typed as the skin-aware card view, unlike the androidx CardView bound under
      // the same id in the device item binding.
      SkinCompatCardView myCardView = ViewBindings.findChildViewById(rootView, id);
      if (myCardView == null) {
        break missingId;
      }

      id = R.id.relative_item;
      // The Java field relativeItem maps to the resource id relative_item, so the lookup depends
      // on that exact id name in the layout.
      RelativeLayout relativeItem = ViewBindings.findChildViewById(rootView, id);
      if (relativeItem == null) {
        break missingId;
      }

      // The cast to RelativeLayout assumes that is the layout's root element; another root type
      // throws ClassCastException.
      return new DeviceScanZBinding((RelativeLayout) rootView, addScanLightItemBgIv,
          addScanLightItemBottomBgView, addScanLightItemBottomLayout, addScanLightItemCbLayout,
          addScanLightItemContentTv, addScanLightItemLogoIv, addScanLightItemNameTv,
          addScanLightItemSelectCb, myCardView, relativeItem);
    }
    // The message is the fixed prefix followed by the package:id/entry name, for example ending in
    // id/relative_item when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
