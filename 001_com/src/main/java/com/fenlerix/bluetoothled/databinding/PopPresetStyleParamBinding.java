/*
 * Binds the pop_preset_style_param layout, a LinearLayout root holding a single RecyclerView with
 * id rv_params. inflate creates the layout detached, adds it to the parent only on request, and
 * binds it. bind throws a NullPointerException naming rv_params if that list is absent.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class PopPresetStyleParamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvParams;

  private PopPresetStyleParamBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvParams) {
    this.rootView = rootView;
    this.rvParams = rvParams;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopPresetStyleParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopPresetStyleParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attachment is deferred to addView. That call needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_preset_style_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopPresetStyleParamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, a break here always means rv_params was the view not found.
    missingId: {
      id = R.id.rv_params;
      RecyclerView rvParams = ViewBindings.findChildViewById(rootView, id);
      if (rvParams == null) {
        break missingId;
      }

      // The root must be a LinearLayout to pass this cast.
      return new PopPresetStyleParamBinding((LinearLayout) rootView, rvParams);
    }
    // The id is turned into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
