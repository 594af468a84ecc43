/*
 * Gives typed access to the pop_main_back layout: a RelativeLayout root holding a RecyclerView, a
 * LabelsView and an arrow image. Callers either inflate, which creates the layout detached, adds
 * it to the parent only on request and then binds it, or call bind directly on an existing root.
 * bind fails fast with a NullPointerException naming the first child it cannot find.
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

import com.donkingliang.labels.LabelsView;
import com.fenlerix.bluetoothled.R;

public final class PopMainBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerTool;

  /**
   * Despite its name, this field is a LabelsView rather than a RecyclerView, so it must be driven
   * through that view's own API.
   */
  @NonNull
  public final LabelsView recyclerTool2;

  @NonNull
  public final ImageView vArrow;

  private PopMainBackBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerTool, @NonNull LabelsView recyclerTool2,
      @NonNull ImageView vArrow) {
    this.rootView = rootView;
    this.recyclerTool = recyclerTool;
    this.recyclerTool2 = recyclerTool2;
    this.vArrow = vArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMainBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMainBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.pop_main_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMainBackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The three lookups run in a fixed order. Whichever one fails first leaves its id in id, and
    // the lookups after it are skipped.
    missingId: {
      id = R.id.recycler_tool;
      RecyclerView recyclerTool = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTool == null) {
        break missingId;
      }

      id = R.id.recycler_tool2;
      LabelsView recyclerTool2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTool2 == null) {
        break missingId;
      }

      id = R.id.v_arrow;
      ImageView vArrow = ViewBindings.findChildViewById(rootView, id);
      if (vArrow == null) {
        break missingId;
      }

      // The root must be a RelativeLayout to satisfy this cast and the getRoot return type.
      return new PopMainBackBinding((RelativeLayout) rootView, recyclerTool, recyclerTool2, vArrow);
    }
    // The id is mapped back to its resource name so that the error names the view missing from the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
