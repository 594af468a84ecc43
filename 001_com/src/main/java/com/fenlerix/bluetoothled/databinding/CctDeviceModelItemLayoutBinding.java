/*
 * Wraps the CCT device model item layout in an object holding its icon, its selectable text, a
 * nested linear layout and two spacers. The inflate overloads inflate the layout resource and pass
 * the tree to bind. bind finds all five children by id in alphabetical order and builds the
 * wrapper, or throws with the first absent id's name.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.util.view.SelectableTextView;

public final class CctDeviceModelItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cctDeviceModelItemIconIv;

  @NonNull
  public final SelectableTextView cctDeviceModelItemTv;

  @NonNull
  public final Space endSpace;

  /**
   * Unlike the layout fields of the other bindings, this one is a child found by the id
   * R.id.layout under the root, not the root itself.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final Space startSpace;

  /**
   * Private, so instances exist only through bind, which passes only views it has found.
   */
  private CctDeviceModelItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cctDeviceModelItemIconIv,
      @NonNull SelectableTextView cctDeviceModelItemTv, @NonNull Space endSpace,
      @NonNull LinearLayout layout, @NonNull Space startSpace) {
    this.rootView = rootView;
    this.cctDeviceModelItemIconIv = cctDeviceModelItemIconIv;
    this.cctDeviceModelItemTv = cctDeviceModelItemTv;
    this.endSpace = endSpace;
    this.layout = layout;
    this.startSpace = startSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CctDeviceModelItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CctDeviceModelItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false. addView then attaches on request
    // and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.cct_device_model_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CctDeviceModelItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cctDeviceModelItemIconIv;
      ImageView cctDeviceModelItemIconIv = ViewBindings.findChildViewById(rootView, id);
      if (cctDeviceModelItemIconIv == null) {
        break missingId;
      }

      id = R.id.cctDeviceModelItemTv;
      // SelectableTextView is the app's own view type. A view of another class under this id makes
      // the assignment throw ClassCastException.
      SelectableTextView cctDeviceModelItemTv = ViewBindings.findChildViewById(rootView, id);
      if (cctDeviceModelItemTv == null) {
        break missingId;
      }

      id = R.id.endSpace;
      Space endSpace = ViewBindings.findChildViewById(rootView, id);
      if (endSpace == null) {
        break missingId;
      }

      // Looked up under the root rather than cast from it, so a layout id that exists only on the
      // root itself would not satisfy this lookup.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.startSpace;
      Space startSpace = ViewBindings.findChildViewById(rootView, id);
      if (startSpace == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all five lookups pass. A root of another
      // class throws ClassCastException at this point.
      return new CctDeviceModelItemLayoutBinding((LinearLayout) rootView, cctDeviceModelItemIconIv,
          cctDeviceModelItemTv, endSpace, layout, startSpace);
    }
    // Reports the first absent id in the order above. For example, if both spacers are absent,
    // endSpace is named, because it is checked before startSpace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
