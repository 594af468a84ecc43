/*
 * Wraps the layout_icon_right layout, whose root is itself an ImageView. bind performs no child
 * lookups and exposes the root twice, as getRoot and as iconRight.
 */
package com.fenlerix.bluetoothled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenlerix.bluetoothled.R;

public final class LayoutIconRightBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  /**
   * Holds the same object as rootView, taken from the root by a cast.
   */
  @NonNull
  public final ImageView iconRight;

  private LayoutIconRightBinding(@NonNull ImageView rootView, @NonNull ImageView iconRight) {
    this.rootView = rootView;
    this.iconRight = iconRight;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIconRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIconRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_icon_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIconRightBinding bind(@NonNull View rootView) {
    // Rejects null up front, since neither cast below would throw on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException here.
    ImageView iconRight = (ImageView) rootView;

    return new LayoutIconRightBinding((ImageView) rootView, iconRight);
  }
}
