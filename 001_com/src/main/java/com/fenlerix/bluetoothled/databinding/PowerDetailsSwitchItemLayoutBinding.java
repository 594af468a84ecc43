/*
 * Binds power_details_switch_item_layout, a LinearLayout root whose children include a CheckBox, a
 * FrameLayout, three LinearLayouts and four TextViews, to final, typed fields. All nine children
 * are found by id in bind. The root is not looked up; it is cast and stored twice, as the private
 * rootView and the public layout_2. Both inflate methods end in bind, and the private constructor
 * runs only after every lookup has succeeded, so no field is ever null.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class PowerDetailsSwitchItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; the constructor receives it under the parameter name layout, and
   * bind takes it by casting the root.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final CheckBox powerDetailsChild2ItemCb;

  @NonNull
  public final FrameLayout powerDetailsChild2ItemCbLayout;

  @NonNull
  public final LinearLayout powerDetailsChild2ItemPowerLayout;

  @NonNull
  public final TextView powerDetailsChild2ItemPowerTv;

  @NonNull
  public final LinearLayout powerDetailsChild2ItemStateLayout;

  @NonNull
  public final TextView powerDetailsChild2ItemStateTv;

  @NonNull
  public final TextView powerDetailsChild2ItemTitleTv;

  @NonNull
  public final LinearLayout powerDetailsChild2ItemVoltageLayout;

  @NonNull
  public final TextView powerDetailsChild2ItemVoltageTv;

  /**
   * Argument order must match the call in bind: root first, then layout_2, then the nine children.
   * Several arguments share a type, so swapping two LinearLayout or TextView arguments would still
   * compile but bind the wrong views.
   */
  private PowerDetailsSwitchItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull CheckBox powerDetailsChild2ItemCb,
      @NonNull FrameLayout powerDetailsChild2ItemCbLayout,
      @NonNull LinearLayout powerDetailsChild2ItemPowerLayout,
      @NonNull TextView powerDetailsChild2ItemPowerTv,
      @NonNull LinearLayout powerDetailsChild2ItemStateLayout,
      @NonNull TextView powerDetailsChild2ItemStateTv,
      @NonNull TextView powerDetailsChild2ItemTitleTv,
      @NonNull LinearLayout powerDetailsChild2ItemVoltageLayout,
      @NonNull TextView powerDetailsChild2ItemVoltageTv) {
    this.rootView = rootView;
    this.layout_2 = layout;
    this.powerDetailsChild2ItemCb = powerDetailsChild2ItemCb;
    this.powerDetailsChild2ItemCbLayout = powerDetailsChild2ItemCbLayout;
    this.powerDetailsChild2ItemPowerLayout = powerDetailsChild2ItemPowerLayout;
    this.powerDetailsChild2ItemPowerTv = powerDetailsChild2ItemPowerTv;
    this.powerDetailsChild2ItemStateLayout = powerDetailsChild2ItemStateLayout;
    this.powerDetailsChild2ItemStateTv = powerDetailsChild2ItemStateTv;
    this.powerDetailsChild2ItemTitleTv = powerDetailsChild2ItemTitleTv;
    this.powerDetailsChild2ItemVoltageLayout = powerDetailsChild2ItemVoltageLayout;
    this.powerDetailsChild2ItemVoltageTv = powerDetailsChild2ItemVoltageTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowerDetailsSwitchItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowerDetailsSwitchItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent so the root gets layout params, but never attached here; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.power_details_switch_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowerDetailsSwitchItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // The cast runs first and without a null check, because the root is the layout; a root of
      // another type throws ClassCastException before any child is searched.
      LinearLayout layout2 = (LinearLayout) rootView;

      id = R.id.powerDetailsChild2ItemCb;
      CheckBox powerDetailsChild2ItemCb = ViewBindings.findChildViewById(rootView, id);
      if (powerDetailsChild2ItemCb == null) {
        break missingId;
      }

      id = R.id.powerDetailsChild2ItemCbLayout;
      FrameLayout powerDetailsChild2ItemCbLayout = ViewBindings.findChildViewById(rootView, id);
      if (powerDetailsChild2ItemCbLayout == null) {
        break missingId;
      }

      id = R.id.powerDetailsChild2ItemPowerLayout;
      // Each container and its value TextView are separate lookups, so a layout that keeps the
      // text but drops the container id still fails here.
      LinearLayout powerDetailsChild2ItemPowerLayout = ViewBindings.findChildViewById(rootView, id);
      if (powerDetailsChild2ItemPowerLayout == null) {
        break missingId;
      }

      id = R.id.powerDetailsChild2ItemPowerTv;
      TextView powerDetailsChild2ItemPowerTv = ViewBindings.findChildViewById(rootView, id);
      if (powerDetailsChild2ItemPowerTv == null) {
        break missingId;
      }

      id = R.id.powerDetailsChild2ItemStateLayout;
      LinearLayout powerDetailsChild2ItemStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (powerDetailsChild2ItemStateLayout == null) {
        break missingId;
      }

      id = R.id.powerDetailsChild2ItemStateTv;
      TextView powerDetailsChild2ItemStateTv = ViewBindings.findChildViewById(rootView, id);
      if (powerDetailsChild2ItemStateTv == null) {
        break missingId;
      }

      id = R.id.powerDetailsChild2ItemTitleTv;
      TextView powerDetailsChild2ItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (powerDetailsChild2ItemTitleTv == null) {
        break missingId;
      }

      id = R.id.powerDetailsChild2ItemVoltageLayout;
      LinearLayout powerDetailsChild2ItemVoltageLayout = ViewBindings.findChildViewById(rootView, id);
      if (powerDetailsChild2ItemVoltageLayout == null) {
        break missingId;
      }

      id = R.id.powerDetailsChild2ItemVoltageTv;
      TextView powerDetailsChild2ItemVoltageTv = ViewBindings.findChildViewById(rootView, id);
      if (powerDetailsChild2ItemVoltageTv == null) {
        break missingId;
      }

      // rootView and layout2 are passed as the same instance.
      return new PowerDetailsSwitchItemLayoutBinding((LinearLayout) rootView, layout2,
          powerDetailsChild2ItemCb, powerDetailsChild2ItemCbLayout,
          powerDetailsChild2ItemPowerLayout, powerDetailsChild2ItemPowerTv,
          powerDetailsChild2ItemStateLayout, powerDetailsChild2ItemStateTv,
          powerDetailsChild2ItemTitleTv, powerDetailsChild2ItemVoltageLayout,
          powerDetailsChild2ItemVoltageTv);
    }
    // If only the voltage text is missing, the eight earlier lookups succeed and id ends as
    // R.id.powerDetailsChild2ItemVoltageTv, whose resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
