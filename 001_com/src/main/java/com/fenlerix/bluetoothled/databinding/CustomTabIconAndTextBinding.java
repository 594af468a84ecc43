/*
 * Holds the views of the custom_tab_icon_and_text layout: a LinearLayout root with a background
 * view, a tintable icon and a selectable text. inflate builds the layout and hands its root to
 * bind, which resolves the three children by id in turn and throws on the first one missing.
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
import com.fenlerix.bluetoothled.util.view.SelectableTextView;
import com.fenlerix.bluetoothled.util.view.TintableImageView;

public final class CustomTabIconAndTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View customTabBg;

  @NonNull
  public final TintableImageView customTabIcon;

  @NonNull
  public final SelectableTextView customTabText;

  private CustomTabIconAndTextBinding(@NonNull LinearLayout rootView, @NonNull View customTabBg,
      @NonNull TintableImageView customTabIcon, @NonNull SelectableTextView customTabText) {
    this.rootView = rootView;
    this.customTabBg = customTabBg;
    this.customTabIcon = customTabIcon;
    this.customTabText = customTabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabIconAndTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabIconAndTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false even when attachToParent is true, so addView is the
    // only place the root joins parent. A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.custom_tab_icon_and_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabIconAndTextBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.custom_tab_bg;
      // customTabBg is typed only as View, so any view class under this id passes. The next two
      // lookups require the custom icon and text classes, or the assignment throws
      // ClassCastException.
      View customTabBg = ViewBindings.findChildViewById(rootView, id);
      if (customTabBg == null) {
        break missingId;
      }

      id = R.id.custom_tab_icon;
      TintableImageView customTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (customTabIcon == null) {
        break missingId;
      }

      id = R.id.custom_tab_text;
      SelectableTextView customTabText = ViewBindings.findChildViewById(rootView, id);
      if (customTabText == null) {
        break missingId;
      }

      return new CustomTabIconAndTextBinding((LinearLayout) rootView, customTabBg, customTabIcon,
          customTabText);
    }
    // This line is reached only through a break, with id left at the lookup that failed, for
    // example R.id.custom_tab_icon when the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
