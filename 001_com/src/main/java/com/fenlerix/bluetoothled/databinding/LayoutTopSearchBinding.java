/*
 * Binds the search bar layout, a LinearLayout root holding the EditText et_scenes_search, and
 * throws as soon as that child is absent.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class LayoutTopSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etScenesSearch;

  private LayoutTopSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etScenesSearch) {
    this.rootView = rootView;
    this.etScenesSearch = etScenesSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards only if attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_top_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopSearchBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to the single error path below, with id
    // still holding the view that was not found.
    missingId: {
      id = R.id.et_scenes_search;
      EditText etScenesSearch = ViewBindings.findChildViewById(rootView, id);
      if (etScenesSearch == null) {
        break missingId;
      }

      return new LayoutTopSearchBinding((LinearLayout) rootView, etScenesSearch);
    }
    // getResourceName turns the numeric id into its package:type/name form, ending in
    // id/et_scenes_search here, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
