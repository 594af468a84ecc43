/*
 * Binds the children of the item_diagram_select_base layout to typed final fields, so callers
 * reach them without repeated lookups. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated root to bind. Both routes end in bind. bind looks
 * up each required child by id in a fixed order and calls the private constructor only after every
 * lookup has succeeded. A missing child makes bind throw a NullPointerException naming that view's
 * resource, so a returned binding has every child field set.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;
import com.fenlerix.bluetoothled.R;

public final class ItemDiagramSelectBaseBinding implements ViewBinding {
  /**
   * This is the view getRoot returns. bind casts the given view to RelativeLayout only after all
   * child lookups pass, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Banner itemDiagramSelectBaseBanner;

  @NonNull
  public final TextView itemDiagramSelectBaseContentTv;

  @NonNull
  public final TextView itemDiagramSelectBaseNameTv;

  @NonNull
  public final NestedScrollView itemDiagramSelectBaseNestedSv;

  @NonNull
  public final LinearLayout itemDiagramSelectBaseNestedSvChildLayout;

  @NonNull
  public final TextView itemDiagramSelectBaseTitleTv;

  /**
   * Holds the view found under id layout. The field name differs from both the id and the
   * constructor parameter, so trace it through R.id.layout, not layout_2.
   */
  @NonNull
  public final LinearLayout layout_2;

  /**
   * Only bind calls this, and only after each argument has been found, so none of the fields
   * receives null.
   */
  private ItemDiagramSelectBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull Banner itemDiagramSelectBaseBanner, @NonNull TextView itemDiagramSelectBaseContentTv,
      @NonNull TextView itemDiagramSelectBaseNameTv,
      @NonNull NestedScrollView itemDiagramSelectBaseNestedSv,
      @NonNull LinearLayout itemDiagramSelectBaseNestedSvChildLayout,
      @NonNull TextView itemDiagramSelectBaseTitleTv, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.itemDiagramSelectBaseBanner = itemDiagramSelectBaseBanner;
    this.itemDiagramSelectBaseContentTv = itemDiagramSelectBaseContentTv;
    this.itemDiagramSelectBaseNameTv = itemDiagramSelectBaseNameTv;
    this.itemDiagramSelectBaseNestedSv = itemDiagramSelectBaseNestedSv;
    this.itemDiagramSelectBaseNestedSvChildLayout = itemDiagramSelectBaseNestedSvChildLayout;
    this.itemDiagramSelectBaseTitleTv = itemDiagramSelectBaseTitleTv;
    this.layout_2 = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container, so the root's own layout_ attributes get no
   * parent to build layout params from. Use the three-argument form when the item goes into a
   * container.
   */
  @NonNull
  public static ItemDiagramSelectBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagramSelectBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false lets the inflater build the parent's layout
    // params while still returning this layout's root, which bind needs. Attaching is then done by
    // addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_diagram_select_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout and fails fast if the layout lacks one of the
   * expected ids.
   */
  @NonNull
  public static ItemDiagramSelectBaseBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Each failed lookup breaks out of this block straight to the throw below and skips the
    // constructor. Lookups stop at the first missing child, so only that one is reported, even if
    // later ones are missing too.
    missingId: {
      id = R.id.itemDiagramSelectBaseBanner;
      Banner itemDiagramSelectBaseBanner = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramSelectBaseBanner == null) {
        break missingId;
      }

      id = R.id.itemDiagramSelectBaseContentTv;
      TextView itemDiagramSelectBaseContentTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramSelectBaseContentTv == null) {
        break missingId;
      }

      id = R.id.itemDiagramSelectBaseNameTv;
      TextView itemDiagramSelectBaseNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramSelectBaseNameTv == null) {
        break missingId;
      }

      id = R.id.itemDiagramSelectBaseNestedSv;
      NestedScrollView itemDiagramSelectBaseNestedSv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramSelectBaseNestedSv == null) {
        break missingId;
      }

      id = R.id.itemDiagramSelectBaseNestedSvChildLayout;
      LinearLayout itemDiagramSelectBaseNestedSvChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramSelectBaseNestedSvChildLayout == null) {
        break missingId;
      }

      id = R.id.itemDiagramSelectBaseTitleTv;
      TextView itemDiagramSelectBaseTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramSelectBaseTitleTv == null) {
        break missingId;
      }

      // The id here is layout. The found view ends up in the field layout_2.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      return new ItemDiagramSelectBaseBinding((RelativeLayout) rootView,
          itemDiagramSelectBaseBanner, itemDiagramSelectBaseContentTv, itemDiagramSelectBaseNameTv,
          itemDiagramSelectBaseNestedSv, itemDiagramSelectBaseNestedSvChildLayout,
          itemDiagramSelectBaseTitleTv, layout);
    }
    // For example, if the banner lookup fails, id still holds R.id.itemDiagramSelectBaseBanner,
    // and getResourceName turns it into that resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
