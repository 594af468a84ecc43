/*
 * Wraps popup_diagram_control_open_tab_layout, a LinearLayout root with one RecyclerView, in a
 * binding object. Both inflate methods and any caller holding an existing view go through bind,
 * which must find the RecyclerView before the binding is built.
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

public final class PopupDiagramControlOpenTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once constructed, since bind throws rather than build a binding without it.
   */
  @NonNull
  public final RecyclerView diagramControlOpenTabRecycler;

  private PopupDiagramControlOpenTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView diagramControlOpenTabRecycler) {
    this.rootView = rootView;
    this.diagramControlOpenTabRecycler = diagramControlOpenTabRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDiagramControlOpenTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDiagramControlOpenTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated against parent but left detached; with attachToParent true and parent
    // null, the addView call below throws.
    View root = inflater.inflate(R.layout.popup_diagram_control_open_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDiagramControlOpenTabLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // With one required view, the code after this block runs only when the RecyclerView lookup
    // returns null, and reports R.id.diagramControlOpenTabRecycler.
    missingId: {
      id = R.id.diagramControlOpenTabRecycler;
      RecyclerView diagramControlOpenTabRecycler = ViewBindings.findChildViewById(rootView, id);
      if (diagramControlOpenTabRecycler == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view error.
      return new PopupDiagramControlOpenTabLayoutBinding((LinearLayout) rootView,
          diagramControlOpenTabRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
