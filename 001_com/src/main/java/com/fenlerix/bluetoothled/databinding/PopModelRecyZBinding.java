/*
 * Binds the pop_model_recy_z layout, a RelativeLayout root containing a RecyclerView and an arrow
 * view. inflate creates the layout detached, attaches it only on request, and then runs bind. bind
 * finds both children by id and throws, naming the first one absent.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class PopModelRecyZBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerModel;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vArrow;

  private PopModelRecyZBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerModel, @NonNull View vArrow) {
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
  public static PopModelRecyZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopModelRecyZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true requires a non-null parent, because parent.addView is called.
    View root = inflater.inflate(R.layout.pop_model_recy_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopModelRecyZBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // recycler_model is checked before v_arrow. The id of the first view not found is what the
    // exception reports.
    missingId: {
      id = R.id.recycler_model;
      RecyclerView recyclerModel = ViewBindings.findChildViewById(rootView, id);
      if (recyclerModel == null) {
        break missingId;
      }

      id = R.id.v_arrow;
      View vArrow = ViewBindings.findChildViewById(rootView, id);
      if (vArrow == null) {
        break missingId;
      }

      // Any root that is not a RelativeLayout throws a ClassCastException here.
      return new PopModelRecyZBinding((RelativeLayout) rootView, recyclerModel, vArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
