/*
 * Binds the pop_tool_z layout: a RelativeLayout root holding a RecyclerView, a nested
 * RelativeLayout, three TextViews, an ImageView and a plain View. inflate creates the tree and
 * hands its root to bind. bind resolves seven ids in a fixed order and passes the views to the
 * private constructor, or stops at the first missing id and throws naming it. The fields are final
 * and set once, so a binding always refers to the tree it was built from.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class PopToolZBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerTool;

  /**
   * A separate view found inside the root, not the root itself, even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout relativeTitle;

  @NonNull
  public final TextView tvDragCom;

  @NonNull
  public final TextView tvManageTool;

  @NonNull
  public final TextView tvTitle13;

  @NonNull
  public final ImageView vArrow;

  @NonNull
  public final View viewLine;

  /**
   * Called only from bind, after all seven lookups have returned non-null views.
   */
  private PopToolZBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView recyclerTool,
      @NonNull RelativeLayout relativeTitle, @NonNull TextView tvDragCom,
      @NonNull TextView tvManageTool, @NonNull TextView tvTitle13, @NonNull ImageView vArrow,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.recyclerTool = recyclerTool;
    this.relativeTitle = relativeTitle;
    this.tvDragCom = tvDragCom;
    this.tvManageTool = tvManageTool;
    this.tvTitle13 = tvTitle13;
    this.vArrow = vArrow;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes have nothing to build LayoutParams from
   * until the caller attaches it.
   */
  @NonNull
  public static PopToolZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopToolZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root and not the parent. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.pop_tool_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopToolZBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Order is recycler_tool, relative_title, tv_drag_com, tv_manage_tool, tv_title_13, v_arrow,
    // view_line. For example, if tv_drag_com and view_line are both absent, only tv_drag_com is
    // reported.
    missingId: {
      id = R.id.recycler_tool;
      RecyclerView recyclerTool = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTool == null) {
        break missingId;
      }

      id = R.id.relative_title;
      RelativeLayout relativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (relativeTitle == null) {
        break missingId;
      }

      id = R.id.tv_drag_com;
      TextView tvDragCom = ViewBindings.findChildViewById(rootView, id);
      if (tvDragCom == null) {
        break missingId;
      }

      id = R.id.tv_manage_tool;
      TextView tvManageTool = ViewBindings.findChildViewById(rootView, id);
      if (tvManageTool == null) {
        break missingId;
      }

      id = R.id.tv_title_13;
      TextView tvTitle13 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle13 == null) {
        break missingId;
      }

      id = R.id.v_arrow;
      // The ImageView type of this local is the cast for the generic lookup, so a v_arrow of
      // another view class throws ClassCastException.
      ImageView vArrow = ViewBindings.findChildViewById(rootView, id);
      if (vArrow == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all seven
      // lookups have passed.
      return new PopToolZBinding((RelativeLayout) rootView, recyclerTool, relativeTitle, tvDragCom,
          tvManageTool, tvTitle13, vArrow, viewLine);
    }
    // The id left over from the failed step is turned into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
