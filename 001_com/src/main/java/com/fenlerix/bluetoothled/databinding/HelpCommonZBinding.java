/*
 * Binds the help_common_z layout, a LinearLayout root with one required text view. With a single
 * lookup, bind checks it and throws directly instead of using a labelled block; the inflate
 * overloads feed into bind as in the other bindings.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class HelpCommonZBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCommonName;

  /**
   * Private; bind only calls it once tvCommonName has been found.
   */
  private HelpCommonZBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCommonName) {
    this.rootView = rootView;
    this.tvCommonName = tvCommonName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpCommonZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on null.
   */
  @NonNull
  public static HelpCommonZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help_common_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpCommonZBinding bind(@NonNull View rootView) {
    // Searches below the root only, so a root that itself carries this ID would not match.
    int id = R.id.tv_common_name;
    TextView tvCommonName = ViewBindings.findChildViewById(rootView, id);
    if (tvCommonName == null) {
      // getResourceName turns the int ID into its full resource name, so the message names the
      // missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast fails with ClassCastException if the root is not a LinearLayout.
    return new HelpCommonZBinding((LinearLayout) rootView, tvCommonName);
  }
}
