/*
 * Binds the include_diagram_child_right layout, exposing two MyVerticalRoundProgressBar children
 * and the root LinearLayout. inflate creates the tree and defers to bind, which looks up the two
 * bars by id and throws, naming the first one not found.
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
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils.MyVerticalRoundProgressBar;

public final class IncludeDiagramChildRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyVerticalRoundProgressBar diagramCanvasRightAlphaProgressBar;

  @NonNull
  public final MyVerticalRoundProgressBar diagramCanvasRightSizeProgressBar;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it and getRoot() return the
   * same object.
   */
  @NonNull
  public final LinearLayout layout_2;

  private IncludeDiagramChildRightBinding(@NonNull LinearLayout rootView,
      @NonNull MyVerticalRoundProgressBar diagramCanvasRightAlphaProgressBar,
      @NonNull MyVerticalRoundProgressBar diagramCanvasRightSizeProgressBar,
      @NonNull LinearLayout layout_2) {
    this.rootView = rootView;
    this.diagramCanvasRightAlphaProgressBar = diagramCanvasRightAlphaProgressBar;
    this.diagramCanvasRightSizeProgressBar = diagramCanvasRightSizeProgressBar;
    this.layout_2 = layout_2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDiagramChildRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDiagramChildRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added manually afterwards, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.include_diagram_child_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDiagramChildRightBinding bind(@NonNull View rootView) {
    int id;
    // The bars are checked in field order, alpha before size; if both are absent, only the alpha
    // bar's id reaches the exception.
    missingId: {
      id = R.id.diagramCanvasRightAlphaProgressBar;
      MyVerticalRoundProgressBar diagramCanvasRightAlphaProgressBar =
          ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasRightAlphaProgressBar == null) {
        break missingId;
      }

      id = R.id.diagramCanvasRightSizeProgressBar;
      MyVerticalRoundProgressBar diagramCanvasRightSizeProgressBar =
          ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasRightSizeProgressBar == null) {
        break missingId;
      }

      // The root doubles as layout_2; this cast throws ClassCastException if the root is not a
      // LinearLayout, before any binding exists.
      LinearLayout layout2 = (LinearLayout) rootView;

      return new IncludeDiagramChildRightBinding((LinearLayout) rootView,
          diagramCanvasRightAlphaProgressBar, diagramCanvasRightSizeProgressBar, layout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
