/*
 * Binds a diagram list card whose LinearLayout root contains a Banner, six text views and two
 * image views, all required. The two inflate methods create the layout and end in bind; the
 * one-argument form inflates with no parent and never attaches. bind searches for the nine
 * children in a fixed order, setting the shared id local before each search. A null result breaks
 * out of the labeled block, and the code after it turns that id into a resource name and throws. A
 * successful bind thus returns a holder whose nine view fields are all non-null.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;
import com.fenlerix.bluetoothled.R;

public final class ItemDiagramListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner itemDiagramListBanner;

  @NonNull
  public final TextView itemDiagramListBindTv;

  @NonNull
  public final ImageView itemDiagramListCollectIv;

  @NonNull
  public final TextView itemDiagramListContentTv;

  @NonNull
  public final TextView itemDiagramListControlTv;

  @NonNull
  public final TextView itemDiagramListEditTv;

  @NonNull
  public final ImageView itemDiagramListMoreIv;

  @NonNull
  public final TextView itemDiagramListNameTv;

  @NonNull
  public final TextView itemDiagramListTypeTv;

  private ItemDiagramListBinding(@NonNull LinearLayout rootView,
      @NonNull Banner itemDiagramListBanner, @NonNull TextView itemDiagramListBindTv,
      @NonNull ImageView itemDiagramListCollectIv, @NonNull TextView itemDiagramListContentTv,
      @NonNull TextView itemDiagramListControlTv, @NonNull TextView itemDiagramListEditTv,
      @NonNull ImageView itemDiagramListMoreIv, @NonNull TextView itemDiagramListNameTv,
      @NonNull TextView itemDiagramListTypeTv) {
    this.rootView = rootView;
    this.itemDiagramListBanner = itemDiagramListBanner;
    this.itemDiagramListBindTv = itemDiagramListBindTv;
    this.itemDiagramListCollectIv = itemDiagramListCollectIv;
    this.itemDiagramListContentTv = itemDiagramListContentTv;
    this.itemDiagramListControlTv = itemDiagramListControlTv;
    this.itemDiagramListEditTv = itemDiagramListEditTv;
    this.itemDiagramListMoreIv = itemDiagramListMoreIv;
    this.itemDiagramListNameTv = itemDiagramListNameTv;
    this.itemDiagramListTypeTv = itemDiagramListTypeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiagramListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's
    // layout attributes take effect only once the view is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiagramListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. Attaching happens only in the branch below,
    // and a true flag with a null parent throws there.
    View root = inflater.inflate(R.layout.item_diagram_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiagramListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The banner is checked first, so if it and a later view are both missing, the error names
      // the banner.
      id = R.id.itemDiagramListBanner;
      Banner itemDiagramListBanner = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramListBanner == null) {
        break missingId;
      }

      // Views are found by id only, and each assignment casts to the declared type. A view of
      // another type under one of these ids therefore throws ClassCastException instead of the
      // missing-view error.
      id = R.id.itemDiagramListBindTv;
      TextView itemDiagramListBindTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramListBindTv == null) {
        break missingId;
      }

      id = R.id.itemDiagramListCollectIv;
      ImageView itemDiagramListCollectIv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramListCollectIv == null) {
        break missingId;
      }

      id = R.id.itemDiagramListContentTv;
      TextView itemDiagramListContentTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramListContentTv == null) {
        break missingId;
      }

      id = R.id.itemDiagramListControlTv;
      TextView itemDiagramListControlTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramListControlTv == null) {
        break missingId;
      }

      id = R.id.itemDiagramListEditTv;
      TextView itemDiagramListEditTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramListEditTv == null) {
        break missingId;
      }

      id = R.id.itemDiagramListMoreIv;
      ImageView itemDiagramListMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramListMoreIv == null) {
        break missingId;
      }

      id = R.id.itemDiagramListNameTv;
      TextView itemDiagramListNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramListNameTv == null) {
        break missingId;
      }

      id = R.id.itemDiagramListTypeTv;
      TextView itemDiagramListTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDiagramListTypeTv == null) {
        break missingId;
      }

      // The root is cast without a check. A view whose root is not a LinearLayout would find every
      // child and then fail here with ClassCastException.
      return new ItemDiagramListBinding((LinearLayout) rootView, itemDiagramListBanner,
          itemDiagramListBindTv, itemDiagramListCollectIv, itemDiagramListContentTv,
          itemDiagramListControlTv, itemDiagramListEditTv, itemDiagramListMoreIv,
          itemDiagramListNameTv, itemDiagramListTypeTv);
    }
    // The message names the missing view, for example
    // "com.fenlerix.bluetoothled:id/itemDiagramListTypeTv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
