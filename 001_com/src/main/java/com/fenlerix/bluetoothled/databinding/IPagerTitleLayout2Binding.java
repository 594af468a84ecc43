/*
 * Binds the i_pager_title_layout2 layout: a LinearLayout root holding a nested LinearLayout and a
 * skin-support text view. Callers inflate it, optionally attaching it to a parent, or pass an
 * existing view to bind, which must find both children before it builds the object.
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

public final class IPagerTitleLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout, separate from the root even though both share the type. The root is
   * returned only by getRoot.
   */
  @NonNull
  public final LinearLayout llIPageTitle;

  /**
   * Typed as the skin.support text view subclass, so its extra methods are available without a
   * cast.
   */
  @NonNull
  public final SkinCompatTextView tvIPageTitle;

  private IPagerTitleLayout2Binding(@NonNull LinearLayout rootView,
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
  public static IPagerTitleLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IPagerTitleLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's root and not the parent;
    // the optional parent only provides LayoutParams.
    View root = inflater.inflate(R.layout.i_pager_title_layout2, parent, false);
    // When this flag is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IPagerTitleLayout2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The layout child is checked first, so if both are absent, the reported ID is
    // ll_i_page_title.
    missingId: {
      id = R.id.ll_i_page_title;
      LinearLayout llIPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (llIPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_i_page_title;
      SkinCompatTextView tvIPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIPageTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both lookups succeed, and it throws
      // ClassCastException for any other root type.
      return new IPagerTitleLayout2Binding((LinearLayout) rootView, llIPageTitle, tvIPageTitle);
    }
    // Reached only through a break; getResourceName expands the stored ID, and no binding is
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
