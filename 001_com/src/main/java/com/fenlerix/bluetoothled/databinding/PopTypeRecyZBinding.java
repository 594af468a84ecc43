/*
 * Binds the pop_type_recy_z layout. inflate builds the tree and calls bind, which finds the
 * RecyclerView and ImageView by id and stores them with the RelativeLayout root in final fields.
 * bind throws, naming the first missing id, rather than returning a partial binding.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class PopTypeRecyZBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerModel;

  /**
   * Uses the same id as PopScenesSwitchBinding's vArrow but is typed ImageView here, so this
   * layout's v_arrow must be an ImageView.
   */
  @NonNull
  public final ImageView vArrow;

  private PopTypeRecyZBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerModel, @NonNull ImageView vArrow) {
    this.rootView = rootView;
    this.recyclerModel = recyclerModel;
    this.vArrow = vArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTypeRecyZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTypeRecyZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root and not the parent. addView
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_type_recy_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTypeRecyZBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // recycler_model is looked up before v_arrow, so if both are missing, only recycler_model is
    // named.
    missingId: {
      id = R.id.recycler_model;
      RecyclerView recyclerModel = ViewBindings.findChildViewById(rootView, id);
      if (recyclerModel == null) {
        break missingId;
      }

      id = R.id.v_arrow;
      ImageView vArrow = ViewBindings.findChildViewById(rootView, id);
      if (vArrow == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new PopTypeRecyZBinding((RelativeLayout) rootView, recyclerModel, vArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
