/*
 * Binds the pop_power_drawer_item layout: a LinearLayout root holding a title, a content text, and
 * two image views. inflate creates the layout detached, optionally adds it to the given parent,
 * and passes the root to bind. bind resolves the four children by id in order and throws, naming
 * the first one absent. bind also stores the root a second time as relativeScenes.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class PopPowerDrawerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView popPowerDrawerItemContentIv;

  @NonNull
  public final TextView popPowerDrawerItemContentTv;

  @NonNull
  public final ImageView popPowerDrawerItemIconIv;

  @NonNull
  public final TextView popPowerDrawerItemTitleTv;

  /**
   * Despite its name, this is a LinearLayout, and it is the root view itself rather than a child.
   */
  @NonNull
  public final LinearLayout relativeScenes;

  private PopPowerDrawerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView popPowerDrawerItemContentIv, @NonNull TextView popPowerDrawerItemContentTv,
      @NonNull ImageView popPowerDrawerItemIconIv, @NonNull TextView popPowerDrawerItemTitleTv,
      @NonNull LinearLayout relativeScenes) {
    this.rootView = rootView;
    this.popPowerDrawerItemContentIv = popPowerDrawerItemContentIv;
    this.popPowerDrawerItemContentTv = popPowerDrawerItemContentTv;
    this.popPowerDrawerItemIconIv = popPowerDrawerItemIconIv;
    this.popPowerDrawerItemTitleTv = popPowerDrawerItemTitleTv;
    this.relativeScenes = relativeScenes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPowerDrawerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPowerDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.pop_power_drawer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPowerDrawerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four children are checked in the order content image, content text, icon image, title
    // text. A break leaves the failing view's id in id.
    missingId: {
      id = R.id.popPowerDrawerItemContentIv;
      ImageView popPowerDrawerItemContentIv = ViewBindings.findChildViewById(rootView, id);
      if (popPowerDrawerItemContentIv == null) {
        break missingId;
      }

      id = R.id.popPowerDrawerItemContentTv;
      TextView popPowerDrawerItemContentTv = ViewBindings.findChildViewById(rootView, id);
      if (popPowerDrawerItemContentTv == null) {
        break missingId;
      }

      id = R.id.popPowerDrawerItemIconIv;
      ImageView popPowerDrawerItemIconIv = ViewBindings.findChildViewById(rootView, id);
      if (popPowerDrawerItemIconIv == null) {
        break missingId;
      }

      id = R.id.popPowerDrawerItemTitleTv;
      TextView popPowerDrawerItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (popPowerDrawerItemTitleTv == null) {
        break missingId;
      }

      // The root cannot be found with findChildViewById, which searches only below it, so it is
      // cast directly. A non-LinearLayout root throws a ClassCastException.
      LinearLayout relativeScenes = (LinearLayout) rootView;

      // The same root object is passed twice, once as rootView and once as relativeScenes.
      return new PopPowerDrawerItemBinding((LinearLayout) rootView, popPowerDrawerItemContentIv,
          popPowerDrawerItemContentTv, popPowerDrawerItemIconIv, popPowerDrawerItemTitleTv,
          relativeScenes);
    }
    // The id is resolved to its full resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
