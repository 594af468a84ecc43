/*
 * Wraps the layout_tab_telepromter layout, which has a LinearLayout root. It holds two
 * RelativeLayout groups, each with a name TextView and a plain checked-indicator View. bind
 * resolves all six children by id in a fixed order, and the first miss throws a
 * NullPointerException naming the id. inflate builds the tree and then calls bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class LayoutTabTelepromterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idPopName;

  @NonNull
  public final TextView idTeleprompterName;

  /**
   * Kept as a plain View, resolved by R.id.popChecked.
   */
  @NonNull
  public final View popChecked;

  /**
   * A child RelativeLayout distinct from the root LinearLayout.
   */
  @NonNull
  public final RelativeLayout rlPopMenu;

  @NonNull
  public final RelativeLayout rlTeleprompterMenu;

  /**
   * Plain View resolved by R.id.teleprompterChecked. It is the last lookup, so it is checked only
   * after the other five are found.
   */
  @NonNull
  public final View teleprompterChecked;

  private LayoutTabTelepromterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idPopName, @NonNull TextView idTeleprompterName,
      @NonNull View popChecked, @NonNull RelativeLayout rlPopMenu,
      @NonNull RelativeLayout rlTeleprompterMenu, @NonNull View teleprompterChecked) {
    this.rootView = rootView;
    this.idPopName = idPopName;
    this.idTeleprompterName = idTeleprompterName;
    this.popChecked = popChecked;
    this.rlPopMenu = rlPopMenu;
    this.rlTeleprompterMenu = rlTeleprompterMenu;
    this.teleprompterChecked = teleprompterChecked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabTelepromterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabTelepromterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_tab_telepromter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabTelepromterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.id_pop_name;
      TextView idPopName = ViewBindings.findChildViewById(rootView, id);
      if (idPopName == null) {
        break missingId;
      }

      id = R.id.id_teleprompter_name;
      TextView idTeleprompterName = ViewBindings.findChildViewById(rootView, id);
      if (idTeleprompterName == null) {
        break missingId;
      }

      id = R.id.popChecked;
      View popChecked = ViewBindings.findChildViewById(rootView, id);
      if (popChecked == null) {
        break missingId;
      }

      id = R.id.rl_pop_menu;
      RelativeLayout rlPopMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlPopMenu == null) {
        break missingId;
      }

      id = R.id.rl_teleprompter_menu;
      RelativeLayout rlTeleprompterMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlTeleprompterMenu == null) {
        break missingId;
      }

      id = R.id.teleprompterChecked;
      View teleprompterChecked = ViewBindings.findChildViewById(rootView, id);
      if (teleprompterChecked == null) {
        break missingId;
      }

      // Runs only once all six lookups succeed. The LinearLayout cast can still throw
      // ClassCastException for a root of another type.
      return new LayoutTabTelepromterBinding((LinearLayout) rootView, idPopName, idTeleprompterName,
          popChecked, rlPopMenu, rlTeleprompterMenu, teleprompterChecked);
    }
    // id still holds the failed lookup, e.g. "com.fenlerix.bluetoothled:id/rl_pop_menu" once resolved
    // to its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
