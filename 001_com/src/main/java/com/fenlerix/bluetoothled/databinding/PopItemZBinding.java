/*
 * Gives typed, non-null access to the views of the pop_item_z layout, whose root is a
 * RelativeLayout. Both inflate overloads create that layout detached, add it to the parent only
 * when asked, and pass the root to bind. bind resolves each required child by id and stops at the
 * first one it cannot find, throwing an exception that names it. It also works on a root inflated
 * elsewhere, as long as that root is a RelativeLayout. Every field is final, so a binding always
 * points at one view tree.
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

public final class PopItemZBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  /**
   * relativeScenes is not a child at all: bind fills it from the root, so it and getRoot() are the
   * same RelativeLayout object.
   */
  @NonNull
  public final RelativeLayout relativeScenes;

  @NonNull
  public final RelativeLayout relativeTop;

  @NonNull
  public final TextView tvItemClassNum;

  @NonNull
  public final TextView tvItemDeviceNum;

  @NonNull
  public final TextView tvItemGroupNum;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  private PopItemZBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull RelativeLayout relativeScenes,
      @NonNull RelativeLayout relativeTop, @NonNull TextView tvItemClassNum,
      @NonNull TextView tvItemDeviceNum, @NonNull TextView tvItemGroupNum,
      @NonNull TextView tvItemName, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.relativeScenes = relativeScenes;
    this.relativeTop = relativeTop;
    this.tvItemClassNum = tvItemClassNum;
    this.tvItemDeviceNum = tvItemDeviceNum;
    this.tvItemGroupNum = tvItemGroupNum;
    this.tvItemName = tvItemName;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopItemZBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and stays unattached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopItemZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachment off lets the inflater build the root's layout params
    // for that parent type, but the view is not yet attached. parent must be non-null when
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.pop_item_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopItemZBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id into id before searching, so a break leaves id holding the first
    // missing view's id. For example, if iv1 is found but iv2 is not, id equals R.id.iv2 and the
    // lookups for iv3 onward never run.
    missingId: {
      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      // findChildViewById only matches views below the root, never the root itself, so the root is
      // cast directly instead of being looked up. A root that is not a RelativeLayout fails here
      // with a ClassCastException.
      RelativeLayout relativeScenes = (RelativeLayout) rootView;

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

      id = R.id.tv_item_device_num;
      TextView tvItemDeviceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDeviceNum == null) {
        break missingId;
      }

      id = R.id.tv_item_group_num;
      TextView tvItemGroupNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemGroupNum == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new PopItemZBinding((RelativeLayout) rootView, iv1, iv2, iv3, relativeScenes,
          relativeTop, tvItemClassNum, tvItemDeviceNum, tvItemGroupNum, tvItemName, view1, view2);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, so the
    // message shows a readable view id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
