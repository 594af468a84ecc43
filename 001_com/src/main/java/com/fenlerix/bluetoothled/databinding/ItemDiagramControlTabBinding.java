/*
 * Binds a tab item layout whose RelativeLayout root holds one required title TextView. bind finds
 * the title by id and throws a NullPointerException naming the id when it is absent; otherwise it
 * builds the holder. The inflate methods inflate the layout and pass the root to bind.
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

public final class ItemDiagramControlTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemDiagramControlTabTitleTv;

  /**
   * This field is not a child lookup: it holds the same object as the root, so layout_2 and
   * getRoot() refer to one view.
   */
  @NonNull
  public final RelativeLayout layout_2;

  private ItemDiagramControlTabBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemDiagramControlTabTitleTv, @NonNull RelativeLayout layout_2) {
    this.rootView = rootView;
    this.itemDiagramControlTabTitleTv = itemDiagramControlTabTitleTv;
    this.layout_2 = layout_2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagramControlTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagramControlTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diagram_control_tab, parent, false);
    // Attaching is a separate step because the inflater is called with attachToParent false. A
    // null parent with the flag true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagramControlTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemDiagramControlTabTitleTv;
      TextView itemDiagramControlTabTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramControlTabTitleTv == null) {
        break missingId;
      }

      // Taken from the root itself with no id lookup, so it can never be missing. A root that is
      // not a RelativeLayout fails here with ClassCastException.
      RelativeLayout layout = (RelativeLayout) rootView;

      return new ItemDiagramControlTabBinding((RelativeLayout) rootView,
          itemDiagramControlTabTitleTv, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
