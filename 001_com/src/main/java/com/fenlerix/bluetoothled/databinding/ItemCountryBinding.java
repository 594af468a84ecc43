/*
 * Binds the item_country layout, exposing a divider view, a Space and two TextViews for a
 * country's title and name. inflate builds the tree and passes it to bind, which looks up four ids
 * in order and passes them to the private constructor. A missing id stops binding with an
 * exception that names it.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available on it without a
   * cast.
   */
  @NonNull
  public final View divderLine;

  /**
   * A Space draws nothing, so its effect on the row comes only from its size and visibility.
   */
  @NonNull
  public final Space oneSpace;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvCountryTitle;

  private ItemCountryBinding(@NonNull LinearLayout rootView, @NonNull View divderLine,
      @NonNull Space oneSpace, @NonNull TextView tvCountryName,
      @NonNull TextView tvCountryTitle) {
    this.rootView = rootView;
    this.divderLine = divderLine;
    this.oneSpace = oneSpace;
    this.tvCountryName = tvCountryName;
    this.tvCountryTitle = tvCountryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // divder_line is checked first, so if several ids are missing the message names that one.
    missingId: {
      id = R.id.divder_line;
      View divderLine = ViewBindings.findChildViewById(rootView, id);
      if (divderLine == null) {
        break missingId;
      }

      id = R.id.oneSpace;
      Space oneSpace = ViewBindings.findChildViewById(rootView, id);
      if (oneSpace == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tv_country_title;
      TextView tvCountryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryTitle == null) {
        break missingId;
      }

      // Reached only when all four children are found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemCountryBinding((LinearLayout) rootView, divderLine, oneSpace, tvCountryName,
          tvCountryTitle);
    }
    // For example, a layout without tv_country_title yields a message ending in
    // id/tv_country_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
