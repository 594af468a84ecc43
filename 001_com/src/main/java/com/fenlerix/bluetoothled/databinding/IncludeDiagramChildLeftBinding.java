/*
 * Binds the include_diagram_child_left layout: two plain views, one LinearLayout and eight
 * ImageViews become public final fields next to the private LinearLayout root. inflate creates the
 * tree, optionally adds it to a parent, and delegates to bind. bind resolves the eleven children
 * one by one in a fixed order and builds the binding only when all are found. Callers read the
 * fields directly and use getRoot to place the whole layout in a hierarchy.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenlerix.bluetoothled.R;

public final class IncludeDiagramChildLeftBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; bind casts the given view to
   * LinearLayout, so a root of any other type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so bind accepts any view type under this id and callers get no
   * widget-specific methods.
   */
  @NonNull
  public final View closeOpenBottomView;

  @NonNull
  public final View closeOpenTopView;

  @NonNull
  public final LinearLayout contentIvLayout;

  @NonNull
  public final ImageView diagramCanvasLeftChangJingIv;

  @NonNull
  public final ImageView diagramCanvasLeftCloseOpenIv;

  @NonNull
  public final ImageView diagramCanvasLeftDengGuangIv;

  @NonNull
  public final ImageView diagramCanvasLeftRenWuIv;

  @NonNull
  public final ImageView diagramCanvasLeftSheBeiIv;

  @NonNull
  public final ImageView diagramCanvasLeftSheXiangIv;

  @NonNull
  public final ImageView diagramCanvasLeftWenZiIv;

  @NonNull
  public final ImageView diagramCanvasLeftZhuangShiIv;

  /**
   * Private, so every instance comes from bind, which guarantees each argument was found; the
   * constructor only stores references and does no checks of its own.
   */
  private IncludeDiagramChildLeftBinding(@NonNull LinearLayout rootView,
      @NonNull View closeOpenBottomView, @NonNull View closeOpenTopView,
      @NonNull LinearLayout contentIvLayout, @NonNull ImageView diagramCanvasLeftChangJingIv,
      @NonNull ImageView diagramCanvasLeftCloseOpenIv,
      @NonNull ImageView diagramCanvasLeftDengGuangIv,
      @NonNull ImageView diagramCanvasLeftRenWuIv, @NonNull ImageView diagramCanvasLeftSheBeiIv,
      @NonNull ImageView diagramCanvasLeftSheXiangIv, @NonNull ImageView diagramCanvasLeftWenZiIv,
      @NonNull ImageView diagramCanvasLeftZhuangShiIv) {
    this.rootView = rootView;
    this.closeOpenBottomView = closeOpenBottomView;
    this.closeOpenTopView = closeOpenTopView;
    this.contentIvLayout = contentIvLayout;
    this.diagramCanvasLeftChangJingIv = diagramCanvasLeftChangJingIv;
    this.diagramCanvasLeftCloseOpenIv = diagramCanvasLeftCloseOpenIv;
    this.diagramCanvasLeftDengGuangIv = diagramCanvasLeftDengGuangIv;
    this.diagramCanvasLeftRenWuIv = diagramCanvasLeftRenWuIv;
    this.diagramCanvasLeftSheBeiIv = diagramCanvasLeftSheBeiIv;
    this.diagramCanvasLeftSheXiangIv = diagramCanvasLeftSheXiangIv;
    this.diagramCanvasLeftWenZiIv = diagramCanvasLeftWenZiIv;
    this.diagramCanvasLeftZhuangShiIv = diagramCanvasLeftZhuangShiIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDiagramChildLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDiagramChildLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added with addView afterwards,
    // so bind runs on the same root either way.
    View root = inflater.inflate(R.layout.include_diagram_child_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDiagramChildLeftBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so when a view is missing the break carries that
    // view's id to the error below. Lookups stop at the first miss, so only one missing id is ever
    // reported even if several are absent.
    missingId: {
      id = R.id.closeOpenBottomView;
      View closeOpenBottomView = ViewBindings.findChildViewById(rootView, id);
      if (closeOpenBottomView == null) {
        break missingId;
      }

      id = R.id.closeOpenTopView;
      View closeOpenTopView = ViewBindings.findChildViewById(rootView, id);
      if (closeOpenTopView == null) {
        break missingId;
      }

      id = R.id.contentIvLayout;
      LinearLayout contentIvLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentIvLayout == null) {
        break missingId;
      }

      id = R.id.diagramCanvasLeftChangJingIv;
      ImageView diagramCanvasLeftChangJingIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasLeftChangJingIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasLeftCloseOpenIv;
      ImageView diagramCanvasLeftCloseOpenIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasLeftCloseOpenIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasLeftDengGuangIv;
      ImageView diagramCanvasLeftDengGuangIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasLeftDengGuangIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasLeftRenWuIv;
      ImageView diagramCanvasLeftRenWuIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasLeftRenWuIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasLeftSheBeiIv;
      ImageView diagramCanvasLeftSheBeiIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasLeftSheBeiIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasLeftSheXiangIv;
      ImageView diagramCanvasLeftSheXiangIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasLeftSheXiangIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasLeftWenZiIv;
      ImageView diagramCanvasLeftWenZiIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasLeftWenZiIv == null) {
        break missingId;
      }

      id = R.id.diagramCanvasLeftZhuangShiIv;
      ImageView diagramCanvasLeftZhuangShiIv = ViewBindings.findChildViewById(rootView, id);
      if (diagramCanvasLeftZhuangShiIv == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null, which is why the fields can be
      // marked NonNull.
      return new IncludeDiagramChildLeftBinding((LinearLayout) rootView, closeOpenBottomView,
          closeOpenTopView, contentIvLayout, diagramCanvasLeftChangJingIv,
          diagramCanvasLeftCloseOpenIv, diagramCanvasLeftDengGuangIv, diagramCanvasLeftRenWuIv,
          diagramCanvasLeftSheBeiIv, diagramCanvasLeftSheXiangIv, diagramCanvasLeftWenZiIv,
          diagramCanvasLeftZhuangShiIv);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name; e.g. a root
    // lacking diagramCanvasLeftWenZiIv but holding the nine children checked before it fails here
    // with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
