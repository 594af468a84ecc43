/*
 * Binds the children of the item_diagram_statistics_child layout to typed final fields. Two of
 * those children are included sub-layouts, each wrapped in its own
 * IncludeDiagramStatisticsChildContentItemBinding. Callers either inflate the layout or hand an
 * existing root to bind, and both paths end in bind. bind finds each child by id in a fixed order,
 * wraps the two includes as soon as each is found, and builds the binding only when every lookup
 * succeeds. The first missing id stops the process with a NullPointerException that names the
 * resource.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class ItemDiagramStatisticsChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This and the next field come from two different ids but have the same binding type. Both
   * included blocks share one layout structure and are told apart only by these fields.
   */
  @NonNull
  public final IncludeDiagramStatisticsChildContentItemBinding includeDiagramStatisticsChildContentItem1;

  @NonNull
  public final IncludeDiagramStatisticsChildContentItemBinding includeDiagramStatisticsChildContentItem2;

  @NonNull
  public final ImageView itemDiagramStatisticsChildItemIconIv;

  @NonNull
  public final RelativeLayout itemDiagramStatisticsChildItemLayout1;

  @NonNull
  public final RelativeLayout itemDiagramStatisticsChildItemLayout2;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  /**
   * line1 and line2 are typed as plain View, so the layout may use any view class for them without
   * changing this binding.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  /**
   * The constructor is private and is reached only from bind, once all ten values are known to be
   * non-null.
   */
  private ItemDiagramStatisticsChildBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeDiagramStatisticsChildContentItemBinding includeDiagramStatisticsChildContentItem1,
      @NonNull IncludeDiagramStatisticsChildContentItemBinding includeDiagramStatisticsChildContentItem2,
      @NonNull ImageView itemDiagramStatisticsChildItemIconIv,
      @NonNull RelativeLayout itemDiagramStatisticsChildItemLayout1,
      @NonNull RelativeLayout itemDiagramStatisticsChildItemLayout2,
      @NonNull LinearLayout layout1, @NonNull LinearLayout layout2, @NonNull View line1,
      @NonNull View line2) {
    this.rootView = rootView;
    this.includeDiagramStatisticsChildContentItem1 = includeDiagramStatisticsChildContentItem1;
    this.includeDiagramStatisticsChildContentItem2 = includeDiagramStatisticsChildContentItem2;
    this.itemDiagramStatisticsChildItemIconIv = itemDiagramStatisticsChildItemIconIv;
    this.itemDiagramStatisticsChildItemLayout1 = itemDiagramStatisticsChildItemLayout1;
    this.itemDiagramStatisticsChildItemLayout2 = itemDiagramStatisticsChildItemLayout2;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.line1 = line1;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagramStatisticsChildBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and does not attach. The result is the same as
    // inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagramStatisticsChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params, and attachToRoot is false, so the
    // returned view is this layout's root rather than the parent. When attachToParent is true,
    // parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.item_diagram_statistics_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagramStatisticsChildBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw. The id checks
    // therefore run in order, and the first absent one decides the error message.
    missingId: {
      id = R.id.includeDiagramStatisticsChildContentItem1;
      View includeDiagramStatisticsChildContentItem1 = ViewBindings.findChildViewById(rootView, id);
      if (includeDiagramStatisticsChildContentItem1 == null) {
        break missingId;
      }
      // The included view is wrapped right after its null check and before the next id is tried.
      // Any failure inside that bind call therefore happens before the later children are looked
      // up.
      IncludeDiagramStatisticsChildContentItemBinding binding_includeDiagramStatisticsChildContentItem1 = IncludeDiagramStatisticsChildContentItemBinding.bind(includeDiagramStatisticsChildContentItem1);

      id = R.id.includeDiagramStatisticsChildContentItem2;
      View includeDiagramStatisticsChildContentItem2 = ViewBindings.findChildViewById(rootView, id);
      if (includeDiagramStatisticsChildContentItem2 == null) {
        break missingId;
      }
      // The second include is handled the same way as the first, using its own id.
      IncludeDiagramStatisticsChildContentItemBinding binding_includeDiagramStatisticsChildContentItem2 = IncludeDiagramStatisticsChildContentItemBinding.bind(includeDiagramStatisticsChildContentItem2);

      id = R.id.itemDiagramStatisticsChildItemIconIv;
      ImageView itemDiagramStatisticsChildItemIconIv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramStatisticsChildItemIconIv == null) {
        break missingId;
      }

      id = R.id.itemDiagramStatisticsChildItemLayout1;
      RelativeLayout itemDiagramStatisticsChildItemLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramStatisticsChildItemLayout1 == null) {
        break missingId;
      }

      id = R.id.itemDiagramStatisticsChildItemLayout2;
      RelativeLayout itemDiagramStatisticsChildItemLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramStatisticsChildItemLayout2 == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // The two divider-like views are fetched as View, matching their field type. A null result
      // here breaks out like any other missing child.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all nine children and both include
      // bindings exist. A root of another type throws ClassCastException at this point.
      return new ItemDiagramStatisticsChildBinding((RelativeLayout) rootView,
          binding_includeDiagramStatisticsChildContentItem1,
          binding_includeDiagramStatisticsChildContentItem2, itemDiagramStatisticsChildItemIconIv,
          itemDiagramStatisticsChildItemLayout1, itemDiagramStatisticsChildItemLayout2, layout1,
          layout2, line1, line2);
    }
    // id still holds the value from the failed lookup, for example R.id.line2 if only that view is
    // absent. The message then names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
