/*
 * Binds the item_control_menu_hon layout, a LinearLayout root holding an icon, a container, an end
 * view and a text view. inflate builds the tree and calls bind, which checks four ids in order
 * before the private constructor stores them. It shares its ids with the other control-menu
 * bindings, but this variant has no menuStartView.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

import skin.support.widget.SkinCompatTextView;

public final class ItemControlMenuHonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenu;

  /**
   * Typed LinearLayout in this binding; item_control_menu types the same id as RelativeLayout.
   */
  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final View menuEndView;

  /**
   * Assigned as SkinCompatTextView from the skin.support library, so the tv_menu view in this
   * layout must be of that class or bind throws ClassCastException.
   */
  @NonNull
  public final SkinCompatTextView tvMenu;

  private ItemControlMenuHonBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenu,
      @NonNull LinearLayout llMenu, @NonNull View menuEndView, @NonNull SkinCompatTextView tvMenu) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.llMenu = llMenu;
    this.menuEndView = menuEndView;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemControlMenuHonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemControlMenuHonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_control_menu_hon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemControlMenuHonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first missing id. For example, if menuEndView is absent, tv_menu is
    // never searched and the message names menuEndView.
    missingId: {
      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.menuEndView;
      View menuEndView = ViewBindings.findChildViewById(rootView, id);
      if (menuEndView == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      SkinCompatTextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed.
      return new ItemControlMenuHonBinding((LinearLayout) rootView, ivMenu, llMenu, menuEndView,
          tvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
