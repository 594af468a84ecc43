/*
 * Binds the item_pager_title layout, a LinearLayout root holding a nested LinearLayout and a
 * SkinCompatTextView, to two public fields. inflate produces the views, and bind resolves both
 * children by id. If either is absent, bind throws with the missing id's name.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

import skin.support.widget.SkinCompatTextView;

public final class ItemPagerTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child container found by id, separate from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout llIPageTitle;

  @NonNull
  public final SkinCompatTextView tvIPageTitle;

  private ItemPagerTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llIPageTitle, @NonNull SkinCompatTextView tvIPageTitle) {
    this.rootView = rootView;
    this.llIPageTitle = llIPageTitle;
    this.tvIPageTitle = tvIPageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below so the root, not parent, reaches bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_pager_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // ll_i_page_title is looked up first, so if both children are absent the error names it rather
    // than tv_i_page_title.
    missingId: {
      id = R.id.ll_i_page_title;
      LinearLayout llIPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (llIPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_i_page_title;
      // The generic lookup takes its type from this assignment. A view with this id that is not a
      // SkinCompatTextView fails with ClassCastException rather than the missing-view error.
      SkinCompatTextView tvIPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIPageTitle == null) {
        break missingId;
      }

      return new ItemPagerTitleBinding((LinearLayout) rootView, llIPageTitle, tvIPageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
