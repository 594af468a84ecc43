/*
 * Binds the item_control_menu_more layout, exposing its icon, container and text view as typed
 * fields. inflate creates the tree and calls bind, which resolves three ids in order and throws on
 * the first one that is missing. This is the smallest of the three control-menu bindings, with no
 * end or start view.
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
import com.fenlerix.bluetoothled.util.view.BreakTextView;

public final class ItemControlMenuMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final LinearLayout llMenu;

  /**
   * Assigned as BreakTextView, a custom view class from the app's util package, so bind throws
   * ClassCastException if tv_menu is another class here.
   */
  @NonNull
  public final BreakTextView tvMenu;

  private ItemControlMenuMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenu,
      @NonNull LinearLayout llMenu, @NonNull BreakTextView tvMenu) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.llMenu = llMenu;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemControlMenuMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemControlMenuMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; if attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.item_control_menu_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemControlMenuMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The same id variable serves all three lookups, which lets the code after the block name
    // whichever one failed.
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

      id = R.id.tv_menu;
      BreakTextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the return type of getRoot.
      return new ItemControlMenuMoreBinding((LinearLayout) rootView, ivMenu, llMenu, tvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
