/*
 * Binds the item_control_menu layout, exposing an icon, a container, two plain spacer-like views
 * and a text view under typed fields. inflate creates the tree, optionally attaches it and
 * delegates to bind. bind resolves each id before the private constructor stores the references.
 * The ids iv_menu, ll_menu and tv_menu recur in the Hon and More menu bindings, but the field
 * types differ between them.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.SelectableTextView;

public final class ItemControlMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenu;

  /**
   * Typed RelativeLayout here, whereas the Hon and More bindings type the same ll_menu id as
   * LinearLayout, so code shared across the three classes cannot treat llMenu as one type.
   */
  @NonNull
  public final RelativeLayout llMenu;

  /**
   * Declared as plain View, so callers get only View methods, such as visibility or background,
   * without a cast.
   */
  @NonNull
  public final View menuEndView;

  @NonNull
  public final View menuStartView;

  /**
   * Assigned as SelectableTextView; the assignment in bind throws ClassCastException if tv_menu is
   * a different class in this layout.
   */
  @NonNull
  public final SelectableTextView tvMenu;

  private ItemControlMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenu,
      @NonNull RelativeLayout llMenu, @NonNull View menuEndView, @NonNull View menuStartView,
      @NonNull SelectableTextView tvMenu) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.llMenu = llMenu;
    this.menuEndView = menuEndView;
    this.menuStartView = menuStartView;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemControlMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemControlMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_control_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemControlMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is iv_menu, ll_menu, menuEndView, menuStartView, tv_menu; the first id not found stops
    // the search and is the one reported.
    missingId: {
      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      RelativeLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.menuEndView;
      View menuEndView = ViewBindings.findChildViewById(rootView, id);
      if (menuEndView == null) {
        break missingId;
      }

      id = R.id.menuStartView;
      View menuStartView = ViewBindings.findChildViewById(rootView, id);
      if (menuStartView == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      SelectableTextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      // Runs only after all five children are found, with the root cast to LinearLayout.
      return new ItemControlMenuBinding((LinearLayout) rootView, ivMenu, llMenu, menuEndView,
          menuStartView, tvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
