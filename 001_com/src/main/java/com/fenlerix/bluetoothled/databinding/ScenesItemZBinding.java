/*
 * Holds typed references into the scenes_item_z layout, whose root is a RoundCornerRelativeLayout
 * rather than a plain platform layout. inflate creates the view tree and calls bind. bind resolves
 * eight child views of mixed types, among them a BlurView, a QMUIRoundFrameLayout and a
 * SkinCompatTextView, in a fixed order, and builds the binding only when all are present. The
 * first missing view ends binding with a NullPointerException naming its resource.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.widget.RoundCornerRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;
import com.fenlerix.bluetoothled.R;

import eightbitlab.com.blurview.BlurView;

import skin.support.widget.SkinCompatTextView;

public final class ScenesItemZBinding implements ViewBinding {
  /**
   * Typed as RoundCornerRelativeLayout, and getRoot returns that type, so callers get the root
   * without a cast.
   */
  @NonNull
  private final RoundCornerRelativeLayout rootView;

  @NonNull
  public final ImageView scenesItemBgIv;

  @NonNull
  public final BlurView scenesItemBottomBgView;

  @NonNull
  public final QMUIRoundFrameLayout scenesItemBottomLayout;

  @NonNull
  public final TextView scenesItemClassTv;

  @NonNull
  public final TextView scenesItemDeviceTv;

  @NonNull
  public final TextView scenesItemGroupTv;

  @NonNull
  public final ImageView scenesItemMoreIv;

  @NonNull
  public final SkinCompatTextView scenesItemNameTv;

  private ScenesItemZBinding(@NonNull RoundCornerRelativeLayout rootView,
      @NonNull ImageView scenesItemBgIv, @NonNull BlurView scenesItemBottomBgView,
      @NonNull QMUIRoundFrameLayout scenesItemBottomLayout, @NonNull TextView scenesItemClassTv,
      @NonNull TextView scenesItemDeviceTv, @NonNull TextView scenesItemGroupTv,
      @NonNull ImageView scenesItemMoreIv, @NonNull SkinCompatTextView scenesItemNameTv) {
    this.rootView = rootView;
    this.scenesItemBgIv = scenesItemBgIv;
    this.scenesItemBottomBgView = scenesItemBottomBgView;
    this.scenesItemBottomLayout = scenesItemBottomLayout;
    this.scenesItemClassTv = scenesItemClassTv;
    this.scenesItemDeviceTv = scenesItemDeviceTv;
    this.scenesItemGroupTv = scenesItemGroupTv;
    this.scenesItemMoreIv = scenesItemMoreIv;
    this.scenesItemNameTv = scenesItemNameTv;
  }

  @Override
  @NonNull
  public RoundCornerRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScenesItemZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScenesItemZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only uses parent for layout params; the manual addView
    // below does the attaching and fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.scenes_item_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScenesItemZBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the eight lookups sets id before searching, so a break leaves id on the first absent
    // view. For example, with the background image and blur view found but the bottom layout
    // missing, the message names the bottom layout and the five later IDs are skipped.
    missingId: {
      id = R.id.scenesItemBgIv;
      ImageView scenesItemBgIv = ViewBindings.findChildViewById(rootView, id);
      if (scenesItemBgIv == null) {
        break missingId;
      }

      id = R.id.scenesItemBottomBgView;
      // The generic lookup casts to the declared type, so a view under this ID that is not a
      // BlurView raises ClassCastException here instead of a missing-view error.
      BlurView scenesItemBottomBgView = ViewBindings.findChildViewById(rootView, id);
      if (scenesItemBottomBgView == null) {
        break missingId;
      }

      id = R.id.scenesItemBottomLayout;
      QMUIRoundFrameLayout scenesItemBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (scenesItemBottomLayout == null) {
        break missingId;
      }

      id = R.id.scenesItemClassTv;
      TextView scenesItemClassTv = ViewBindings.findChildViewById(rootView, id);
      if (scenesItemClassTv == null) {
        break missingId;
      }

      id = R.id.scenesItemDeviceTv;
      TextView scenesItemDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (scenesItemDeviceTv == null) {
        break missingId;
      }

      id = R.id.scenesItemGroupTv;
      TextView scenesItemGroupTv = ViewBindings.findChildViewById(rootView, id);
      if (scenesItemGroupTv == null) {
        break missingId;
      }

      id = R.id.scenesItemMoreIv;
      ImageView scenesItemMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (scenesItemMoreIv == null) {
        break missingId;
      }

      id = R.id.scenesItemNameTv;
      // The same cast applies here: the view must be a SkinCompatTextView, and a plain TextView
      // under this ID would fail with ClassCastException.
      SkinCompatTextView scenesItemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (scenesItemNameTv == null) {
        break missingId;
      }

      // The cast means bind accepts only a RoundCornerRelativeLayout root; any other root class
      // throws ClassCastException.
      return new ScenesItemZBinding((RoundCornerRelativeLayout) rootView, scenesItemBgIv,
          scenesItemBottomBgView, scenesItemBottomLayout, scenesItemClassTv, scenesItemDeviceTv,
          scenesItemGroupTv, scenesItemMoreIv, scenesItemNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
