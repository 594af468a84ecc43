/*
 * Binds the pop_tool_scenes_z layout, holding its RelativeLayout root and one TextView. inflate
 * builds the tree and calls bind, which looks up tv_scenes_name and either returns a complete
 * binding or throws with that id's name.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class PopToolScenesZBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvScenesName;

  private PopToolScenesZBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvScenesName) {
    this.rootView = rootView;
    this.tvScenesName = tvScenesName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopToolScenesZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopToolScenesZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind. attachToParent true
    // requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.pop_tool_scenes_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopToolScenesZBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Only one id is checked, so any failure names tv_scenes_name.
    missingId: {
      id = R.id.tv_scenes_name;
      TextView tvScenesName = ViewBindings.findChildViewById(rootView, id);
      if (tvScenesName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new PopToolScenesZBinding((RelativeLayout) rootView, tvScenesName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
