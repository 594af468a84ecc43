/*
 * Binds a tool tab item whose LinearLayout root holds one required skinnable text view. The
 * inflate methods inflate the layout and pass its root to bind, which checks for the text view and
 * then builds the holder or throws.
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

import skin.support.widget.SkinCompatTextView;

public final class ItemDiagramControlToolTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView; the root is exposed under this name as well as through
   * getRoot().
   */
  @NonNull
  public final LinearLayout diagramControlToolTabRoot;

  @NonNull
  public final SkinCompatTextView diagramControlToolTabTv;

  private ItemDiagramControlToolTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout diagramControlToolTabRoot,
      @NonNull SkinCompatTextView diagramControlToolTabTv) {
    this.rootView = rootView;
    this.diagramControlToolTabRoot = diagramControlToolTabRoot;
    this.diagramControlToolTabTv = diagramControlToolTabTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagramControlToolTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagramControlToolTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diagram_control_tool_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagramControlToolTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast comes first and assigns no id. A root of the wrong type therefore fails with
      // ClassCastException before any lookup, and never reaches the missing-id path.
      LinearLayout diagramControlToolTabRoot = (LinearLayout) rootView;

      id = R.id.diagramControlToolTabTv;
      // The generic result is cast to SkinCompatTextView at this assignment. A different view type
      // under this id fails with ClassCastException rather than the missing-view error.
      SkinCompatTextView diagramControlToolTabTv = ViewBindings.findChildViewById(rootView, id);
      if (diagramControlToolTabTv == null) {
        break missingId;
      }

      return new ItemDiagramControlToolTabBinding((LinearLayout) rootView,
          diagramControlToolTabRoot, diagramControlToolTabTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
