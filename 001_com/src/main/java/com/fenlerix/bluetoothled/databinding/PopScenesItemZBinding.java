/*
 * Wraps the pop_scenes_item_z layout in an object that holds a typed reference to each of its
 * named views, so callers read public final fields instead of calling findViewById. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up thirteen child views by
 * id, takes relativeScenes from the root itself, and hands all of them to the private constructor.
 * After construction nothing changes, and bind either returns a complete binding or throws, so no
 * field is ever null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class PopScenesItemZBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot(), which narrows the interface's View return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemClassNumIv;

  @NonNull
  public final ImageView itemNumIv;

  @NonNull
  public final ImageView ivDeviceKind;

  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout linearScenes;

  @NonNull
  public final ImageView popItemDeviceIv;

  /**
   * Not a child view: bind stores the root here, so this field and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout relativeScenes;

  @NonNull
  public final RelativeLayout relativeTop;

  @NonNull
  public final TextView tvItemClassNum;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemNum;

  @NonNull
  public final TextView tvPopItemDevice;

  @NonNull
  public final LinearLayout tvPopItemDeviceLayout;

  @NonNull
  public final TextView tvPopItemElect;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is already
   * known to be non-null.
   */
  private PopScenesItemZBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemClassNumIv,
      @NonNull ImageView itemNumIv, @NonNull ImageView ivDeviceKind, @NonNull View line1,
      @NonNull LinearLayout linearScenes, @NonNull ImageView popItemDeviceIv,
      @NonNull LinearLayout relativeScenes, @NonNull RelativeLayout relativeTop,
      @NonNull TextView tvItemClassNum, @NonNull TextView tvItemName, @NonNull TextView tvItemNum,
      @NonNull TextView tvPopItemDevice, @NonNull LinearLayout tvPopItemDeviceLayout,
      @NonNull TextView tvPopItemElect) {
    this.rootView = rootView;
    this.itemClassNumIv = itemClassNumIv;
    this.itemNumIv = itemNumIv;
    this.ivDeviceKind = ivDeviceKind;
    this.line1 = line1;
    this.linearScenes = linearScenes;
    this.popItemDeviceIv = popItemDeviceIv;
    this.relativeScenes = relativeScenes;
    this.relativeTop = relativeTop;
    this.tvItemClassNum = tvItemClassNum;
    this.tvItemName = tvItemName;
    this.tvItemNum = tvItemNum;
    this.tvPopItemDevice = tvPopItemDevice;
    this.tvPopItemDeviceLayout = tvPopItemDeviceLayout;
    this.tvPopItemElect = tvPopItemElect;
  }

  /**
   * When inflate ran with attachToParent false, this root is not in any hierarchy yet, and the
   * caller must add it to a parent or window before it is shown.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes have no parent ViewGroup to build
   * LayoutParams from; use the three-argument form when the destination is known.
   */
  @NonNull
  public static PopScenesItemZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent with attachToParent false still lets the inflater build LayoutParams of the
   * parent's type. attachToParent true with a null parent throws at parent.addView.
   */
  @NonNull
  public static PopScenesItemZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent; bind needs that root, and attaching is done separately by addView.
    View root = inflater.inflate(R.layout.pop_scenes_item_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopScenesItemZBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labelled block to the error code below it; when every
    // lookup succeeds, the method returns inside the block and that code never runs.
    missingId: {
      id = R.id.item_class_num_iv;
      ImageView itemClassNumIv = ViewBindings.findChildViewById(rootView, id);
      if (itemClassNumIv == null) {
        break missingId;
      }

      id = R.id.item_num_iv;
      ImageView itemNumIv = ViewBindings.findChildViewById(rootView, id);
      if (itemNumIv == null) {
        break missingId;
      }

      id = R.id.iv_device_kind;
      ImageView ivDeviceKind = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceKind == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.linear_scenes;
      LinearLayout linearScenes = ViewBindings.findChildViewById(rootView, id);
      if (linearScenes == null) {
        break missingId;
      }

      id = R.id.pop_item_device_iv;
      ImageView popItemDeviceIv = ViewBindings.findChildViewById(rootView, id);
      if (popItemDeviceIv == null) {
        break missingId;
      }

      // relativeScenes is not looked up; the root is used for it directly. A root that is not a
      // LinearLayout throws ClassCastException here, after six lookups have passed and before the
      // remaining seven run.
      LinearLayout relativeScenes = (LinearLayout) rootView;

      id = R.id.relative_top;
      RelativeLayout relativeTop = ViewBindings.findChildViewById(rootView, id);
      if (relativeTop == null) {
        break missingId;
      }

      id = R.id.tv_item_class_num;
      TextView tvItemClassNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemClassNum == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_num;
      TextView tvItemNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNum == null) {
        break missingId;
      }

      id = R.id.tv_pop_item_device;
      TextView tvPopItemDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvPopItemDevice == null) {
        break missingId;
      }

      id = R.id.tv_pop_item_device_layout;
      LinearLayout tvPopItemDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvPopItemDeviceLayout == null) {
        break missingId;
      }

      id = R.id.tv_pop_item_elect;
      TextView tvPopItemElect = ViewBindings.findChildViewById(rootView, id);
      if (tvPopItemElect == null) {
        break missingId;
      }

      // Lookups run in a fixed order and the first miss ends the method. For example, if
      // tv_item_name and tv_pop_item_elect are both absent, only tv_item_name is named in the
      // exception.
      return new PopScenesItemZBinding((LinearLayout) rootView, itemClassNumIv, itemNumIv,
          ivDeviceKind, line1, linearScenes, popItemDeviceIv, relativeScenes, relativeTop,
          tvItemClassNum, tvItemName, tvItemNum, tvPopItemDevice, tvPopItemDeviceLayout,
          tvPopItemElect);
    }
    // Turns the numeric id into its package:type/entry resource name, such as
    // com.fenlerix.bluetoothled:id/tv_item_num, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout must contain every id checked above; if any one is missing, every call to bind
    // fails here, and callers never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
